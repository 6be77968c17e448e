package com.normevio.module.bus

/**
 * Event when notification count is retrieved for update of count
 */
class NotificationCountEvent(val count: Int) : BusEvent()
