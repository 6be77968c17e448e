/*
 * Lists the two demand actions, dashboard and detail, as enum constants.
 */
package com.normevio.ui.deepLinkDispatcher.model

enum class DemandAction {
    DASHBOARD,
    DETAIL,
}
