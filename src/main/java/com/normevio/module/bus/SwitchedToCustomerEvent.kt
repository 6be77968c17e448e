package com.normevio.module.bus

/**
 * Event when switched to customer
 */
class SwitchedToCustomerEvent : BusEvent()
