/*
 * Enumerates account session states, from unknown or anonymous to connected, banned or deleted.
 */
package com.normevio.domain.model.user

enum class AccountSessionState {
    UNKNOWN,
    CONNECTED,
    BANNED,
    DELETED,
    ANONYMOUS
}
