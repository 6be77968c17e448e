package com.normevio.module.bus

/**
 * Event for request refresh of propositions
 */
class RefreshPropositionEvent : BusEvent()
