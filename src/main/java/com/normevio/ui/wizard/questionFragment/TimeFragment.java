/*
 * Presents a time question as a 24-hour TimePicker. The picker starts at the stored answer, or at
 * 12:30 when there is none. Each picker change is written into the answer, and the answer is then
 * checked again.
 */
package com.normevio.ui.wizard.questionFragment;

import android.os.Build;
import android.widget.TimePicker;

import androidx.annotation.LayoutRes;

import butterknife.BindView;

import com.normevio.R;
import com.normevio.models.wizard.answer.AnswerTime;
import com.normevio.models.wizard.question.QuestionTime;

public class TimeFragment extends WizardFragment<AnswerTime, QuestionTime> implements TimePicker.OnTimeChangedListener {

    public static final int DEFAULT_VALUE4 = 0;

    @BindView(R.id.timePicker) public TimePicker timePicker;

    @Override public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        currentAnswer().setTime(hourOfDay, minute);
        checkAnswer();
    }

    @Override public void setupInput() {
        timePicker.setIs24HourView(true);
        int hour = 12;
        int minute = 30;
        if (question.hasAnswer()) {
            hour = currentAnswer().getHourOfDay();
            minute = currentAnswer().getMinute();
        }

        // setHour and setMinute exist from API 23 (M); older releases use the deprecated
        // setCurrentHour and setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }

        // The listener is attached after the preset values, so setting them does not call
        // onTimeChanged and overwrite the answer.
        timePicker.setOnTimeChangedListener(this);
    }

    @LayoutRes @Override public int getFragmentLayout() {
        return R.layout.fragment_wizard_time;
    }
}
