/*
 * Exception that keeps a token string beside the fixed message "Token available in local".
 */
package com.normevio.datasources.services.localservices.exceptions

import com.normevio.exceptions.NormevioException

class OldTokenException(val token: String) : NormevioException("Token available in local")
