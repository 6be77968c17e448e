/*
 * Wizard page that answers a date question with an inline DatePicker. The picker starts at the
 * stored date, or at today when there is no answer. Every change is written into the current
 * answer and then checked with checkAnswer.
 */
package com.normevio.ui.wizard.questionFragment;

import android.widget.DatePicker;

import butterknife.BindView;

import com.normevio.R;
import com.normevio.models.wizard.answer.AnswerDate;
import com.normevio.models.wizard.question.QuestionDate;

import java.util.Calendar;
import java.util.Date;

public class DateFragment extends WizardFragment<AnswerDate, QuestionDate> implements DatePicker.OnDateChangedListener {

    @BindView(R.id.datePicker)
    public DatePicker datePicker;

    public static final int DEFAULT_INDEX = 0;


    @Override public int getFragmentLayout() {
        return R.layout.fragment_wizard_date;
    }

    @Override public void setupInput() {

        Date date;
        if (question.hasAnswer()) {
            date = currentAnswer().getTime();
        } else {
            date = new Date();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar.MONTH is zero-based, which is what DatePicker.init expects. Passing this
        // fragment as the listener makes onDateChanged run on each change.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);

        // The minimum is one second before now, so today stays selectable while earlier days are
        // blocked.
        datePicker.setMinDate(new Date().getTime()-1000);

    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // DatePicker reports the month zero-based, and it is passed to the answer unchanged.
        currentAnswer().setDate(year, month, day);
        checkAnswer();
    }

}
