/*
 * Yes/no answer whose label "boolean" is set in the constructor. It becomes valid only once
 * setValue receives true or false, not null.
 */
package com.normevio.models.wizard.answer;

public class AnswerBoolean extends Answer {
    /**
     * Null until a choice is made.
     */
    private Boolean value;

    public AnswerBoolean() {
        this.type = "boolean";
    }

    public Boolean getValue() {
        return this.value;
    }

    @Override
    public boolean isValid() {
        return this.value != null;
    }

    public void setValue(Boolean value) {
        this.value = value;
    }
}
