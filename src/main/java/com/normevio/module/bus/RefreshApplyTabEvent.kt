package com.normevio.module.bus

/**
 * Event for request refresh of tab public demand and/or tab private demand
 */
class RefreshApplyTabEvent : BusEvent()
