/*
 * Base for one selectable entry inside a QuestionChoices list, identified by id and label; each
 * subclass must implement getAnswer to build its own answer type.
 */
package com.normevio.models.wizard.question;

import com.normevio.models.wizard.answer.Answer;

public abstract class QuestionChoice<T extends Answer> extends Question<T> {
  public String id;
  public String label;

  public String getId() {
    return id;
  }

  public String getLabel() {
    return label;
  }

  @Override
  public void removeAnswer() {
    answer = null;
  }

  @Override
  public void setAnswer(T answer) {
    this.answer = answer;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Subclasses return a lazily created answer here, which QuestionChoices relies on for the id.
   */
  @Override
  public abstract T getAnswer();
}
