/*
 * Maps a remote price answer to its domain form, keeping only the integer value.
 */
@file:JvmName("AnswerPriceRemoteDataKt")

package com.normevio.data.model.remote.wizard.answer

import com.normevio.domain.model.wizard.answer.AnswerPrice

fun AnswerPriceRemoteData.toDomain(): AnswerPrice {
    return AnswerPrice(value = value)
}
