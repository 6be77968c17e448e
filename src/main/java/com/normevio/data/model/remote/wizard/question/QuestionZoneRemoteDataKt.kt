/*
 * Converts a remote zone question into the domain QuestionZone, renaming mandatory to isMandatory
 * and carrying the radius bounds unchanged.
 */
@file:JvmName("QuestionZoneRemoteDataKt")

package com.normevio.data.model.remote.wizard.question

import com.normevio.data.model.remote.wizard.answer.toDomain
import com.normevio.domain.model.wizard.question.QuestionZone

fun QuestionZoneRemoteData.toDomain(): QuestionZone {
    return QuestionZone(
        isMandatory = mandatory,
        questionTitle = questionTitle,
        answerTitle = answerTitle,
        heading = heading,
        radiusMin = radiusMin,
        radiusMax = radiusMax,
        radiusDefault = radiusDefault,
        answer = answer?.toDomain()
    )
}
