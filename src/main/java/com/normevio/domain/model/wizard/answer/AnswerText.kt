/*
 * Wraps a free-text answer as an Answer whose type defaults to TEXT.
 */
package com.normevio.domain.model.wizard.answer

import com.normevio.domain.model.wizard.Answer
import com.normevio.domain.model.wizard.Type

data class AnswerText(override val type: Type = Type.TEXT, val value: String) : Answer
