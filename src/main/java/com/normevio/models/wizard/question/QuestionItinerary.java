/*
 * Itinerary question carrying captions for its start and end points, read from JSON under
 * from_caption and to_caption; getAnswer creates an empty AnswerItinerary on first read so it
 * never returns null.
 */
package com.normevio.models.wizard.question;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.wizard.answer.AnswerItinerary;

public class QuestionItinerary extends Question<AnswerItinerary> {
  @SerializedName("from_caption")
  private String fromCaption;
  @SerializedName("to_caption")
  private String toCaption;

  public QuestionItinerary() {
    type = "itinerary";
  }

  public String getFromCaption() {
    return fromCaption;
  }

  public String getToCaption() {
    return toCaption;
  }

  @Override
  public AnswerItinerary getAnswer() {
    if (answer == null) {
      answer = new AnswerItinerary();
    }
    return answer;
  }
}
