/*
 * Holds a zone question as Gson reads it from JSON, with the snake_case keys mapped onto these
 * properties and the answer typed as AnswerZoneRemoteData.
 */
package com.normevio.data.model.remote.wizard.question

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.QuestionRemoteData
import com.normevio.data.model.remote.wizard.answer.AnswerZoneRemoteData

data class QuestionZoneRemoteData(
    override val type: String,
    override val mandatory: Boolean,
    @SerializedName("question_title") override val questionTitle: String,
    @SerializedName("answer_title") override val answerTitle: String,
    override val heading: String?,
    @SerializedName("radius_min") val radiusMin: Int,
    @SerializedName("radius_max") val radiusMax: Int,
    @SerializedName("radius_default") val radiusDefault: Int,
    override val answer: AnswerZoneRemoteData?
) : QuestionRemoteData<AnswerZoneRemoteData>
