/*
 * Location question with a caption filled from JSON; its AnswerLocation is created empty on first
 * read, after which hasAnswer returns true.
 */
package com.normevio.models.wizard.question;

import com.normevio.models.wizard.answer.AnswerLocation;

/**
 * An object representing information for asking for location.
 */
public class QuestionLocation extends Question<AnswerLocation> {
  private String caption;

  public QuestionLocation() {
    type = "location";
  }

  public String getCaption() {
    return caption;
  }

  @Override
  public AnswerLocation getAnswer() {
    if (answer == null) {
      answer = new AnswerLocation();
    }
    return answer;
  }
}
