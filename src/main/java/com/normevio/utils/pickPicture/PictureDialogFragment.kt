/*
 * Shows a two-row dialog; tapping the camera or gallery row runs the callback the caller set, then
 * dismisses the dialog.
 */
package com.normevio.utils.pickPicture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.normevio.R
import com.normevio.extension.setOnSingleClick

class PictureDialogFragment : DialogFragment() {

    companion object {
    }

    /**
     * Plain fields kept in neither arguments nor saved state. If the system recreates the dialog,
     * both are null, and the rows only dismiss it.
     */
    internal var cameraAction: (() -> Unit)? = null
    internal var galleryAction: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_picture, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback runs before dismiss, so the host's launch starts while the dialog is still
        // attached.
        requireView().findViewById<TextView>(R.id.cameraTxtVw).setOnSingleClick {
            cameraAction?.invoke()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.galleryTxtVw).setOnSingleClick {
            galleryAction?.invoke()
            dismiss()
        }
    }
}
