/*
 * Converts a remote photo answer to its domain form, keeping the photo order and dropping the type
 * tag.
 */
@file:JvmName("AnswerPhotosRemoteDataKt")

package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.answer.choice.toDomain
import com.normevio.domain.model.wizard.answer.AnswerPhotos

fun AnswerPhotosRemoteData.toDomain(): AnswerPhotos {
    return AnswerPhotos(
        photos = ArrayList(photos.map { it.toDomain() })
    )
}
