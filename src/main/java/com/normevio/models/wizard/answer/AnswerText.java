/*
 * Holds a free-text answer with an optional id and length bounds that default to zero, where a max
 * of zero or less means no upper limit.
 */
package com.normevio.models.wizard.answer;

import com.normevio.models.ExcludedField;

public class AnswerText extends Answer {
    public String id;
    @ExcludedField
    private int maxLength;
    @ExcludedField
    private int minLength;
    private String value;

    public AnswerText() {
        this.type = "text";
    }

    public AnswerText(int min, int max) {
        this.type = "text";
        this.minLength = min;
        this.maxLength = max;
    }

    public AnswerText(String str) {
        this.type = "text";
        this.id = str;
    }

    public AnswerText(String str, int min, int max) {
        this.type = "text";
        this.id = str;
        this.minLength = min;
        this.maxLength = max;
    }

    private boolean isLimitValid(String str) {
        return str.length() >= this.minLength && (this.maxLength <= 0 || str.length() <= this.maxLength);
    }

    @Override
    public String getId() {
        return this.id;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Bounds apply to the trimmed text: with a min of 3, "  ab " trims to "ab" of length 2 and
     * fails, and a null or blank value is never valid.
     */
    @Override
    public boolean isValid() {
        if (this.value == null) {
            return false;
        }
        String trim = this.value.trim();
        return !trim.isEmpty() && isLimitValid(trim);
    }

    public void setValue(String str) {
        this.value = str;
    }
}
