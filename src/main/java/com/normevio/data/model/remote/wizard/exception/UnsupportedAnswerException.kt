/*
 * An exception with no message or cause, so callers can only tell it apart by its type.
 */
package com.normevio.data.model.remote.wizard.exception

class UnsupportedAnswerException : Exception()
