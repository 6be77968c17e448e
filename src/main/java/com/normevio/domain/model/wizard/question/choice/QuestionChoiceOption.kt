/*
 * Defines the common shape of a selectable option, which is an id, a label and a kind.
 */
package com.normevio.domain.model.wizard.question.choice

import com.normevio.domain.model.wizard.ChoiceType

import java.io.Serializable

/**
 * Extending Serializable lets each option go through Java serialization.
 */
interface QuestionChoiceOption : Serializable {
    val id: String
    val label: String
    val type: ChoiceType
}
