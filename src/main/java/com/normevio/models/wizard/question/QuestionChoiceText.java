/*
 * Text-typed question choice whose answer is an AnswerText created on first request, with the last
 * typed value stored alongside.
 */
package com.normevio.models.wizard.question;

import com.normevio.models.wizard.answer.AnswerText;

public class QuestionChoiceText extends QuestionChoice<AnswerText> {
  /**
   * The text last typed for this choice, kept for display.
   */
  private String currentValue;

  public QuestionChoiceText() {
    // The inherited type field is set to text for every instance.
    type = "text";
  }

  public void setCurrentValue(String currentValue) {
    this.currentValue = currentValue;
  }

  /**
   * The first call creates an empty text answer carrying this choice's id.
   */
  @Override
  public AnswerText getAnswer() {
    if (answer == null) {
      answer = new AnswerText(id);
    }
    return answer;
  }
}
