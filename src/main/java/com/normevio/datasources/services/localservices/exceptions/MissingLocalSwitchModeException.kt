/*
 * Exception with the fixed message "Missing switch mode in local" and no fields.
 */
package com.normevio.datasources.services.localservices.exceptions

import com.normevio.exceptions.NormevioException

class MissingLocalSwitchModeException :
    NormevioException("Missing switch mode in local")
