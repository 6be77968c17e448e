/*
 * Choices question limited to one selection, since its type makes isMultiple return false.
 */
package com.normevio.models.wizard.question;

import com.normevio.models.wizard.answer.AnswerChoicesSingle;

public class QuestionChoicesSingle extends QuestionChoices<AnswerChoicesSingle> {

  public QuestionChoicesSingle() {
    type = "single_choice";
  }
}
