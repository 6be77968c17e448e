/*
 * Connects the permission manager's camera-permission callbacks to a PickPicture host. The first
 * request and the rationale case both request the camera permission again, a grant opens the
 * capture chooser, and a permanent denial asks the user to turn the camera on manually.
 */
package com.normevio.utils.pickPicture

import com.normevio.R
import com.normevio.utils.PermissionManager
import com.normevio.utils.UtilsMessageToUser
import com.normevio.views.base.BaseActivity
import com.normevio.views.base.BaseFragment

class CameraPermissionAskListener(private val picture: PickPicture) :
    PermissionManager.PermissionAskListener {
    override fun onShowRationale() {
        picture.requestCameraPermission()
    }

    override fun onPermissionRequested() {
        picture.requestCameraPermission()
    }

    override fun onPermissionGranted() {
        picture.launchPickerChooser()
    }

    override fun onPermissionDeniedPermanently() {
        // Only the four base host types show the message; any other PickPicture shows nothing, and
        // so does a BaseFragment that has no context.
        when (picture) {
            is BaseActivity -> picture.showMessage(R.string.camera_activation_manually)
            is com.normevio.views.base2.BaseActivity -> picture.showMessage(R.string.camera_activation_manually)
            is BaseFragment -> picture.context?.let { context ->
                UtilsMessageToUser.showMessage(
                    context = context,
                    view = picture.getContentView(),
                    messageRes = R.string.camera_activation_manually
                )
            }
            is com.normevio.views.base2.BaseFragment -> picture.showMessage(R.string.camera_activation_manually)
        }
    }
}
