/*
 * Converts a choice answer payload into a single-choice or multiple-choice domain answer. The
 * answer's type string picks the outer class. Then getChoices maps each option, by its own type
 * string, to a typed domain option. An unknown answer type throws, while an unknown option type is
 * quietly dropped.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.answer.choice.AnswerChoiceOptionRemoteData
import com.normevio.data.model.remote.wizard.exception.UnsupportedAnswerException
import com.normevio.domain.model.wizard.answer.AnswerChoices
import com.normevio.domain.model.wizard.answer.AnswerChoicesMultiple
import com.normevio.domain.model.wizard.answer.AnswerChoicesSingle
import com.normevio.domain.model.wizard.answer.choice.AnswerChoiceOption
import com.normevio.domain.model.wizard.answer.choice.AnswerChoiceOptionDate
import com.normevio.domain.model.wizard.answer.choice.AnswerChoiceOptionDatetime
import com.normevio.domain.model.wizard.answer.choice.AnswerChoiceOptionId
import com.normevio.domain.model.wizard.answer.choice.AnswerChoiceOptionText
import com.normevio.domain.model.wizard.answer.choice.AnswerChoiceOptionTime

/**
 * Only the exact strings multiple_choices and single_choice are accepted; any other type,
 * including one that differs only in case, throws UnsupportedAnswerException.
 */
fun AnswerChoiceRemoteData.toDomain(): AnswerChoices = when (type) {
    "multiple_choices" -> AnswerChoicesMultiple(
        choices = getChoices(this.choices)
    )
    "single_choice" -> AnswerChoicesSingle(
        choices = getChoices(this.choices)
    )
    else -> throw UnsupportedAnswerException()
}

private fun getChoices(choices: ArrayList<AnswerChoiceOptionRemoteData>): ArrayList<out AnswerChoiceOption> {
    // The nullable element type lets an unmatched option be added as null and then removed at the
    // end.
    val listDomain = mutableListOf<AnswerChoiceOption?>()

    choices.forEach {
        listDomain += when (it.type) {
            "text"-> AnswerChoiceOptionText(
                id = it.id,
                value = it.value
            )
            "date"-> AnswerChoiceOptionDate(
                id = it.id,
                value = it.value
            )
            "time" -> AnswerChoiceOptionTime(
                id = it.id,
                value = it.value
            )
            "datetime" -> AnswerChoiceOptionDatetime(
                id = it.id,
                value = it.value
            )
            "option"-> AnswerChoiceOptionId(
                id = it.id,
                value = it.value
            )
            else -> null
        }
    }

    // Filtering out nulls keeps the order of the recognised options. For example, types text, foo
    // and date give two options, and an empty or all-unknown list gives an empty list.
    return ArrayList(listDomain.filterNotNull())
}
