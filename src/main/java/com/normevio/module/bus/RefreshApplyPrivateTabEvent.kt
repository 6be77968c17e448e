package com.normevio.module.bus

/**
 * Event for request refresh of tab private demand
 */
class RefreshApplyPrivateTabEvent : BusEvent()
