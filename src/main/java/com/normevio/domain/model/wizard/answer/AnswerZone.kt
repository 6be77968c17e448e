/*
 * Zone answer carrying a Zone (location plus radius), with type defaulting to ZONE.
 */
package com.normevio.domain.model.wizard.answer

import com.normevio.domain.model.wizard.Answer
import com.normevio.domain.model.wizard.Type

data class AnswerZone(override val type: Type = Type.ZONE, val zone: Zone) : Answer
