/*
 * Bus event with no payload; subscribers react to its type alone.
 */
package com.normevio.module.bus

class PaymentClaimedEvent : BusEvent()
