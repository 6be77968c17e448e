/*
 * Top-level category entry built with id, label and icon, all three of which are passed to its
 * answer when getAnswer first creates it; type is fixed to "root_category".
 */
package com.normevio.models.wizard.question;

import com.normevio.models.wizard.answer.AnswerChoicesRootCategory;

public class QuestionChoiceRootCategory extends QuestionChoice<AnswerChoicesRootCategory> {
  private String icon;

  public QuestionChoiceRootCategory(String id, String label, String icon) {
    type = "root_category";
    this.id = id;
    this.label = label;
    this.icon = icon;
  }

  public String getIcon() {
    return icon;
  }

  @Override
  public AnswerChoicesRootCategory getAnswer() {
    if (answer == null) {
      answer = new AnswerChoicesRootCategory(id, label, icon);
    }
    return answer;
  }
}
