/*
 * Pairs the web view screen with a presenter that loads URLs and releases its work.
 */
package com.normevio.ui.webView

import com.normevio.views.base.BasePresenter
import com.normevio.views.base.BaseView

interface WebViewContract {

    interface View : BaseView

    interface Presenter : BasePresenter {
        fun openUrl(url: String?, requireAuthentication: Boolean?)
        fun release()
    }

}
