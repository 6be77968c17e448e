/*
 * Maps an answered-wizard remote record to the domain AnswerWizard, copying the id and user id and
 * converting the nested wizard.
 */
package com.normevio.data.model.remote.wizard

import com.normevio.data.model.remote.wizard.exception.UnsupportedAnswerException
import com.normevio.data.model.remote.wizard.exception.UnsupportedQuestionException
import com.normevio.domain.model.demand.AnswerWizard

/**
 * Both exceptions can only come from the nested wizard conversion, and nothing is caught here.
 */
@Throws(UnsupportedAnswerException::class, UnsupportedQuestionException::class)
fun AnswerWizardRemoteData.toDomain(): AnswerWizard {
    return AnswerWizard(
            id,
            userId,
            wizard.toDomain()
    )
}
