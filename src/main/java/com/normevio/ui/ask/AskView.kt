package com.normevio.ui.ask

import com.normevio.views.base.BaseView

/**
 * The Ask screen's view contract, adding nothing to BaseView.
 */
interface AskView : BaseView
