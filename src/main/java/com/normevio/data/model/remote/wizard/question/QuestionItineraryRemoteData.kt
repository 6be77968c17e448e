/*
 * Describes an itinerary question in the wizard as Gson reads it from JSON. Beside the shared
 * question fields, it holds from and to captions read from the from_caption and to_caption keys.
 */
package com.normevio.data.model.remote.wizard.question

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.QuestionRemoteData
import com.normevio.data.model.remote.wizard.answer.AnswerItineraryRemoteData

/**
 * Both captions are declared non-null, unlike heading, and the answer is an
 * AnswerItineraryRemoteData.
 */
data class QuestionItineraryRemoteData(
    override val type: String,
    override val mandatory: Boolean,
    @SerializedName("question_title") override val questionTitle: String,
    @SerializedName("answer_title") override val answerTitle: String,
    override val heading: String?,
    @SerializedName("from_caption") val fromCaption: String,
    @SerializedName("to_caption") val toCaption: String,
    override val answer: AnswerItineraryRemoteData?
) : QuestionRemoteData<AnswerItineraryRemoteData>
