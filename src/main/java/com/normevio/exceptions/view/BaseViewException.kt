package com.normevio.exceptions.view

/**
 * Extends RuntimeException directly, so catching NormevioException will not catch these view
 * errors.
 */
abstract class BaseViewException(message: String) : RuntimeException(message)
