/*
 * Placeholder tokens for a date and a time in display masks.
 */
package com.normevio.models.wizard.answer;

class FormatDateHelper {
    public static final String VALUE_DATE_FORMAT_KEY = "{{date}}";
    public static final String VALUE_TIME_FORMAT_KEY = "{{time}}";
}
