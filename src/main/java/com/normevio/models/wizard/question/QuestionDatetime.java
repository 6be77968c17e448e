/*
 * Date-and-time question with a minute_step value from JSON; the AnswerDatetime is created empty
 * on first read so getAnswer never returns null.
 */
package com.normevio.models.wizard.question;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.wizard.answer.AnswerDatetime;

public class QuestionDatetime extends Question<AnswerDatetime> {
  /**
   * Stays 0 when the JSON omits the key.
   */
  @SerializedName("minute_step")
  private int minuteStep;

  public QuestionDatetime() {
    type = "datetime";
  }

  public int getMinuteStep() {
    return minuteStep;
  }

  @Override
  public AnswerDatetime getAnswer() {
    if (answer == null) {
      answer = new AnswerDatetime();
    }
    return answer;
  }
}
