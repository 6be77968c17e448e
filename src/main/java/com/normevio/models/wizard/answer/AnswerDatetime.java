/*
 * Date-and-time answer that stores one moment as an ISO date-time string. Every getter parses it
 * again through getCalendar, which falls back to the current moment, so the display methods always
 * return text while isValid still reports a missing or unparseable value. setDate and setTime each
 * start from the stored moment, change only their own part and write the string back, so they can
 * be called in either order.
 */
package com.normevio.models.wizard.answer;

import com.normevio.models.ExcludedField;
import com.normevio.utils.UtilsDateFormat;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class AnswerDatetime extends Answer {
    private String id;
    @ExcludedField
    private String displayMask;
    /**
     * The moment as isoDateTimeFormat writes it, e.g. "2013-11-11 12:25".
     */
    private String value;

    public AnswerDatetime() {
        this.type = "datetime";
    }

    public AnswerDatetime(String id, String displayMask) {
        this.type = "datetime";
        this.id = id;
        this.displayMask = displayMask;
    }

    /**
     * The stored moment, or now when none is stored or it does not parse.
     */
    private Calendar getCalendar() {
        // A new Calendar is built on each call, so the setters can change it without affecting any
        // shared state.
        Calendar calendar = Calendar.getInstance();
        Date parse = parseValue();
        if (parse != null) {
            calendar.setTime(parse);
        }
        return calendar;
    }

    /**
     * The stored moment, or now when none is stored or it does not parse.
     */
    public Date getTime() {
        return getCalendar().getTime();
    }

    /**
     * The day in short form, e.g. "11/11/2013".
     */
    public String getDateValue() {
        return UtilsDateFormat.Companion.getShortDateFormat().format(getCalendar().getTime());
    }

    /**
     * "{{date}}" and "{{time}}" in displayMask are replaced by the long day and the time; with no
     * placeholder in the mask the whole moment is written as "11 novembre 2013 à 09:00".
     */
    public String getDisplayValue() {
        Date date = getCalendar().getTime();
        // A mask with only one of the two placeholders gets only that one replaced: "at {{time}}"
        // gives "at 09:00".
        if (this.displayMask == null || !(this.displayMask.contains(FormatDateHelper.VALUE_DATE_FORMAT_KEY) || this.displayMask.contains(FormatDateHelper.VALUE_TIME_FORMAT_KEY))) {
            return UtilsDateFormat.Companion.getDateTimeFormatFr().format(date);
        }
        return this.displayMask
                .replace(FormatDateHelper.VALUE_DATE_FORMAT_KEY, UtilsDateFormat.Companion.getLongDateFormat().format(date))
                .replace(FormatDateHelper.VALUE_TIME_FORMAT_KEY, UtilsDateFormat.Companion.getTimeFormat().format(date));
    }

    @Override
    public String getId() {
        return this.id;
    }

    public String getTimeValue() {
        return UtilsDateFormat.Companion.getTimeFormat().format(getCalendar().getTime());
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
            return UtilsDateFormat.Companion.getIsoDateTimeFormat().parse(this.value);
        } catch (ParseException unused) {
            return null;
        }
    }

    /**
     * Changes the day and keeps the time; the month is zero-based, as in Calendar.MONTH.
     */
    public void setDate(int year, int month, int day) {
        Calendar calendar = getCalendar();
        // Before any moment is stored, the time comes from now: at 09:30, setDate(2013, 10, 11)
        // stores "2013-11-11 09:30".
        calendar.set(year, month, day);
        this.value = UtilsDateFormat.Companion.getIsoDateTimeFormat().format(calendar.getTime());
    }

    public void setDisplayMask(String displayMask) {
        this.displayMask = displayMask;
    }

    /**
     * Changes the time and keeps the day.
     */
    public void setTime(int hourOfDay, int minute) {
        Calendar calendar = getCalendar();
        // Seconds are not in the stored format, so only hour and minute are kept: setTime(14, 5)
        // on "2013-11-11 12:25" stores "2013-11-11 14:05".
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        this.value = UtilsDateFormat.Companion.getIsoDateTimeFormat().format(calendar.getTime());
    }
}
