/*
 * Exception with the fixed message "Missing context in local" and no fields.
 */
package com.normevio.datasources.services.localservices.exceptions

import com.normevio.exceptions.NormevioException

class MissingLocalHeaderContextException :
    NormevioException("Missing context in local")
