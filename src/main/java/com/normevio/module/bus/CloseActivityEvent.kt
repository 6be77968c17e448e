package com.normevio.module.bus

/**
 * Close current activity.
 */
class CloseActivityEvent : BusEvent()
