/*
 * Contract shared by all choice answers: a ChoiceType tag and a String value, Serializable.
 */
package com.normevio.domain.model.wizard.answer.choice

import com.normevio.domain.model.wizard.ChoiceType
import java.io.Serializable

interface AnswerChoice : Serializable {
    val type: ChoiceType
    val value: String
}
