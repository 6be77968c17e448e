/*
 * Carries a yes/no answer; its type defaults to BOOLEAN, so only the value must be given.
 */
package com.normevio.domain.model.wizard.answer

import com.normevio.domain.model.wizard.Answer
import com.normevio.domain.model.wizard.Type

data class AnswerBoolean(override val type: Type = Type.BOOLEAN, val value: Boolean) : Answer
