/*
 * One constructor wraps a cause; the other reports an unsupported code plus its error body.
 */
package com.normevio.exceptions

class UnknownErrorException : NormevioException {
    constructor(cause: Throwable) : super(
        "Error not supported",
        cause
    )

    constructor(code: Int, errorBody: String) : super(
        "This error code $code is not supported. The error body is $errorBody"
    )
}
