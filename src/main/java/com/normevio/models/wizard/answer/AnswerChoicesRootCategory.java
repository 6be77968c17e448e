/*
 * Root category answer labelled "root_category", built from an id, a label stored as value, and an
 * icon. isValid requires a non-null, non-empty id, and getId overrides the base so AnswerChoices
 * can replace it by id.
 */
package com.normevio.models.wizard.answer;

import com.normevio.models.ExcludedField;

/**
 * The root category picked in a browse question; the label is kept as the value and the icon is
 * not sent.
 */
public class AnswerChoicesRootCategory extends Answer {
    private String id;
    private String value;
    @ExcludedField
    private String icon;

    public AnswerChoicesRootCategory(String id, String label, String icon) {
        this.type = "root_category";
        this.id = id;
        this.value = label;
        this.icon = icon;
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
