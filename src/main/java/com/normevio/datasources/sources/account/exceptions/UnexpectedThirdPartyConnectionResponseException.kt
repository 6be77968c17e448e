/*
 * Defines a NormevioException subclass whose fixed message reports a third-party connection
 * returning no profile.
 */
package com.normevio.datasources.sources.account.exceptions

import com.normevio.exceptions.NormevioException

class UnexpectedThirdPartyConnectionResponseException :
    NormevioException("Third party connection do not send back profile")
