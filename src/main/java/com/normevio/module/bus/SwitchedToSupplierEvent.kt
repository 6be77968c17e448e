package com.normevio.module.bus

/**
 * Event when switched to supplier
 */
class SwitchedToSupplierEvent : BusEvent()
