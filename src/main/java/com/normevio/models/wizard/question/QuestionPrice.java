/*
 * Price question bounded by price_min and price_max from JSON, which seed the AnswerPrice created
 * on first read.
 */
package com.normevio.models.wizard.question;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.wizard.answer.AnswerPrice;

public class QuestionPrice extends Question<AnswerPrice> {
  private String caption;
  @SerializedName("price_max")
  private int priceMax;
  @SerializedName("price_min")
  private int priceMin;

  public QuestionPrice() {
    type = "price";
  }

  public String getPriceCaption() {
    return caption;
  }

  public int getPriceMax() {
    return priceMax;
  }

  public int getPriceMin() {
    return priceMin;
  }

  @Override
  public boolean isMandatory() {
    // True when flagged mandatory or when an existing answer fails either check, so an invalid
    // answer makes even an optional question mandatory; hasAnswer is tested first because
    // getAnswer would otherwise create an answer.
    return mandatory || (hasAnswer() &&
        (!getAnswer().isValid() || !getAnswer().isMaxValid()));
  }

  @Override
  public AnswerPrice getAnswer() {
    if (answer == null) {
      answer = new AnswerPrice(priceMin, priceMax);
    }
    return answer;
  }
}
