/*
 * Bus event carrying demand and proposition ids, either of which may be null.
 */
package com.normevio.module.bus

class ConversationReadEvent(val demandId: String?, val propositionId: String?) : BusEvent()
