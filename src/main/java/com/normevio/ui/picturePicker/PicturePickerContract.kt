/*
 * Defines the two-way calls between the picker activity and its presenter. The presenter drives
 * permission prompts, picked-path display and gallery loading on the view, and the view reports
 * permission outcomes back.
 */
package com.normevio.ui.picturePicker

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

/**
 * Contract specifying how UI talks to presenter and vice-versa.
 */
interface PicturePickerContract {
    interface View : BaseView {

        fun showGallery()

        fun showPickedPictures(maxPictureCount: Int, picturePickedPaths: ArrayList<String>)

        fun showPermissionRationale()

        fun requestStoragePermission()
    }

    interface Presenter : BaseStatefulPresenter<View> {

        fun onPermissionChecked(permissionState: Int)

        fun onPermissionDenied()
    }
}
