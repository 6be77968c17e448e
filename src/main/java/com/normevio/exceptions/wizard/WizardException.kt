package com.normevio.exceptions.wizard

import com.normevio.exceptions.NormevioException

/**
 * Catching this covers bad-index and bad-type wizard errors, and it is still a NormevioException.
 */
abstract class WizardException(message: String) : NormevioException(message)
