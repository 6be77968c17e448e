/*
 * Remote choice option with only the three shared fields and no answer format.
 */
package com.normevio.data.model.remote.wizard.question.choice

data class QuestionChoiceOptionIdRemoteData(
    override val type: String,
    override val id: String,
    override val label: String
) : QuestionChoiceOptionRemoteData
