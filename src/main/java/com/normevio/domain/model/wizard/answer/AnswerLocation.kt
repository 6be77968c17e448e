/*
 * Single-place answer that keeps one Address in a field named to, typed LOCATION by default.
 */
package com.normevio.domain.model.wizard.answer

import com.normevio.domain.model.wizard.Answer
import com.normevio.domain.model.wizard.Type

data class AnswerLocation(override val type: Type = Type.LOCATION, val to: Address) : Answer
