/*
 * Fixed set of three action values, separate from the nested Apply.Action enum.
 */
package com.normevio.domain.model.demand

enum class Action {
    NONE,
    TEXT_INPUT,
    UNAVAILABILITY_PICKER
}
