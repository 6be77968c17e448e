package com.normevio.module.bus

/**
 * Event for request  application tabs
 */
class ApplyInfoEvent : BusEvent()
