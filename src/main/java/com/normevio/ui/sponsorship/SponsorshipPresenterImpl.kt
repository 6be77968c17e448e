/*
 * Loads the user's sponsorship through UserRepository under the presenter's instance tag, keeps it
 * in a field, and fills the activity's views directly on success. The activity's share button
 * later reads the same field through the getters, which fall back to empty or zero until a load
 * has succeeded. Failures hand the error to the base presenter's handler with a retry that
 * restarts the whole load.
 */
package com.normevio.ui.sponsorship

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.normevio.R
import com.normevio.models.Sponsorship
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.utils.UtilsPrice
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.base2.Error
import com.normevio.views.listeners.OnSingleClickListener
import kotlinx.android.synthetic.main.activity_sponsorship.*

class SponsorshipPresenterImpl(view: SponsorshipView,
                               private val repository: UserRepository): BasePresenterViewImpl<SponsorshipView>(view),
    SponsorshipPresenter {


    // Null until the first successful load; each later success replaces it.
    private var sponsorship: Sponsorship? = null

    override fun dispose() {
        repository.disposeTag(getOrCreateInstanceTag())
    }

    // The view is cast to SponsorshipActivity here and in onSuccess, so this presenter works only
    // with that activity; any other SponsorshipView would throw ClassCastException.
    private fun setLoading(enable: Boolean) {
        (view as SponsorshipActivity).setLoading(enable = enable)
    }

    override fun getSponsorship() {
        setLoading(true)
        repository.getSponsorship(getOrCreateInstanceTag(),
            object : RepositoryCallback<Sponsorship> {
                override fun onSuccess(data: Sponsorship) {
                    setLoading(false)
                    // Stored before getPromoCode is called below, since that getter reads this
                    // field.
                    sponsorship = data
                    with(view as SponsorshipActivity) {
                        sponsorshipLyt.visibility = View.VISIBLE
                        loadingVw.visibility = View.GONE

                        // Both amounts go through UtilsPrice.formatPrice, childAmount first and
                        // godAmount second, filling the resource's two placeholders in that order.
                        val title: String = getString(
                            R.string.sponsorship_title,
                            UtilsPrice.formatPrice(data.childAmount),
                            UtilsPrice.formatPrice(data.godAmount)
                        )
                        val description: String =
                            getString(R.string.sponsorship_description)

                        descriptionVw.setImageContent(
                            R.drawable.ic_gift,
                            title,
                            description
                        )

                        val code = presenter.getPromoCode()
                        promoCodeTextView.text = code

                        // Each tap relabels the button as copied, swaps its end icon, and puts the
                        // code captured at load time on the clipboard as plain text.
                        sponsorCtaCopyCode.setOnClickListener(object :OnSingleClickListener(){
                            override fun onSingleClick(v: View?) {
                                // Copy
                                sponsorCtaCopyCode.text = getString(R.string.sponsorship_cta_codeCopied)
                                sponsorCtaCopyCode.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_clipboard_copied,0)

                                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                val clip = ClipData.newPlainText("Copied Text", code)
                                clipboard.setPrimaryClip(clip)
                            }
                        })
                    }
                }

                override fun onFailure(error: Error) {
                    setLoading(false)
                    handleErrorWithCallback(error) {
                        // The retry calls getSponsorship again, which turns the loading indicator
                        // back on before the new request.
                        getSponsorship()
                    }
                }
            }
        )
    }

    override fun getPromoCode(): String {
        return sponsorship?.promoCode ?: ""
    }

    override fun getShareUrl(): String {
        // With slug abc this yields
        // /p/abc?utm_campaign=parrainage&utm_source=exampleapp&utm_medium=androidapp; a null slug
        // would appear as the text null.
        return if (sponsorship != null) {
            "/p/" +
                    "${sponsorship?.slug}" +
                    "?utm_campaign=parrainage&utm_source=exampleapp&utm_medium=androidapp"
        } else ""
    }

    override fun getChildAmount(): Int {
        return sponsorship?.childAmount ?: 0
    }
}
