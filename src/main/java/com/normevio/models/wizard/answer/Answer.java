/*
 * Abstract answer type. Subclasses set type in their constructors and override getId and isValid,
 * so a list of mixed answers can be checked and written uniformly.
 */
package com.normevio.models.wizard.answer;

import java.io.Serializable;

/**
 * Base of every wizard answer. type holds the label ("text", "date", ...) that picks the subclass
 * when the JSON is read back.
 */
public abstract class Answer implements Serializable {
    protected String type;

    /**
     * Answers that carry no id of their own give null.
     */
    public String getId() {
        return null;
    }

    public String getType() {
        return this.type;
    }

    public abstract boolean isValid();
}
