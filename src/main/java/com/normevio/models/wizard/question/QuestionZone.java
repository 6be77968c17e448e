/*
 * Zone question holding default, minimum and maximum radius values read from JSON; its AnswerZone
 * is created empty on first read, and the radius values are only exposed through getters, not
 * passed to the answer.
 */
package com.normevio.models.wizard.question;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.wizard.answer.AnswerZone;

/**
 * An object representing information for asking for a zone.
 */
public class QuestionZone extends Question<AnswerZone> {
  /**
   * All three radius fields stay 0 when their JSON keys are absent.
   */
  @SerializedName("radius_default")
  private int radiusDefault;
  @SerializedName("radius_max")
  private int radiusMax;
  @SerializedName("radius_min")
  private int radiusMin;

  public QuestionZone() {
    type = "zone";
  }

  public int getRadiusDefault() {
    return radiusDefault;
  }

  public int getRadiusMax() {
    return radiusMax;
  }

  public int getRadiusMin() {
    return radiusMin;
  }

  @Override
  public AnswerZone getAnswer() {
    if (answer == null) {
      answer = new AnswerZone();
    }
    return answer;
  }
}
