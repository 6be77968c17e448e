package com.normevio.module.bus

import com.normevio.models.push.Target

/**
 * Event when a notification is not catched over another notification
 */
class PushUncatchedEvent(val target: Target?) : BusEvent()
