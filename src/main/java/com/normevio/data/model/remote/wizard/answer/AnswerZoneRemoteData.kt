/*
 * Carries a remote zone answer: its type tag and the nested zone data.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.AnswerRemoteData

data class AnswerZoneRemoteData(
    override val type: String,
    val zone: ZoneRemoteData
) : AnswerRemoteData
