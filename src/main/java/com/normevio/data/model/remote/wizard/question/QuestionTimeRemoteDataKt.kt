/*
 * Converts a remote time question into the domain QuestionTime, copying each field across and
 * renaming mandatory to isMandatory.
 */
@file:JvmName("QuestionTimeRemoteDataKt")

package com.normevio.data.model.remote.wizard.question

import com.normevio.data.model.remote.wizard.answer.toDomain
import com.normevio.domain.model.wizard.question.QuestionTime

fun QuestionTimeRemoteData.toDomain(): QuestionTime {
    return QuestionTime(
        isMandatory = mandatory,
        questionTitle = questionTitle,
        answerTitle = answerTitle,
        heading = heading,
        minuteStep = minuteStep,
        answer = answer?.toDomain()
    )
}
