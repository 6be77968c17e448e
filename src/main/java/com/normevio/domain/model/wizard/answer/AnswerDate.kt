/*
 * Date answer whose type defaults to DATE; the java.util.Date value still carries a time of day.
 */
package com.normevio.domain.model.wizard.answer

import com.normevio.domain.model.wizard.Answer
import com.normevio.domain.model.wizard.Type

import java.util.Date

data class AnswerDate(override val type: Type = Type.DATE, val value: Date) : Answer
