/*
 * Abstract unchecked base error; subclasses supply a message, optionally together with a cause.
 */
package com.normevio.exceptions

abstract class NormevioException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
