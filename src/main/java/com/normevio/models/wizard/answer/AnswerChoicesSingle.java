/*
 * Choice answer labelled "single_choice"; all its behaviour comes from AnswerChoices.
 */
package com.normevio.models.wizard.answer;

public class AnswerChoicesSingle extends AnswerChoices {

    public AnswerChoicesSingle() {
        this.type = "single_choice";
    }
}
