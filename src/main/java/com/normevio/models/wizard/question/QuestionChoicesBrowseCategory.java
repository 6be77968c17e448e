package com.normevio.models.wizard.question;

import com.normevio.models.wizard.answer.AnswerChoices;

/**
 * A question to select categories from choices.
 */
public class QuestionChoicesBrowseCategory<T extends AnswerChoices> extends QuestionChoices<T> {

  /**
   * This type is not in isMultiple(), so a single selection is kept.
   */
  public QuestionChoicesBrowseCategory() {
    type = "browse_category";
  }
}
