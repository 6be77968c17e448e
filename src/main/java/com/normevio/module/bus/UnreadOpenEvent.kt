package com.normevio.module.bus

/**
 * Event to open unread messages
 */
class UnreadOpenEvent(val count: Int) : BusEvent()
