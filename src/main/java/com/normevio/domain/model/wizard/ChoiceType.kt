/*
 * Value kinds for choices, kept apart from Type, which classifies whole questions and answers.
 */
package com.normevio.domain.model.wizard

enum class ChoiceType {
    DATE, DATETIME, MEDIA, OPTION_ID, TEXT, TIME,
}
