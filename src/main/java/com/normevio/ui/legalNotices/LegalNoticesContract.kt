/*
 * Pairs a view that renders notice titles and opens links with a presenter that receives row-click
 * positions.
 */
package com.normevio.ui.legalNotices

import com.normevio.views.base2.BasePresenter
import com.normevio.views.base2.BaseView

interface LegalNoticesContract {
    interface View : BaseView {
        fun showLegalNotices(noticesList: Array<String>)
        fun openUrl(url: String)
    }

    interface Presenter : BasePresenter<View> {
        fun onItemClick(position: Int)
    }
}
