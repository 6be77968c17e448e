/*
 * Exception with the fixed message "Missing profile in local" and no fields.
 */
package com.normevio.datasources.services.localservices.exceptions

import com.normevio.exceptions.NormevioException

class MissingLocalProfileException :
    NormevioException("Missing profile in local")
