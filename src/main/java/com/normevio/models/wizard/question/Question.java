/*
 * Holds one wizard question and the answer given to it, typed by the answer class T, with Gson
 * serialized names so it can be filled from JSON. Subclasses set type in their constructors, and
 * most override getAnswer to create an empty answer on first read, so callers should read the
 * answer through the getter rather than the field. The hint is optional, and every hint accessor
 * checks it for null first.
 */
package com.normevio.models.wizard.question;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.Hint;
import com.normevio.models.wizard.answer.Answer;

import java.io.Serializable;

public class Question<T extends Answer> implements Serializable {
  public T answer;
  @SerializedName("answer_title")
  public String answerTitle;
  public String heading;
  public Hint hint;
  public boolean mandatory;
  @SerializedName("question_title")
  public String questionTitle;
  public String type;

  public T getAnswer() {
    return answer;
  }

  public String getAnswerTitle() {
    return answerTitle;
  }

  public String getHeading() {
    return heading;
  }

  public String getQuestionTitle() {
    return questionTitle;
  }

  /**
   * Returns null when no hint is attached instead of failing.
   */
  public String getTipsId() {
    return hint != null ? hint.getId() : null;
  }

  public String getTipsTitle() {
    return hint != null ? hint.getTitle() : null;
  }

  public String getType() {
    return type;
  }

  /**
   * Tests the raw field, so it stays false where a subclass getAnswer would lazily create an
   * answer; once getAnswer has been called it returns true.
   */
  public boolean hasAnswer() {
    return answer != null;
  }

  public boolean hasHeading() {
    return heading != null && !heading.isEmpty();
  }

  public boolean hasTips() {
    return hint != null && hint.getId() != null && !hint.getId().isEmpty();
  }

  public boolean isMandatory() {
    return mandatory;
  }

  public void removeAnswer() {
    answer = null;
  }

  public void setAnswer(T answer) {
    this.answer = answer;
  }

  public void setAnswerTitle(String answerTitle) {
    this.answerTitle = answerTitle;
  }

  public void setHeading(String heading) {
    this.heading = heading;
  }

  public void setHint(Hint hint) {
    this.hint = hint;
  }

  public void setMandatory(boolean mandatory) {
    this.mandatory = mandatory;
  }

  public void setQuestionTitle(String questionTitle) {
    this.questionTitle = questionTitle;
  }

  public void setType(String type) {
    this.type = type;
  }
}
