package com.normevio.models.wizard.question;

import com.normevio.models.wizard.answer.AnswerChoices;

/**
 * A question to select category from root categories.
 */
public class QuestionChoicesBrowseRootCategory<T extends AnswerChoices> extends QuestionChoices<T> {

  /**
   * This type is not in isMultiple(), so a single selection is kept.
   */
  public QuestionChoicesBrowseRootCategory() {
    type = "browse_root_category";
  }
}
