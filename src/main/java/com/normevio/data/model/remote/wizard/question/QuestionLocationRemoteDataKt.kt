/*
 * Turns the remote location question into the domain QuestionLocation, copying each field except
 * type.
 */
package com.normevio.data.model.remote.wizard.question

import com.normevio.data.model.remote.wizard.answer.toDomain
import com.normevio.domain.model.wizard.question.QuestionLocation

fun QuestionLocationRemoteData.toDomain() =
    QuestionLocation(
        isMandatory = mandatory,
        questionTitle = questionTitle,
        answerTitle = answerTitle,
        heading = heading,
        caption = caption,
        answer = answer?.toDomain()
    )
