/*
 * View type for the help screen, adding nothing to BaseView.
 */
package com.normevio.ui.faq

import com.normevio.views.base.BaseView

interface FaqView : BaseView
