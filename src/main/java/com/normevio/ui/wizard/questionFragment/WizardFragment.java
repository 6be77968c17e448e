/*
 * Base class for a single wizard question screen, typed by its answer and question, that connects
 * the screen to a WizardListener and drives validation. In onAttach the host context becomes the
 * listener, and onResume takes it from the activity if it is null. When the view exists,
 * onViewCreated shows or hides the heading and tips row, calls the subclass's setupInput, and runs
 * checkAnswer. checkAnswer asks the listener to reload when the answer is missing or invalid, and
 * calls onValidAnswer otherwise. A null question reports instead that the questions are finished.
 */
package com.normevio.ui.wizard.questionFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.normevio.R;
import com.normevio.models.wizard.answer.Answer;
import com.normevio.models.wizard.answer.AnswerChoicesSingle;
import com.normevio.models.wizard.question.Question;
import com.normevio.ui.wizard.WizardListener;
import com.normevio.views.atoms.buttons.BorderlessButton;
import com.normevio.views.base.BaseFragment;

public abstract class WizardFragment<V extends Answer, T extends Question<V>> extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;

    public T question;
    public WizardListener listener;

    @BindView(R.id.heading) public ConstraintLayout headingLyt;
    @BindView(R.id.headingTxtVw) public TextView headingTxtVw;
    @BindView(R.id.tipsBtn) public BorderlessButton tipsBtn;


    /**
     * Returns the question's answer directly, so callers need a non-null question.
     */
    public V currentAnswer() {
        return question.getAnswer();
    }

    public void onBeforeSubmit() {
        // optional
    }

    public void onAfterSubmit() {
        // optional
    }

    /**
     * Acts only on a valid answer. For single-choice and category-browsing types, the answer
     * passed to isAnswerValid is the first selected choice at index 0; for other types it is null.
     */
    public void submitAnswer() {
        if (question != null && question.getAnswer().isValid()) {
            Answer answer = null;
            if ("single_choice".equals(question.getType()) ||
                    "browse_root_category".equals(question.getType()) ||
                    "browse_category".equals(question.getType())) {
                answer = ((AnswerChoicesSingle) question.getAnswer()).getAnswers().get(DEFAULT_VALUE);
            }
            if (listener != null && listener.isAnswerValid(answer)) {
                listener = null;
            }
        }
    }

    public String getTitle() {
        return "";
    }

    /**
     * Sends null instead of an answer when the question is missing or unanswered.
     */
    public void sendAnswer() {
        if (listener != null) {
            listener.onAnswerSelected((question != null && question.hasAnswer()) ? currentAnswer() : null);
        }
    }

    public void checkAnswer() {
        if (question == null || !question.hasAnswer() || !question.getAnswer().isValid()) {
            if (listener != null) {
                listener.onReloadRequested();
            }
        } else {
            onValidAnswer();
        }
    }

    public void onValidAnswer() {
        if (listener != null) {
            listener.onWizardCompleted();
        }
    }

    public boolean isSkippable() {
        return false;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement WizardListener.
        this.listener = (WizardListener) context;
        listener.onFragmentAttached(this);
    }

    @Override public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
        // Loads the animation resource itself only when the superclass supplies none and an id is
        // given, where 0 means no animation.
        if (anim == null && nextAnim != DEFAULT_VALUE) {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        }
        return anim;
    }

    @Override public void onResume() {
        super.onResume();
        // When the listener is null at resume and the activity implements WizardListener, the
        // fragment registers with the activity again.
        if (listener == null && getActivity() != null && getActivity() instanceof WizardListener) {
            listener = (WizardListener) getActivity();
            listener.onFragmentAttached(this);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (question != null) {
            if (question.hasHeading()) {
                headingTxtVw.setVisibility(View.VISIBLE);
                headingTxtVw.setText(question.getHeading());
            } else {
                headingTxtVw.setVisibility(View.GONE);
                headingTxtVw.setText(null);
            }
            if (question.hasTips()) {
                tipsBtn.setVisibility(View.VISIBLE);
                String tipsTitle = question.getTipsTitle();
                // A missing or empty tips title falls back to the default tips button text.
                if (tipsTitle == null || tipsTitle.isEmpty()) {
                    tipsTitle = getString(R.string.tips_button);
                }
                tipsBtn.setText(tipsTitle);
                tipsBtn.setOnClickListener(new TipsClickListener(this));
            } else {
                tipsBtn.setText("");
                tipsBtn.setVisibility(View.GONE);
                tipsBtn.setOnClickListener(null);
            }

            // The heading row stays visible whenever the question has a heading or tips.
            headingLyt.setVisibility(!question.hasHeading() && !question.hasTips() ? View.GONE : View.VISIBLE);

            setupInput();
        } else {
            if (listener != null) {
                listener.onQuestionsFinished();
            }
        }
        // This also runs for a null question, so a non-null listener gets onReloadRequested after
        // onQuestionsFinished.
        checkAnswer();
    }

    // Required implementation
    public abstract void setupInput();

    public void onReset() {
        // Optional
    }
    public void onCleared2() {
        // Optional
    }
}
