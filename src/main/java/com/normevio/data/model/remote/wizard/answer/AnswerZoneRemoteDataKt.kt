@file:JvmName("AnswerZoneRemoteDataKt")

package com.normevio.data.model.remote.wizard.answer

import com.normevio.domain.model.wizard.answer.AnswerZone

fun AnswerZoneRemoteData.toDomain(): AnswerZone {
    return AnswerZone(
        zone = zone.toDomain()
    )
}
