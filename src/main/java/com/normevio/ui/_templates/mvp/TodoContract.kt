package com.normevio.ui._templates.mvp

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

/**
 * Pairs this screen's stateful presenter with its view; both add nothing to their bases.
 */
class TodoContract {
    interface Presenter : BaseStatefulPresenter<View>

    interface View : BaseView

}
