/*
 * Holds a wizard question answered with an AnswerPrice, with an optional caption and price bounds.
 */
package com.normevio.domain.model.wizard.question

import com.google.gson.annotations.SerializedName
import com.normevio.domain.model.wizard.Question
import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.AnswerPrice

/**
 * Gson reads priceMin and priceMax from the JSON keys price_min and price_max, and either bound
 * may be null.
 */
data class QuestionPrice(
    override val type: Type = Type.PRICE,
    override val isMandatory: Boolean,
    override val questionTitle: String,
    override val answerTitle: String,
    override val heading: String?,
    val caption: String?,
    @SerializedName("price_min")
    val priceMin: Int?,
    @SerializedName("price_max")
    val priceMax: Int?,
    override val answer: AnswerPrice?
): Question<AnswerPrice>
