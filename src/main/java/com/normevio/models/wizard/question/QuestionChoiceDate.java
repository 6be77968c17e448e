/*
 * Date entry in a choices list whose lazily created AnswerDate gets the entry id and the
 * answer_format read from JSON.
 */
package com.normevio.models.wizard.question;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.wizard.answer.AnswerDate;

public class QuestionChoiceDate extends QuestionChoice<AnswerDate> {
  @SerializedName("answer_format")
  private String answerFormat;

  public QuestionChoiceDate() {
    type = "date";
  }

  public String getAnswerFormat() {
    return answerFormat;
  }

  @Override
  public AnswerDate getAnswer() {
    // The format is passed only when the answer is first created; QuestionChoices.getAnswer
    // reapplies it as a display mask.
    if (answer == null) {
      answer = new AnswerDate(id, answerFormat);
    }
    return answer;
  }
}
