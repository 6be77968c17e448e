/*
 * Holds a time answer as a java.util.Date, with the type defaulting to TIME.
 */
package com.normevio.domain.model.wizard.answer

import com.normevio.domain.model.wizard.Answer
import com.normevio.domain.model.wizard.Type
import java.util.Date

data class AnswerTime(override val type: Type = Type.TIME, val value: Date) : Answer
