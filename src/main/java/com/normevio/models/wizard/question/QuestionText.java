/*
 * Free-text question with length bounds, caption and notice; the bounds seed the AnswerText
 * created on first read, and the minimum also drives isMandatory.
 */
package com.normevio.models.wizard.question;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.wizard.answer.AnswerText;

public class QuestionText extends Question<AnswerText> {
  private String caption;
  @SerializedName("max_length")
  private int maxLength;
  @SerializedName("min_length")
  private int minLength;
  private String notice;

  public QuestionText() {
    type = "text";
  }

  /**
   * True only for a non-empty answer shorter than minLength; a null or empty value does not count,
   * e.g. with minLength 5, "abc" gives true and "" gives false.
   */
  private boolean hasNotReachedMinLength() {
    return hasAnswer() && getAnswer().getValue() != null &&
        !getAnswer().getValue().isEmpty() && getAnswer().getValue().length() < minLength;
  }

  public String getCaption() {
    return caption;
  }

  public int getMaxLength() {
    return maxLength;
  }

  public int getMinLength() {
    return minLength;
  }

  public String getNotice() {
    return notice;
  }

  @Override
  public boolean isMandatory() {
    // An optional question is reported as mandatory while its answer is below the minimum length.
    return mandatory || hasNotReachedMinLength();
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  /**
   * The new value does not reach an already created answer, since it only seeds AnswerText at
   * creation, but hasNotReachedMinLength uses it at once.
   */
  public void setMinLength(int minLength) {
    this.minLength = minLength;
  }

  public void setNotice(String notice) {
    this.notice = notice;
  }

  @Override
  public AnswerText getAnswer() {
    if (answer == null) {
      answer = new AnswerText(minLength, maxLength);
    }
    return answer;
  }
}
