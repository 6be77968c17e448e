/*
 * Presenter contract that receives BaseArgs on subscribe, its view on attach, and an unsubscribe
 * call.
 */
package com.normevio.views.base2

interface BasePresenter<in V : BaseView> {

    fun onSubscribe(args: BaseArgs)

    fun onUnSubscribe()

    fun onAttach(view: V)
}
