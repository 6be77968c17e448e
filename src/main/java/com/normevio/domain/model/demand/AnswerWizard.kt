/*
 * Serializable record tying a Wizard to an id and a user id.
 */
package com.normevio.domain.model.demand

import com.normevio.domain.model.wizard.Wizard
import java.io.Serializable

data class AnswerWizard(
    val id: String,
    val userId: String,
    val wizard: Wizard
) : Serializable
