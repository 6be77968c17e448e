/*
 * Lets the view start the picture flow, told whether it is editing.
 */
package com.normevio.ui.pictureGuide

import com.normevio.views.base.BasePresenter

interface PictureGuidePresenter : BasePresenter {

    fun startPictureFlow(isEditing: Boolean)
}
