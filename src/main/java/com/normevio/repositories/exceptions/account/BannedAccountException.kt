/*
 * Exception with a fixed message saying the user account is banned.
 */
package com.normevio.repositories.exceptions.account

import com.normevio.exceptions.NormevioException

class BannedAccountException : NormevioException("User account is banned")
