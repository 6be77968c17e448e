/*
 * Page of propositions with its legacy pagination; both fields start null.
 */
package com.normevio.models

import java.io.Serializable

class Propositions : Serializable {
    val pagination: LegacyPagination? = null
    val propositions: List<Proposition>? = null
}
