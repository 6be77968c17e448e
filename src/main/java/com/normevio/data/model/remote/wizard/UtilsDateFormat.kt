/*
 * Parses date, time and date-time strings into Date objects with fixed French-locale patterns,
 * returning the current moment instead of throwing when the text does not match.
 */
package com.normevio.data.model.remote.wizard

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UtilsDateFormat {

    companion object {

        /**
         * The three formatters live in the companion, so every call shares the same instances.
         */
        private val dateFormatter: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE)
        private val timeFormatter: DateFormat = SimpleDateFormat("HH:mm", Locale.FRANCE)
        private val datetimeFormatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.FRANCE)

        /**
         * Text in yyyy-MM-dd form gives midnight of that day in the default time zone, and a
         * ParseException gives a new Date of now.
         */
        fun formatDate(date: String): Date {
            return try {
                dateFormatter.parse(date) ?: Date()
            } catch (error: ParseException) {
                return Date()
            }
        }

        fun formatDatetime(date: String): Date {
            return try {
                datetimeFormatter.parse(date) ?: Date()
            } catch (error: ParseException) {
                return Date()
            }
        }

        /**
         * Only hours and minutes are parsed, so the resulting Date falls on the epoch day at that
         * time in the default time zone.
         */
        fun formatTime(date: String): Date {
            return try {
                timeFormatter.parse(date) ?: Date()
            } catch (error: ParseException) {
                return Date()
            }
        }
    }
}
