/*
 * Enumerates the four visibility values: lead, public, private and restricted.
 */
package com.normevio.domain.model.demand

enum class Visibility {
    LEAD,
    PUBLIC,
    PRIVATE,
    RESTRICTED,
}
