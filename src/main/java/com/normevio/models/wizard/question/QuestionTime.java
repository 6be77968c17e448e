/*
 * Time question with a minute_step value from JSON, 0 when absent; getAnswer creates an empty
 * AnswerTime on first read so it never returns null.
 */
package com.normevio.models.wizard.question;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.wizard.answer.AnswerTime;

public class QuestionTime extends Question<AnswerTime> {
  @SerializedName("minute_step")
  private int minuteStep;

  public QuestionTime() {
    type = "time";
  }

  public int getMinuteStep() {
    return minuteStep;
  }

  @Override
  public AnswerTime getAnswer() {
    if (answer == null) {
      answer = new AnswerTime();
    }
    return answer;
  }
}
