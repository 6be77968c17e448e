/*
 * Exception with a fixed message saying the user account is deleted.
 */
package com.normevio.repositories.exceptions.account

import com.normevio.exceptions.NormevioException

class DeletedAccountException : NormevioException("User account is deleted")
