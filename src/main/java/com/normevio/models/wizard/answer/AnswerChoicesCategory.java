/*
 * Category answer labelled "category". It overrides getId, for which the base gives null, so
 * AnswerChoices can replace it by id, and it is valid only with a non-empty id.
 */
package com.normevio.models.wizard.answer;

/**
 * The category picked in a browse question; the label is kept as the value.
 */
public class AnswerChoicesCategory extends Answer {
    private String id;
    private String value;

    public AnswerChoicesCategory(String id, String label) {
        this.type = "category";
        this.id = id;
        this.value = label;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public boolean isValid() {
        return this.id != null && !this.id.isEmpty();
    }
}
