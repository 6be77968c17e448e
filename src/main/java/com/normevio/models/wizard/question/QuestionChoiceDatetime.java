/*
 * Date-and-time entry in a choices list; its AnswerDatetime is created on first read from the
 * entry id and the answer_format taken from JSON, which QuestionChoices also reapplies as a
 * display mask.
 */
package com.normevio.models.wizard.question;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.wizard.answer.AnswerDatetime;

public class QuestionChoiceDatetime extends QuestionChoice<AnswerDatetime> {
  @SerializedName("answer_format")
  private String answerFormat;

  public QuestionChoiceDatetime() {
    type = "datetime";
  }

  public String getAnswerFormat() {
    return answerFormat;
  }

  @Override
  public AnswerDatetime getAnswer() {
    if (answer == null) {
      answer = new AnswerDatetime(id, answerFormat);
    }
    return answer;
  }
}
