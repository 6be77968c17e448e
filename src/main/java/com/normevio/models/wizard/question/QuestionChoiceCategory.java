/*
 * Category entry whose constructor sets id and label; its answer is created lazily from those same
 * two values on the first getAnswer call.
 */
package com.normevio.models.wizard.question;

import com.normevio.models.wizard.answer.AnswerChoicesCategory;

public class QuestionChoiceCategory extends QuestionChoice<AnswerChoicesCategory> {

  public QuestionChoiceCategory(String id, String label) {
    type = "category";
    this.id = id;
    this.label = label;
  }

  @Override
  public AnswerChoicesCategory getAnswer() {
    if (answer == null) {
      answer = new AnswerChoicesCategory(id, label);
    }
    return answer;
  }
}
