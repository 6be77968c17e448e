/*
 * Date question whose answer starts as an empty AnswerDate created on first read, so getAnswer
 * never returns null.
 */
package com.normevio.models.wizard.question;

import com.normevio.models.wizard.answer.AnswerDate;

public class QuestionDate extends Question<AnswerDate> {

  public QuestionDate() {
    type = "date";
  }

  @Override
  public AnswerDate getAnswer() {
    if (answer == null) {
      answer = new AnswerDate();
    }
    return answer;
  }
}
