/*
 * Stores a time of day as a string in the hour-minute format from UtilsDateFormat, reading an
 * empty or null value as "12:00". Hour and minute are recovered by parsing that string, falling
 * back to 12 and 30 when parsing fails. getDisplayValue formats them with the time format and
 * places the result in an optional display mask. The parsing methods and setTime(int, int) all
 * work through one static Calendar shared by every instance, so each call overwrites what the
 * previous one left in it.
 */
package com.normevio.models.wizard.answer;

import com.normevio.models.ExcludedField;
import com.normevio.utils.UtilsDateFormat;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class AnswerTime extends Answer {
    private static final transient Calendar calendar = Calendar.getInstance();
    private String id;
    @ExcludedField
    private String displayMask;
    private String value;

    public AnswerTime() {
        this.type = "time";
    }

    public AnswerTime(String id, String displayMask) {
        this.type = "time";
        this.id = id;
        this.displayMask = displayMask;
    }

    /**
     * Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, set here on a fresh Calendar. The mask
     * is applied only when it contains "{{date}}", so "At {{date}}" yields "At " followed by the
     * formatted time, and any other mask is ignored.
     */
    public String getDisplayValue() {
        Calendar instance = Calendar.getInstance();
        instance.set(11, getHourOfDay());
        instance.set(12, getMinute());
        UtilsDateFormat.Companion companion = UtilsDateFormat.Companion;
        String formattedDateString = companion.getTimeFormat().format(instance.getTime());
        return (this.displayMask == null || this.displayMask.isEmpty() || !this.displayMask.contains("{{date}}")) ? formattedDateString : this.displayMask.replace("{{date}}", formattedDateString);
    }

    public int getHourOfDay() {
        try {
            UtilsDateFormat.Companion companion = UtilsDateFormat.Companion;
            Date parse = companion.getHourMinuteFormat().parse(getTime());
            if (parse != null) {
                calendar.setTime(parse);
                return calendar.get(11);
            }
            // Reached when parse returns null; together with the catch below, this gives a default
            // hour of 12.
            return 12;
        } catch (ParseException unused) {
            return 12;
        }
    }

    @Override
    public String getId() {
        return this.id;
    }

    public int getMinute() {
        try {
            UtilsDateFormat.Companion companion = UtilsDateFormat.Companion;
            Date parse = companion.getHourMinuteFormat().parse(getTime());
            if (parse != null) {
                calendar.setTime(parse);
                return calendar.get(12);
            }
            return 30;
        } catch (ParseException unused) {
            return 30;
        }
    }

    public String getTime() {
        return getValue();
    }

    public String getValue() {
        return (this.value == null || this.value.isEmpty()) ? "12:00" : this.value;
    }

    @Override
    public boolean isValid() {
        try {
            UtilsDateFormat.Companion companion = UtilsDateFormat.Companion;
            Date parse = companion.getHourMinuteFormat().parse(getTime());
            if (parse != null) {
                calendar.setTime(parse);
                return true;
            }
            return false;
        } catch (ParseException unused) {
            return false;
        }
    }

    public void setDisplayMask(String str) {
        this.displayMask = str;
    }

    public void setTime(String str) {
        setValue(str);
    }

    public void setValue(String str) {
        this.value = str;
    }

    /**
     * Sets hour and minute on the shared Calendar, which keeps its other fields from earlier use,
     * then formats it and stores the resulting string through setTime(String).
     */
    public void setTime(int i, int i2) {
        Calendar calendar2 = calendar;
        calendar2.set(11, i);
        calendar2.set(12, i2);
        UtilsDateFormat.Companion companion = UtilsDateFormat.Companion;
        setTime(companion.getHourMinuteFormat().format(calendar2.getTime()));
    }
}
