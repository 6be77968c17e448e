/*
 * Area made of a centre Location and an Int radius, carried by AnswerZone.
 */
package com.normevio.domain.model.wizard.answer

import java.io.Serializable

data class Zone(val location: Location, val radius: Int) : Serializable
