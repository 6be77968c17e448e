/*
 * Unchecked exception that always carries the same fixed message.
 */
package com.normevio.data.model.local

class InvalidAccountProfileException() :
    RuntimeException("Missing private data in profile for current account")
