/*
 * Question made of a list of QuestionChoice entries whose own answers are merged into one
 * AnswerChoices aggregate held by this question. Each save method fetches the answer of the choice
 * at an index, fills it where needed and adds it to the aggregate; for single-selection types it
 * first clears every other choice so only one stays selected. removeAnswer keeps both sides in
 * step by dropping the item from the aggregate and resetting the choice. getAnswer creates the
 * aggregate lazily and reapplies date and time display formats from the matching choices on every
 * call.
 */
package com.normevio.models.wizard.question;

import com.normevio.exceptions.wizard.WizardBadQuestionChoiceIndex;
import com.normevio.models.wizard.answer.Answer;
import com.normevio.models.wizard.answer.AnswerChoices;
import com.normevio.models.wizard.answer.AnswerChoicesCategory;
import com.normevio.models.wizard.answer.AnswerChoicesMultiple;
import com.normevio.models.wizard.answer.AnswerChoicesRootCategory;
import com.normevio.models.wizard.answer.AnswerChoicesSingle;
import com.normevio.models.wizard.answer.AnswerDate;
import com.normevio.models.wizard.answer.AnswerDatetime;
import com.normevio.models.wizard.answer.AnswerOption;
import com.normevio.models.wizard.answer.AnswerText;
import com.normevio.models.wizard.answer.AnswerTime;

import java.util.ArrayList;

import timber.log.Timber;

public abstract class QuestionChoices<V extends AnswerChoices> extends Question<V> {
  /**
   * Null until the first addChoice unless filled from JSON; getQuestion, hasAnswer, size and
   * removeAnswer check for null, while the save methods index it directly.
   */
  public ArrayList<QuestionChoice> choices;

  /**
   * Clears every choice except the one at index, which gives single-selection types their
   * one-answer rule; each removal also updates the aggregate.
   */
  private void removeForSingleAnswer(int index) {
    for (int position = 0; position < choices.size(); position++) {
      if (position != index) {
        removeAnswer(position);
      }
    }
  }

  public void addChoice(QuestionChoice choice) {
    if (choices == null) {
      choices = new ArrayList<>();
    }
    choices.add(choice);
  }

  public QuestionChoice getQuestion(int index) {
    // Returns null for a negative or out-of-range index or a missing list instead of throwing.
    if (index >= 0 && choices != null && choices.size() > index) {
      return choices.get(index);
    }
    return null;
  }

  public boolean hasAnswer(int index) {
    if (index >= 0 && choices != null && choices.size() > index && choices.get(index).hasAnswer()) {
      return true;
    }
    return false;
  }

  public boolean isMultiple() {
    // Only these two type strings allow several selections; any other type, including
    // single_choice and the browse category types, gets single-selection behaviour and an
    // AnswerChoicesSingle aggregate.
    return "multiple_choices".equals(type) || "browse_package".equals(type);
  }

  public void removeAnswer(int index) {
    // An index at or past the end does nothing.
    if (choices != null && choices.size() > index) {
      Answer answer = choices.get(index).getAnswer();
      // getAnswer creates an empty aggregate if none exists, and the check below then sets it back
      // to null.
      getAnswer().removeItem(answer.getId());
      // When the last item goes, the aggregate itself is cleared so hasAnswer reports false for
      // the whole question; the choice is reset only after its id has been read, since its answer
      // supplies that id.
      if (!getAnswer().hasRemainingAnswer()) {
        this.answer = null;
      }
      choices.get(index).removeAnswer();
    }
  }

  public void saveAnswer(int index) {
    // For a single-selection type, earlier picks are cleared before the new one is added; the
    // choice at index must return an AnswerOption or the cast throws.
    if (!isMultiple()) {
      removeForSingleAnswer(index);
    }
    AnswerOption answer = (AnswerOption) choices.get(index).getAnswer();
    getAnswer().addValue(answer);
  }

