/*
 * Marker view contract for the optional IBAN fork; it adds nothing to BaseView.
 */
package com.normevio.ui.ibanOptionalIntro

import com.normevio.views.base.BaseView

interface IbanOptionalIntroView : BaseView
