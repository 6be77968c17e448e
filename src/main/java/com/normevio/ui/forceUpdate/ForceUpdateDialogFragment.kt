package com.normevio.ui.forceUpdate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.normevio.R
import com.normevio.domain.model.applaunch.DialogVersion
import com.normevio.views.listeners.OnSingleClickListener
import timber.log.Timber

/**
 * Force the user to update us to the latest version.
 *
 */
/**
 * Fragment to use for force the update of the app to the latest version available.
 *
 */
class ForceUpdateDialogFragment : DialogFragment() {


    //======================================================================
    // The constants and fields
    //======================================================================

    @BindView(R.id.updateDescriptionTxt)
    lateinit var updateDescriptionTxt: TextView
    @BindView(R.id.ignoreBtn)
    lateinit var ignoreBtn: Button
    @BindView(R.id.updateBtn)
    lateinit var updateBtn: Button
    private var invalidVersion: Boolean = false
    private var dialogVersion: DialogVersion? = null


    //======================================================================
    // The Companion Object
    //======================================================================

    companion object {

        //==================================================================
        // The Constants
        //==================================================================

        const val DEFAULT_VALUE = 0

        //==================================================================
        // The Main Methods
        //==================================================================

        @JvmStatic
        fun newInstance(context: Context, invalidVersion: Boolean, dialogVersion: DialogVersion?) =
            ForceUpdateDialogFragment().apply {
                // The calling context's theme, not the fragment's, picks the style. Only a
                // themeName of exactly "supplier" gets the supplier style; any other or unresolved
                // value falls back to customer.
                val typedValue = TypedValue()
                context.theme.resolveAttribute(R.attr.themeName, typedValue, true)
                val theme = if ("supplier" == typedValue.string) {
                    R.style.AppTheme_Widget_Dialog_NoTitle_Supplier
                } else {
                    R.style.AppTheme_Widget_Dialog_NoTitle_Customer
                }

                // The style is set here, before the dialog is shown, so the dialog is built with
                // it.
                setStyle(DialogFragment.STYLE_NORMAL, theme)
                // These values go in the arguments bundle so they are restored when the fragment
                // is recreated.
                arguments = Bundle().apply {
                    putSerializable("invalid_version_key", invalidVersion)
                    putSerializable("dialog_key", dialogVersion)
                }
            }
    }

    //======================================================================
    // The Events
    //======================================================================

    /**
     *  onCreate
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside touches never close this dialog. Only the ignore button can
        // close it, and that button is only wired when the version is still valid.
        isCancelable = false

        arguments?.let {

            // A missing key reads as false, which counts as a valid version and shows the ignore
            // button.
            invalidVersion = it.getBoolean("invalid_version_key")
            dialogVersion = it.getSerializable("dialog_key") as DialogVersion?

        }

        // Without dialog data there is nothing to show, so the dialog closes itself.
        if (dialogVersion == null) {
            Timber.d("EXTRA_APP_VERSION is null")
            dismiss()
        }
    }

    /**
     * Called every time the view need to be initiated
     *
     * @param inflater           [LayoutInflater]
     * @param container          [ViewGroup]
     * @param savedInstanceState [Bundle]
     * @return [View]
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.dialog_fragment_update_version, container)

        ButterKnife.bind(this, view)

        // Update information on views with the dialog data
        dialog?.setTitle(dialogVersion?.title)
        updateDescriptionTxt.text = dialogVersion?.message


        // Show the ignore button only when the version is still valid
        if (!invalidVersion) {

            // Only a still-valid version can be skipped. An invalid one leaves the user with the
            // update button alone.
            ignoreBtn.visibility = View.VISIBLE

            // Click Listener. Close the dialog
            ignoreBtn.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {

                    // ignore and dismiss the dialog
                    dismiss()
                }
            })

        }

        // Click Listener. Open the download URL
        updateBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {

                // The dialog stays open after this, so returning to the app without updating shows
                // it again.
                val goToMarket = Intent(
                    Intent.ACTION_VIEW, Uri.parse(dialogVersion!!.downloadURL)
                )

                startActivity(goToMarket)
            }
        })

        return view
    }

    /**
     * Be called when the fragment is visible to the user.
     */
    override fun onStart() {
        // The size is set after super.onStart, once the dialog window exists. Width fills the
        // parent and height follows the content.
        super.onStart()

        // Fill the screen
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    }
}
