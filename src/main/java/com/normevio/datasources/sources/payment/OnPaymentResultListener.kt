/*
 * Receives the payment outcomes that PaymentResultCallback reports from Stripe results.
 */
package com.normevio.datasources.sources.payment

interface OnPaymentResultListener {
    fun onError(e: Exception)
    fun onSuccess()
    fun onCanceled()
    fun onRequiresPaymentMethod()
    fun onUnknownStatus()
}
