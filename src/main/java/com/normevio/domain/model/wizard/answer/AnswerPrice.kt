/*
 * Price answer stored as a whole Int value, with its type defaulting to PRICE.
 */
package com.normevio.domain.model.wizard.answer

import com.normevio.domain.model.wizard.Answer
import com.normevio.domain.model.wizard.Type

data class AnswerPrice(override val type: Type = Type.PRICE, val value: Int) : Answer
