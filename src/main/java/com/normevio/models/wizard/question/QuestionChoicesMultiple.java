/*
 * Choices question allowing several selections, since its type makes isMultiple return true.
 */
package com.normevio.models.wizard.question;

import com.normevio.models.wizard.answer.AnswerChoicesMultiple;

public class QuestionChoicesMultiple extends QuestionChoices<AnswerChoicesMultiple> {

  public QuestionChoicesMultiple() {
    type = "multiple_choices";
  }
}
