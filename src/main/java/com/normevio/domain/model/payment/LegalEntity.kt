/*
 * Serializable person record; address and firstName can be reassigned, lastName and birthday
 * cannot.
 */
package com.normevio.domain.model.payment

import java.io.Serializable

data class LegalEntity(
    var address: LegalEntityAddress,
    var firstName: String,
    val lastName: String,
    val birthday: String
) : Serializable
