package com.normevio.module.bus

/**
 * Event for request refresh of all activity tabs
 */
class RefreshActivityEvent : BusEvent()
