/*
 * Bus event about a message on a demand; its content and timestamp may be null.
 */
package com.normevio.module.bus

import java.util.Date

class MessageRetrievedEvent(val demandId: String, val isPicture: Boolean, val messageContent: String?, val messageAt: Date?) : BusEvent()
