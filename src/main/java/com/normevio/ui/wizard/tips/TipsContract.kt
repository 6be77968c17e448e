/*
 * Contract between the tips view and presenter: the view shows tips and a title, and the presenter
 * can refresh.
 */
package com.normevio.ui.wizard.tips

import com.normevio.models.Tip
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface TipsContract {

    interface View: BaseView {
        fun showTips(tips: List<Tip>)
        fun showTitle(title: String)
    }

    interface Presenter: BaseStatefulPresenter<TipsContract.View> {
        fun refresh()
    }
}