  public void saveCategoryAnswer(int index) {
    // Category selections always clear the other choices, whatever isMultiple says, so only one
    // category stays selected.
    removeForSingleAnswer(index);
    AnswerChoicesCategory answer = (AnswerChoicesCategory) choices.get(index).getAnswer();
    getAnswer().addValue(answer);
  }

  public void saveRootCategoryAnswer(int index) {
    removeForSingleAnswer(index);
    AnswerChoicesRootCategory answer = (AnswerChoicesRootCategory) choices.get(index).getAnswer();
    getAnswer().addValue(answer);
  }

  public int size() {
    if (choices == null) {
      return 0;
    }
    return choices.size();
  }

  @Override
  public V getAnswer() {
    // The aggregate class follows isMultiple at creation time; changing type later does not
    // replace an existing aggregate.
    if (answer == null) {
      if (isMultiple()) {
        answer = (V) new AnswerChoicesMultiple();
      } else {
        answer = (V) new AnswerChoicesSingle();
      }
    }
    // For each stored answer, the first choice with the same id supplies the answer_format used as
    // its display mask; text answers and unmatched ids are left as they are, and a date answer
    // must come from a QuestionChoiceDate, and likewise for time and datetime, or the casts throw.
    for (Answer answer : ((AnswerChoices) this.answer).getAnswers()) {
      for (QuestionChoice choice : choices) {
        if (choice.id.equals(answer.getId())) {
          switch (answer.getType()) {
            case "text":
              break;
            case "date":
              ((AnswerDate) answer).setDisplayMask(((QuestionChoiceDate) choice).getAnswerFormat());
              break;
            case "time":
              ((AnswerTime) answer).setDisplayMask(((QuestionChoiceTime) choice).getAnswerFormat());
              break;
            case "datetime":
              ((AnswerDatetime) answer).setDisplayMask(((QuestionChoiceDatetime) choice).getAnswerFormat());
              break;
          }
          break;
        }
      }
    }
    return answer;
  }

  /* ---------- TEXT QUESTION CHOICES --------- */

  public void saveAnswer(int index, String value) {
    // Only a choice whose answer type is text is saved; any other type logs an error through
    // Timber with the index and question title and leaves all answers unchanged.
    if ("text".equals(choices.get(index).getAnswer().getType())) {
      if (!isMultiple()) {
        removeForSingleAnswer(index);
      }
      AnswerText answer = (AnswerText) choices.get(index).getAnswer();
      answer.setValue(value);
      getAnswer().addValue(answer);
    } else {
      Timber.e(new WizardBadQuestionChoiceIndex(index, questionTitle));
    }
  }

  /* ---------- DATE/TIME/DATETIME QUESTION CHOICES --------- */

  public void saveAnswer(int index, int year, int month, int day) {
    // Same flow as the option save: clear others for single selection, fill the choice's answer,
    // then add it to the aggregate; the choice must return an AnswerDate.
    if (!isMultiple()) {
      removeForSingleAnswer(index);
    }
    AnswerDate answer = (AnswerDate) choices.get(index).getAnswer();
    answer.setDate(year, month, day);
    getAnswer().addValue(answer);
  }

  public void saveAnswer(int index, int hour, int minute) {
    if (!isMultiple()) {
      removeForSingleAnswer(index);
    }
    AnswerTime answer = (AnswerTime) choices.get(index).getAnswer();
    answer.setTime(hour, minute);
    getAnswer().addValue(answer);
  }

  /**
   * Date and time are both set on the same AnswerDatetime before it is added, so the aggregate
   * receives the full value.
   */
  public void saveAnswer(int index, int year, int month, int day, int hour, int minute) {
    if (!isMultiple()) {
      removeForSingleAnswer(index);
    }
    AnswerDatetime answer = (AnswerDatetime) choices.get(index).getAnswer();
    answer.setDate(year, month, day);
    answer.setTime(hour, minute);
    getAnswer().addValue(answer);
  }
}
