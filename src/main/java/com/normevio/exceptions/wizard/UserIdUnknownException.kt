package com.normevio.exceptions.wizard

import com.normevio.exceptions.NormevioException

/**
 * Extends NormevioException rather than WizardException, so WizardException handlers will not catch
 * it.
 */
class UserIdUnknownException : NormevioException("User id unknown")
