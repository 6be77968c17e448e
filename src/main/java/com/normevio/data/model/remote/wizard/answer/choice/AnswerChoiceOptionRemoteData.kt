/*
 * Remote answer option with type, id and value strings, marked Java-serializable.
 */
package com.normevio.data.model.remote.wizard.answer.choice

import java.io.Serializable

data class AnswerChoiceOptionRemoteData(
    val type: String,
    val id: String,
    val value: String
): Serializable
