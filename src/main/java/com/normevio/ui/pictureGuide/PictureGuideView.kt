/*
 * Marks the picture guide screen's view contract, adding nothing to BaseView.
 */
package com.normevio.ui.pictureGuide

import com.normevio.views.base.BaseView

interface PictureGuideView : BaseView {

}
