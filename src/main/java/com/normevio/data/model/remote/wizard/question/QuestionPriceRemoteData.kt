/*
 * Describes a wizard question of the price kind as Gson reads it from JSON, adding an optional
 * caption and price bounds to the QuestionRemoteData properties.
 */
package com.normevio.data.model.remote.wizard.question

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.QuestionRemoteData
import com.normevio.data.model.remote.wizard.answer.AnswerPriceRemoteData

/**
 * Every extra field is nullable, so a missing price_min or price_max key leaves that bound null.
 */
data class QuestionPriceRemoteData(
    override val type: String,
    override val mandatory: Boolean,
    @SerializedName("question_title")
    override val questionTitle: String,
    @SerializedName("answer_title")
    override val answerTitle: String,
    override val heading: String?,
    val caption: String?,
    @SerializedName("price_min")
    val priceMin: Int?,
    @SerializedName("price_max")
    val priceMax: Int?,
    override val answer: AnswerPriceRemoteData?
) : QuestionRemoteData<AnswerPriceRemoteData>
