/*
 * Photo question with an optional picture limit and a reference string generated on demand.
 */
package com.normevio.models.wizard.question;

import com.normevio.models.wizard.answer.AnswerPhotos;

import java.util.UUID;

public class QuestionPhotos extends Question<AnswerPhotos> {
  private int max;
  private String reference = "";

  public QuestionPhotos() {
    type = "photos";
  }

  public int getMaxPicture() {
    return max;
  }

  public String getReference() {
    // A missing or empty reference is replaced once by a random UUID and kept, so later calls
    // return the same value.
    if (reference == null || reference.isEmpty()) {
      reference = UUID.randomUUID().toString();
    }
    return reference;
  }

  @Override
  public AnswerPhotos getAnswer() {
    if (answer == null) {
      // A max of zero or below, the default when JSON omits it, uses the AnswerPhotos default
      // constructor instead of a limit.
      if (max > 0) {
        answer = new AnswerPhotos(max);
      } else {
        answer = new AnswerPhotos();
      }
    }
    return answer;
  }
}
