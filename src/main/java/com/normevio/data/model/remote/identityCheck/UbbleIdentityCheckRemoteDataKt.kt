/*
 * Copies both remote strings unchanged into the domain IdentityCheck, field for field.
 */
package com.normevio.data.model.remote.identityCheck

import com.normevio.domain.model.identitycheck.IdentityCheck

fun UbbleIdentityCheckRemoteData.toDomain() = IdentityCheck(
    url = url,
    redirectDeeplink = redirectDeeplink
)
