package com.normevio.module.bus

/**
 * Event for request refresh of tab public demand
 */
class RefreshApplyPublicTabEvent : BusEvent()
