/*
 * Data class event carrying a Long id; equal ids make equal events.
 */
package com.normevio.module.bus

data class RefreshRoomEvent(val id: Long) : BusEvent()
