/*
 * Holds a chosen option as an id and a value, with an optional notice. Only the id counts for
 * validity: it must be non-null and non-empty, while value and notice are never checked.
 */
package com.normevio.models.wizard.answer;

public class AnswerOption extends Answer {
    public String id;
    private String notice;
    public String value;

    public AnswerOption() {
        this.type = "option";
    }

    public AnswerOption(String id, String value) {
        this.type = "option";
        this.id = id;
        this.value = value;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public String getNotice() {
        return this.notice;
    }

    @Override
    public boolean isValid() {
        return (this.id == null || this.id.isEmpty()) ? false : true;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
