/*
 * Unchecked error whose message embeds the given key and the raw message body.
 */
package com.normevio.exceptions

class ErrorParsingException(errorKey: String, errorBody: String) :
    NormevioException("Impossible to $errorKey the following message: $errorBody")
