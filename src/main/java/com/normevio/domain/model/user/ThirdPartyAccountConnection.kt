/*
 * Serializable pairing of a Profile with an isCreatedAccount flag.
 */
package com.normevio.domain.model.user

import java.io.Serializable

data class ThirdPartyAccountConnection(
        val isCreatedAccount: Boolean,
        val profile: Profile
) : Serializable
