/*
 * Bus event without data; subscribers tell it apart only by its class.
 */
package com.normevio.module.bus

class RefreshUserCertificationsEvent : BusEvent()
