package com.normevio.module.bus

/**
 * Event to select tab Apply public demand
 */
class SelectTabApplyPublicEvent : BusEvent()
