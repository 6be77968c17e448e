/*
 * Plain option entry whose answer is built from its id and label, with type fixed to "option".
 */
package com.normevio.models.wizard.question;

import com.normevio.models.wizard.answer.AnswerOption;

public class QuestionChoiceOption extends QuestionChoice<AnswerOption> {
  private String notice;

  public QuestionChoiceOption() {
    type = "option";
  }

  private boolean hasNotice() {
    return notice != null && !notice.isEmpty();
  }

  public void setNotice(String notice) {
    this.notice = notice;
  }

  @Override
  public AnswerOption getAnswer() {
    if (answer == null) {
      answer = new AnswerOption(id, label);
    }
    // The notice is copied onto the answer on every read, not only at creation, so a notice set
    // after the first read still reaches it; a null or empty notice leaves the answer untouched.
    if (hasNotice()) {
      answer.setNotice(notice);
    }
    return answer;
  }
}
