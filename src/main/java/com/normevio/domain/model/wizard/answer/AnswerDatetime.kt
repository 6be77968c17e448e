/*
 * Date-and-time answer with the same field shape as AnswerDate, differing only by its DATETIME
 * type default.
 */
package com.normevio.domain.model.wizard.answer

import com.normevio.domain.model.wizard.Answer
import com.normevio.domain.model.wizard.Type

import java.util.Date

data class AnswerDatetime(override val type: Type = Type.DATETIME, val value: Date) : Answer
