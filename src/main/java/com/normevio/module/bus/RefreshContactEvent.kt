package com.normevio.module.bus

/**
 * Event to refresh data inside my-contact screen.
 */
class RefreshContactEvent : BusEvent()
