/*
 * Presenter that exposes its BaseState and takes one back through onRestoreState.
 */
package com.normevio.views.base2

interface BaseStatefulPresenter<in V : BaseView> : BasePresenter<V> {

    val state: BaseState

    fun onRestoreState(state: BaseState)
}
