/*
 * Serializable contract for remote questions, generic over their answer kind; the type string
 * decides which concrete mapper converts them.
 */
package com.normevio.data.model.remote.wizard

import java.io.Serializable

interface QuestionRemoteData<T : AnswerRemoteData> : Serializable {

    val answer: T?

    val answerTitle: String?
    val heading: String?
    val mandatory: Boolean
    val questionTitle: String
    val type: String
}
