/*
 * Kinds of wizard question and answer, shared by Question.type and Answer.type.
 */
package com.normevio.domain.model.wizard

enum class Type {
    BOOLEAN, DATE, DATETIME, ITINERARY, LOCATION, MULTIPLE_CHOICE, PHOTOS, PRICE, SINGLE_CHOICE, TEXT, TIME, ZONE,
}
