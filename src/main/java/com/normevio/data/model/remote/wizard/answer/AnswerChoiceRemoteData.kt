/*
 * Choice answer payload whose type tag selects single or multiple selection of the listed options.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.AnswerRemoteData
import com.normevio.data.model.remote.wizard.answer.choice.AnswerChoiceOptionRemoteData

data class AnswerChoiceRemoteData(override val type: String, val choices: ArrayList<AnswerChoiceOptionRemoteData>) : AnswerRemoteData
