/*
 * Exception with a fixed message saying no user is logged in.
 */
package com.normevio.repositories.exceptions.account

import com.normevio.exceptions.NormevioException

class NotLoggedException : NormevioException("User not logged")
