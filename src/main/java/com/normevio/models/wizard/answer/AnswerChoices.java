/*
 * Abstract base for single and multiple choice answers. It holds the picked answers in a list that
 * starts empty, replaces duplicates by id in addValue, and is valid while at least one picked
 * answer remains.
 */
package com.normevio.models.wizard.answer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Collects the answers of the choices picked in a choice question, under the JSON key "choices".
 */
public abstract class AnswerChoices extends Answer {
    @SerializedName("choices")
    private ArrayList<Answer> answers = new ArrayList<>();

    /**
     * An answer with the same id as one already held replaces it, so a choice is never listed
     * twice.
     */
    public void addValue(Answer answer) {
        // Removing first and then appending moves a re-picked choice to the end: holding [a, b]
        // and adding a new a gives [b, a]. Answers with a null id are never removed, so each one
        // is appended.
        removeItem(answer.getId());
        this.answers.add(answer);
    }

    public ArrayList<Answer> getAnswers() {
        return this.answers;
    }

    public boolean hasRemainingAnswer() {
        return this.answers != null && !this.answers.isEmpty();
    }

    @Override
    public boolean isValid() {
        return hasRemainingAnswer();
    }

    /**
     * Drops every held answer whose id equals id; a null id removes nothing.
     */
    public void removeItem(String id) {
        if (id != null && this.answers != null) {
            Iterator<Answer> it = this.answers.iterator();
            while (it.hasNext()) {
                if (id.equals(it.next().getId())) {
                    it.remove();
                }
            }
        }
    }
}
