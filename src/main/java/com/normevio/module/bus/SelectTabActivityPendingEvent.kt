package com.normevio.module.bus

/**
 * Event to select tab Activity
 */
class SelectTabActivityPendingEvent : BusEvent()
