package com.normevio.module.bus

/**
 * Event fired to select tab of apply
 */
class SelectMainTabApplyEvent : BusEvent() {
    val privateTab = false
    val publicTab = false
}
