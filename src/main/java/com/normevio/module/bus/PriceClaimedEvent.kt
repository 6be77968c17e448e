package com.normevio.module.bus

/**
 * Event to update prices
 */
class PriceClaimedEvent : BusEvent()
