package com.normevio.module.bus

/**
 * Event fired when user click on notification button to show list
 */
class NotificationReadEvent : BusEvent()
