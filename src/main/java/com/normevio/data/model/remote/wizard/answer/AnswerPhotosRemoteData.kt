/*
 * Carries a remote photo answer: its type tag and a list of media entries, one per photo.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.AnswerRemoteData
import com.normevio.data.model.remote.wizard.answer.choice.AnswerChoiceMediaRemoteData

data class AnswerPhotosRemoteData(
    override val type: String,
    val photos: ArrayList<AnswerChoiceMediaRemoteData>
) : AnswerRemoteData
