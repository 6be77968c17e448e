/*
 * Presents a free-text question through a counter input limited to the question's minimum and
 * maximum lengths. An optional notice is shown with its introduction in bold. Each text change
 * stores non-empty text as the answer, or removes the answer when the text is empty. It then runs
 * checkAnswer, which either asks the wizard to reload or reports the answer complete.
 */
package com.normevio.ui.wizard.questionFragment;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.normevio.R;
import com.normevio.models.wizard.answer.AnswerText;
import com.normevio.models.wizard.question.QuestionText;
import com.normevio.utils.UtilsKeyboard;
import com.normevio.views.atoms.CounterInputView;
import com.normevio.views.atoms.CounterOnEditTextListener;

import util.NameSuffixer;

public class TextFragment extends WizardFragment<AnswerText, QuestionText> implements CounterOnEditTextListener {

    public static final int DEFAULT_VALUE3 = 0;

    @BindView(R.id.counterInputView) public CounterInputView counterInputView;
    @BindView(R.id.noticeTxtVw) public TextView noticeTxtVw;

    @Override public void onPause() {
        super.onPause();
        UtilsKeyboard.hideKeyboard(getActivity());
    }

    @Override public void onReset() {
        counterInputView.updateErrorText();
    }

    @Override public void setupInput() {
        counterInputView.configure(
                question.getMinLength(),
                question.getMaxLength(),
                question.getCaption(),
                true,
                this
        );
        // Only a question whose minimum length is above 20 shows its error text right after
        // configuration.
        if (question.getMinLength() > 20) {
            counterInputView.updateErrorText();
        }

        // Notice
        String notice = question.getNotice();
        // Without a context the notice cannot be built from resources, so it is hidden, just as
        // when there is no notice text.
        if (getContext() == null || notice == null || notice.isEmpty()) {
            noticeTxtVw.setVisibility(View.GONE);
        } else {
            // Introduction text in bold, followed by the notice
            String prefix = getContext().getString(R.string.proposition_question_text_notice_introduction);
            SpannableStringBuilder noticeBuilt = new SpannableStringBuilder(NameSuffixer.concat(prefix, notice));
            // The bold span runs from index 0 to prefix.length(). SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // text inserted at either edge of that range from turning bold.
            noticeBuilt.setSpan(new StyleSpan(Typeface.BOLD), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noticeTxtVw.setText(noticeBuilt);
            noticeTxtVw.setVisibility(View.VISIBLE);
        }

        // Current value
        if (question.hasAnswer()) {
            // Restores a previous answer into the input when the view is set up.
            String value = question.getAnswer().getValue();
            counterInputView.setComment(value);
        }
    }

    @LayoutRes @Override public int getFragmentLayout() {
        return R.layout.fragment_wizard_input;
    }

    /**
     * Null or empty text counts as no answer, so the question holds no answer rather than an empty
     * value.
     */
    @Override public void onCounterTextChanged(@Nullable String text) {
        if (text != null && !text.isEmpty()) {
            question.getAnswer().setValue(text);
        } else {
            question.removeAnswer();
        }
        checkAnswer();
    }
}
