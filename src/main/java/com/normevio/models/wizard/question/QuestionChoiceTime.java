/*
 * Time entry in a choices list; its AnswerTime is created on first read from the entry id and the
 * answer_format field filled from JSON.
 */
package com.normevio.models.wizard.question;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.wizard.answer.AnswerTime;

public class QuestionChoiceTime extends QuestionChoice<AnswerTime> {
  @SerializedName("answer_format")
  private String answerFormat;

  public QuestionChoiceTime() {
    type = "time";
  }

  public String getAnswerFormat() {
    return answerFormat;
  }

  @Override
  public AnswerTime getAnswer() {
    if (answer == null) {
      answer = new AnswerTime(id, answerFormat);
    }
    return answer;
  }
}
