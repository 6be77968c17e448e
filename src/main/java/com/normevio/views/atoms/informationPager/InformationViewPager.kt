/*
 * A constraint-layout view that pages through an array of Information entries with a ViewPager
 * linked to a tab strip, a next/CTA button and an optional secondary action button. bind must run
 * before paging does anything: it stores the array and the callback, rewires the bottom
 * constraints, installs the adapter and shows the first page. Each page selection re-runs
 * showPage, which reports the target, refreshes the secondary button and animates the CTA only
 * when its primary/secondary style flips. markValidated lets the host mark an action as done from
 * outside.
 */
package com.normevio.views.atoms.informationPager

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.normevio.R
import com.normevio.views.atoms.buttons.animateBackgroundTint
import com.normevio.views.atoms.buttons.animateTextColor
import com.normevio.views.listeners.OnSingleClickListener
import kotlinx.android.synthetic.main.view_information_item.view.*
import kotlinx.android.synthetic.main.view_information_view_pager.view.*

class InformationViewPager: ConstraintLayout {

    // Null until bind is called, and the next button does nothing while it is null.
    var informations: Array<Information>? = null
    var callback: InformationCallback? = null
    // Records the style currently applied to the CTA. It starts false, so a first page with a
    // primary CTA triggers the animated restyle.
    var primaryStyled = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_information_view_pager, this, true)

        tabLyt.setupWithViewPager(viewPager)

        nextBtn.setOnClickListener(object: OnSingleClickListener(){
            override fun onSingleClick(v: View) {
                informations?.let { informations ->
                    val nextPage = viewPager.currentItem + 1
                    if (nextPage >= informations.size) {
                        callback?.onFinished()
                    } else {
                        viewPager.setCurrentItem(nextPage, true)
                    }
                }
            }

        })
    }

    fun bind(informations: Array<Information>, callback: InformationCallback, showSecondary: Boolean) {
        this.callback = callback
        this.informations = informations

        backgroundSecondaryBtnVw.visibility = if (showSecondary) View.VISIBLE else View.GONE
        secondaryBtn.visibility = if (showSecondary) View.VISIBLE else View.GONE

        // Clones the current constraints so that only the two bottom anchors change. With the
        // secondary button, the pager bottom aligns to that button's bottom and the shadow ends at
        // its top. Without it, both end at the tab strip top.
        val set = ConstraintSet()
        set.clone(rootConstraintLyt)
        if (showSecondary) {
            set.connect(viewPager.id, ConstraintSet.BOTTOM, secondaryBtn.id, ConstraintSet.BOTTOM, 0)
            set.connect(shadowVw.id, ConstraintSet.BOTTOM, secondaryBtn.id, ConstraintSet.TOP, 0)
        } else {
            set.connect(viewPager.id, ConstraintSet.BOTTOM, tabLyt.id, ConstraintSet.TOP, 0)
            set.connect(shadowVw.id, ConstraintSet.BOTTOM, tabLyt.id, ConstraintSet.TOP, 0)
        }
        set.applyTo(rootConstraintLyt)

        viewPager.adapter = Adapter(context, informations)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Looks the entry up in the array passed to this bind call, not in the informations
            // field.
            override fun onPageSelected(position: Int) {
                showPage(informations[position], callback)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        // onPageSelected does not fire for the initial page, so the first entry is shown by hand.
        // The array must therefore hold at least one entry.
        showPage(informations[START_PAGE], callback)
    }

    // Sets actionValidated on every entry whose target equals the given one (null matches null
    // targets). The button is refreshed only if a matching entry is the page now shown; other
    // pages pick up the flag when showPage next runs for them.
    fun markValidated(target: String?) {
        informations?.forEachIndexed { index, it ->
            if (it.target == target) {
                it.actionValidated = true
                val actionTitle = it.actionTitleDefault
                val validatedActionTitle = it.actionTitleValidated
                val actionRef = it.target
                if (viewPager.currentItem == index) {
                    updateSecondaryButton(true, actionTitle, validatedActionTitle, actionRef)
                }
            }
        }
    }

    // Reports the target before touching the buttons. An enabled action makes the secondary button
    // visible with its title, while a disabled one sets it INVISIBLE so it keeps its layout space.
    fun showPage(information: Information, callback: InformationCallback) {
        callback.onTargetChanged(information.target)

        if (information.actionEnabled) {
            updateSecondaryButton(information.actionValidated, information.actionTitleDefault, information.actionTitleValidated, information.target)
        } else {
            secondaryBtn.visibility = View.INVISIBLE
        }

        val ctaTitle = information.ctaTitle
        val primaryCta = information.isPrimaryCta

        nextBtn.setText(ctaTitle)

        // Both button themes are read from their styles, with color fallbacks. Tint and text color
        // animate from the old style's color to the new one's, while the ripple switches at once.
        if (primaryStyled != primaryCta) {
            context.apply {
                val btn = nextBtn.button
                // Attributes
                val ta = obtainStyledAttributes(
                    R.style.AppTheme_PrimaryButton,
                    intArrayOf(R.attr.rippleColor, R.attr.backgroundTint, android.R.attr.textColor)
                )
                val primaryRipple = ta.getColor(0, ContextCompat.getColor(this, R.color.colorRipple40Customer))
                val primaryBackgroundTint = ta.getColor(1, ContextCompat.getColor(this, R.color.colorFocusDark))
                val primaryTextColor = ta.getColor(2, ContextCompat.getColor(this, R.color.colorTextFocusDark))
                // Each TypedArray is recycled right after its three colors are read.
                ta.recycle()

                val ta2 = obtainStyledAttributes(
                    R.style.AppTheme_SecondaryButton,
                    intArrayOf(R.attr.rippleColor, R.attr.backgroundTint, android.R.attr.textColor)
                )
                val secondaryRipple = ta2.getColor(0, ContextCompat.getColor(this, R.color.colorRipple20Customer))
                val secondaryBackgroundTint = ta2.getColor(1, ContextCompat.getColor(this, R.color.colorFocusLight))
                val secondaryTextColor = ta2.getColor(2, ContextCompat.getColor(this, R.color.colorTextFocusLight))
                ta2.recycle()

                btn.rippleColor = ColorStateList.valueOf(if (primaryCta) primaryRipple else secondaryRipple)
                animateBackgroundTint(btn, if (primaryCta) secondaryBackgroundTint else primaryBackgroundTint, if (primaryCta) primaryBackgroundTint else secondaryBackgroundTint)
                animateTextColor(btn, if (primaryCta) secondaryTextColor else primaryTextColor, if (primaryCta) primaryTextColor else secondaryTextColor)
            }
            primaryStyled = primaryCta
        }
    }

    // A validated action disables the button, so onSecondaryClick only arrives for pending
    // actions. The click listener is replaced on every call so that it reports the latest target.
    fun updateSecondaryButton(
        actionValidated: Boolean,
        @StringRes actionTitleDefault: Int,
        @StringRes actionTitleValidated: Int,
        target: String?
    ) {
        secondaryBtn.apply {
            visibility = View.VISIBLE
            text = context.getString(if (actionValidated) actionTitleValidated else actionTitleDefault)
            isEnabled = !actionValidated
        }
        secondaryBtn.setOnClickListener(object: OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                callback?.onSecondaryClick(target)
            }

        })
    }

    companion object {
        val START_PAGE = 0
    }

    // instantiateItem returns the inflated view itself as the page key, which makes the identity
    // check in isViewFromObject valid and lets destroyItem remove that view directly.
    internal class Adapter(val context: Context, val informations: Array<Information>): PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any) = view == `object`

        override fun getCount() = informations.size

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(context).inflate(R.layout.view_information_item, container, false)
            val imageVw = view.informationVw
            val information = informations[position]
            val animationName = information.animationName
            // animationPending is passed and then cleared, so only the first creation of a page's
            // view gets true. Views rebuilt after the pager dropped the page get false.
            if (animationName != null && animationName.isNotEmpty()) {
                imageVw.setAnimatedContent(animationName, information.title, information.description, information.animationPending)
                information.animationPending = false
            } else {
                imageVw.setImageContent(information.drawable, information.title, information.description)
            }
            container.addView(view, 0)

            return view
        }
    }

    // onFinished fires when next is pressed on the last page, onSecondaryClick carries the target
    // bound to the secondary button, and onTargetChanged fires each time a page is shown.
    interface InformationCallback {
        fun onFinished()
        fun onSecondaryClick(target: String?)
        fun onTargetChanged(target: String?)
    }
}
