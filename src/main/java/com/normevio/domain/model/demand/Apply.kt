/*
 * Serializable authorization result carrying a type and a follow-up action, plus an optional
 * reason and dialog.
 */
package com.normevio.domain.model.demand

import java.io.Serializable

data class Apply(
    val isAuthorized: Boolean,
    val type: Type,
    val action: Action,
    val reason: String?,
    val dialog: ApplyDialog?
) : Serializable {
    /**
     * Inside Apply, this nested enum shadows the package-level Action enum.
     */
    enum class Action {
        NONE,
        SUPPORT_CLIENT_CHAT,
        URL
    }

    enum class Type {
        STANDARD, LEAD
    }
}
