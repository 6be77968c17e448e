package com.normevio.module.bus

/**
 * Event to select tab Apply private demand
 */
class SelectTabApplyPrivateEvent : BusEvent()
