/*
 * Remote answer choice pairing a string value with media, typed through the AnswerRemoteData
 * contract.
 */
package com.normevio.data.model.remote.wizard.answer.choice

import com.normevio.data.model.remote.media.MediaRemoteData
import com.normevio.data.model.remote.wizard.AnswerRemoteData

data class AnswerChoiceMediaRemoteData (

    override val type: String,
    val value: String,
    val media: MediaRemoteData

) : AnswerRemoteData
