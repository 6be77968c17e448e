package com.normevio.module.bus

/**
 * Event when system notification is enable to update the UI
 */
class NotificationEnabledEvent : BusEvent()
