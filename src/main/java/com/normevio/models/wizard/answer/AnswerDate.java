/*
 * Date answer that stores the chosen day as an ISO-formatted string and parses it again on every
 * read. getTime, getDisplayValue and isValid all go through parseValue, so a value that does not
 * parse counts as invalid yet still displays as today. setDate is the only method that sets value,
 * and @ExcludedField marks displayMask to be left out.
 */
package com.normevio.models.wizard.answer;

import com.normevio.models.ExcludedField;
import com.normevio.utils.UtilsDateFormat;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class AnswerDate extends Answer {
    private String id;
    @ExcludedField
    private String displayMask;
    /**
     * The day as isoDateFormat writes it, e.g. "2013-11-11".
     */
    private String value;

    public AnswerDate() {
        this.type = "date";
    }

    public AnswerDate(String id, String displayMask) {
        this.type = "date";
        this.id = id;
        this.displayMask = displayMask;
    }

    /**
     * The day in long form, e.g. "11 novembre 2013". It replaces "{{date}}" in displayMask; a mask
     * without the placeholder is ignored.
     */
    public String getDisplayValue() {
        String formattedDateString = UtilsDateFormat.Companion.getLongDateFormat().format(getTime());
        // For example, the mask "On {{date}}" gives "On 11 novembre 2013".
        return (this.displayMask == null || !this.displayMask.contains(FormatDateHelper.VALUE_DATE_FORMAT_KEY)) ? formattedDateString : this.displayMask.replace(FormatDateHelper.VALUE_DATE_FORMAT_KEY, formattedDateString);
    }

    @Override
    public String getId() {
        return this.id;
    }

    /**
     * The stored day, or now when no day is stored or it does not parse.
     */
    public Date getTime() {
        Date parse = parseValue();
        return parse != null ? parse : new Date();
    }

    @Override
    public boolean isValid() {
        return parseValue() != null;
    }

    private Date parseValue() {
        if (this.value == null) {
            return null;
        }
        try {
            return UtilsDateFormat.Companion.getIsoDateFormat().parse(this.value);
        } catch (ParseException unused) {
            return null;
        }
    }

    /**
     * The month is zero-based, as in Calendar.MONTH.
     */
    public void setDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Only the day is formatted, so the current time of day from getInstance is dropped:
        // setDate(2013, 10, 11) stores "2013-11-11". The calendar is lenient, so day 31 in a
        // 30-day month rolls into the next month.
        calendar.set(year, month, day);
        this.value = UtilsDateFormat.Companion.getIsoDateFormat().format(calendar.getTime());
    }

    public void setDisplayMask(String displayMask) {
        this.displayMask = displayMask;
    }
}
