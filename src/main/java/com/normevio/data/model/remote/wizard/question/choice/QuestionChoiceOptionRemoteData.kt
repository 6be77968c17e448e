/*
 * Contract each remote choice option implements: type, id, label, and Java Serializable.
 */
package com.normevio.data.model.remote.wizard.question.choice

import java.io.Serializable

interface QuestionChoiceOptionRemoteData : Serializable {
    val type: String
    val id: String
    val label: String
}
