package com.normevio.models.wizard.question;

import com.normevio.models.wizard.answer.AnswerChoicesMultiple;

/**
 * A question to select a package within a specific category.
 */
public class QuestionChoicesBrowsePackage extends QuestionChoices<AnswerChoicesMultiple> {
  private String categoryId;

  /**
   * "browse_package" is one of the two types isMultiple() accepts, so several packages can be
   * selected.
   */
  public QuestionChoicesBrowsePackage() {
    type = "browse_package";
  }

  public String getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }
}
