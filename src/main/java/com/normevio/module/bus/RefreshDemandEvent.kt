package com.normevio.module.bus

/**
 * Event to refresh demand data.
 */
class RefreshDemandEvent : BusEvent()
