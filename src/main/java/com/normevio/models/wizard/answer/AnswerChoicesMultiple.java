/*
 * Choice answer labelled "multiple_choices"; all its behaviour comes from AnswerChoices.
 */
package com.normevio.models.wizard.answer;

public class AnswerChoicesMultiple extends AnswerChoices {

    public AnswerChoicesMultiple() {
        this.type = "multiple_choices";
    }
}
