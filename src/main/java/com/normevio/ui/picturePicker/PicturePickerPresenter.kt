/*
 * Holds the picker's args and routes permission outcomes to the view. A granted state shows the
 * gallery, any other state requests permission, and a denial shows the rationale. Args come from
 * onSubscribe or onRestoreState and are returned wrapped in State by getState. Every view call
 * becomes a no-op once onUnSubscribe clears the view.
 */
package com.normevio.ui.picturePicker

import android.content.pm.PackageManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class PicturePickerPresenter : PicturePickerContract.Presenter {

    private var view: PicturePickerContract.View? = null
    private var args: StateArgs.Args? = null

    /**
     * Holds null args when neither onSubscribe nor onRestoreState received a matching type.
     */
    override fun getState(): BaseState {
        return StateArgs.State(args)
    }

    override fun onAttach(view: PicturePickerContract.View) {
        this.view = view
    }

    override fun onRestoreState(state: BaseState?) {
        if (state is StateArgs.State) {
            args = state.args
            args?.let {
                view?.showPickedPictures(it.maxPictureCount, it.picturePickedPaths)
            }
        }
    }

    override fun onSubscribe(args: BaseArgs?) {
        if (args is StateArgs.Args) {
            this.args = args
            view?.showPickedPictures(args.maxPictureCount, args.picturePickedPaths)
        }
    }

    override fun onUnSubscribe() {
        view = null
    }

    override fun onPermissionChecked(permissionState: Int) {
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            view?.requestStoragePermission()
        } else {
            view?.showGallery()
        }
    }

    override fun onPermissionDenied() {
        view?.showPermissionRationale()
    }
}
