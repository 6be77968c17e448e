/*
 * Bus event carrying an Int count to RxBus subscribers.
 */
package com.normevio.module.bus

class UnreadMessageCountEvent(val count: Int) : BusEvent()
