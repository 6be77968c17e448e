/*
 * Marker view contract for the picture cropping screen; adds nothing to BaseView.
 */
package com.normevio.ui.pictureCropping

import com.normevio.views.base.BaseView

interface PictureCroppingView : BaseView
