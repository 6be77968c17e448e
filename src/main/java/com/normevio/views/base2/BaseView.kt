/*
 * View contract for showing and hiding a loading indicator and displaying an Error.
 */
package com.normevio.views.base2

interface BaseView {
    fun showLoading()
    fun hideLoading()
    fun showError(error: Error)
}
