/*
 * String constants for the type field of remote questions; the wizard mapper switches on them to
 * choose each question's concrete class.
 */
package com.normevio.data.model.remote.wizard

open class Type {

    companion object {

        const val BOOLEAN = "boolean"

        const val DATE = "date"
        const val DATETIME = "datetime"

        const val ITINERARY = "itinerary"

        const val LOCATION = "location"

        /**
         * The value is the plural multiple_choices, unlike the constant's name.
         */
        const val MULTIPLE_CHOICE = "multiple_choices"

        const val OPTION = "option"

        const val PHOTOS = "photos"
        const val PRICE = "price"

        const val SINGLE_CHOICE = "single_choice"

        const val TEXT = "text"
        const val TIME = "time"

        const val ZONE = "zone"
    }

}
