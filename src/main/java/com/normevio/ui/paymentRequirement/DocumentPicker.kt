/*
 * Contracts for a view and presenter pair that let a user attach a document, either from the
 * system file picker or from the camera. The view's default methods do the platform work: they
 * find the hosting activity or fragment, show the choice sheet, request camera permission, start
 * the picker or camera with request codes 123 and 456, and pass the results to the presenter as
 * URI strings. The presenter's defaults send permission outcomes back to view messages or on to
 * openCamera, and saveAndShowDocument stores a URI before displaying it. The host must forward its
 * activity results and permission results to handleActivityResult and handlePermissionResult, or
 * no flow finishes.
 */
package com.normevio.ui.paymentRequirement

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.normevio.utils.PermissionManager
import com.normevio.utils.pickPicture.PictureIntentHelper

interface DocumentPicker {

    interface View {

        /**
         * Passed to the camera as EXTRA_OUTPUT, and also the fallback result in
         * handleActivityResult when the camera returns no data URI.
         */
        val cameraUri : Uri?

        val permissionManager: PermissionManager

        val presenter : Presenter

        /**
         * Only AppCompatActivity and Fragment hosts are recognised; any other implementer gets
         * null here and in hostActivity and hostContext, which makes the sheet, permission and
         * launch methods do nothing.
         */
        val hostFragmentManager: FragmentManager?
            get() = when(this) {
               is AppCompatActivity -> supportFragmentManager
               is Fragment -> activity?.supportFragmentManager
               else -> null
            }

        val hostActivity: Activity?
            get() = when(this) {
                is AppCompatActivity -> this
                is Fragment -> activity
                else -> null
            }

        val hostContext: Context?
            get() = when(this) {
                is AppCompatActivity -> this
                is Fragment -> context
                else -> null
            }

        fun showPickedUri(uri: Uri)

        fun showPictureError()

        fun showMessage(@StringRes messageId: Int)

        fun showPermissionDenied()

        fun showPermissionRationale()

        /**
         * Called by saveAndShowDocument after showDocument; empty by default.
         */
        fun onDocumentShown() {}


        fun showDocument(uri: String) {
            showPickedUri(Uri.parse(uri))
        }

        /**
         * A null hostContext skips the request entirely; otherwise each listener callback is
         * forwarded to the presenter, and a grant goes through onPermissionGranted to openCamera.
         */
        fun requestCameraPermission() {
            hostContext?.let {
                permissionManager.requestPermission(it, Manifest.permission.CAMERA,
                object: PermissionManager.PermissionAskListener {
                    override fun onPermissionDeniedPermanently() {
                        presenter.onPermissionRationale()
                    }

                    override fun onShowRationale() {
                        presenter.onPermissionDenied()
                    }

                    override fun onPermissionRequested() {
                        presenter.onPermissionDenied()
                    }

                    override fun onPermissionGranted() {
                        presenter.onPermissionGranted()
                    }

                })
            }
        }

        fun openDocumentPicker() {
            // The intent is started on the host activity even when the view is a fragment, so the
            // result arrives in the activity's onActivityResult, which must pass it to
            // handleActivityResult; the code must match the 123 branch there.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            // 123 is the request code for picking a file
            hostActivity?.startActivityForResult(intent, 123)
        }

        fun openCamera() {
            var takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
            // 456 is the request code for taking a picture
            hostActivity?.startActivityForResult(takePicture, 456)
        }

        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Cancelled or failed results are dropped without telling the presenter.
            if (resultCode == Activity.RESULT_OK) {
                when(requestCode) {
                    123 -> {
                        data?.data?.let {
                            presenter.onDocumentResult(it.toString())
                        }
                    }
                    456 -> {
                        // Camera apps given EXTRA_OUTPUT usually return no data URI, so cameraUri
                        // is used instead; if both are null, nothing is reported.
                        val data = data?.data ?: cameraUri
                        data?.let {
                            presenter.onCameraResult(it.toString())
                        }
                    }
                }
            }
        }

        fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // Only a grant produces a callback here; a denial at this point reaches the presenter
            // not at all.
            if (permissionManager.isCameraPermissionGranted(requestCode, grantResults)) {
                presenter.onPermissionGranted()
            }
        }

        fun showPickerSheet(documentOnly: Boolean) {
            hostFragmentManager?.let {
                // Skip when the host state is already saved
                if (!it.isStateSaved) {
                    // The listener is held in a plain field, not in the arguments, so a sheet that
                    // the framework recreates has no listener, and its items only dismiss it.
                    DocumentPickerBottomSheetDialogFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean(DocumentPickerBottomSheetDialogFragment.DOCUMENT_ONLY_KEY, documentOnly)
                        }
                        listener = object : DocumentPickerBottomSheetDialogFragment.Listener {
                            override fun onPickDocument() {
                                presenter.onDocumentPickRequested()
                            }

                            override fun onPickPicture() {
                                // A null context does nothing, and a null image URI from
                                // createImageUri is reported as onPictureUnavailable.
                                hostContext?.let { context ->
                                    PictureIntentHelper.createImageUri(context.applicationContext)?.let { uri ->
                                        presenter.onPictureSelected(uri.toString())
                                    } ?: run {
                                        presenter.onPictureUnavailable()
                                    }
                                }
                            }
                        }
                    }.show(it, "DocumentPickerBottomSheetDialogFragment")
                }
            }
        }
    }

    interface Presenter {

        /**
         * Nullable, so each default below does nothing once no view is attached.
         */
        val view : View?

        fun saveDocumentUri(uri: String)

        fun notifyPermissionRationale() {
            view?.showPermissionRationale()
        }

        fun notifyPermissionDenied() {
            view?.showPermissionDenied()
        }

        fun notifyPictureError() {
            view?.showPictureError()
        }

        /**
         * Saving comes before display, so saveDocumentUri receives the URI even when view is null.
         */
        fun saveAndShowDocument(uri: String) {
            saveDocumentUri(uri)
            view?.showDocument(uri)
            view?.onDocumentShown()
        }

        fun onPermissionRationale() {
            notifyPermissionRationale()
        }

        fun onPermissionDenied() {
            notifyPermissionDenied()
        }

        fun onPermissionGranted() {
            view?.openCamera()
        }

        fun onDocumentPickRequested()

        fun onPictureSelected(uri: String)

        fun onPictureUnavailable()

        fun onCameraResult(uri: String)

        fun onDocumentResult(uri: String)
    }

}
