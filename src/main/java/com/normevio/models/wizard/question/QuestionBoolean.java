/*
 * Boolean question carrying labels for its two values, with type fixed to "boolean".
 */
package com.normevio.models.wizard.question;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.wizard.answer.AnswerBoolean;

public class QuestionBoolean extends Question<AnswerBoolean> {
  @SerializedName("false_label")
  private String falseLabel;
  @SerializedName("true_label")
  private String trueLabel;

  public QuestionBoolean() {
    type = "boolean";
  }

  public String getFalseLabel() {
    return falseLabel;
  }

  public String getTrueLabel() {
    return trueLabel;
  }

  @Override
  public AnswerBoolean getAnswer() {
    // Creates an empty AnswerBoolean on first read so callers never get null; after this hasAnswer
    // returns true.
    if (answer == null) {
      answer = new AnswerBoolean();
    }
    return answer;
  }
}
