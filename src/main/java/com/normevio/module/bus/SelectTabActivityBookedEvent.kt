package com.normevio.module.bus

/**
 * Event to select tab Activity
 */
class SelectTabActivityBookedEvent : BusEvent()
