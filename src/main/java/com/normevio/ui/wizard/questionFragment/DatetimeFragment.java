/*
 * Wizard page that answers a date-and-time question through two text fields. Each field gets a
 * DatetimeClickListener built with this fragment, and this fragment receives the date-set and
 * time-set results. Each result updates the answer first. The field then shows the answer's own
 * formatted value, and checkAnswer runs last. Date and time are set separately, so either one can
 * be filled without the other.
 */
package com.normevio.ui.wizard.questionFragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.normevio.R;
import com.normevio.models.wizard.answer.AnswerDatetime;
import com.normevio.models.wizard.question.QuestionDatetime;

import ui.datetime.DatetimeClickListener;

public class DatetimeFragment extends WizardFragment<AnswerDatetime, QuestionDatetime> implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {



    @BindView(R.id.datePickerCaption)
    public TextView datePickerCaptionTxtVw;
    @BindView(R.id.dateEdtTxt)
    public EditText dateEdtTxt;

    @BindView(R.id.timePickerCaption)
    public TextView timePickerCaptionTxtVw;

    @BindView(R.id.timeEdtTxt)
    public EditText timeEdtTxt;

    public static final int DEFAULT_INDEX = 0;


    @Override public int getFragmentLayout() {
        return R.layout.fragment_wizard_datetime;
    }


    @Override public void setupInput() {
        datePickerCaptionTxtVw.setText(getString(R.string.wizard_date_caption));
        timePickerCaptionTxtVw.setText(getString(R.string.wizard_time_caption));

        // Both fields get the same listener type, told apart only by the integer passed with it.
        dateEdtTxt.setOnClickListener(new DatetimeClickListener(this, 0));
        timeEdtTxt.setOnClickListener(new DatetimeClickListener(this, 1));

        // Restores both fields from the stored answer. Without an answer, the fields stay as the
        // layout defines them.
        if(question.hasAnswer()){
            dateEdtTxt.setText(currentAnswer().getDateValue());
            timeEdtTxt.setText(currentAnswer().getTimeValue());
        }

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        currentAnswer().setDate(year, month, dayOfMonth);
        // The text is read back from the answer rather than built from the picker values, so the
        // field always matches what is stored.
        dateEdtTxt.setText(currentAnswer().getDateValue());
        checkAnswer();
    }


    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        currentAnswer().setTime(hourOfDay, minute);
        // Like onDateSet: the answer is updated first, then its formatted time is shown.
        timeEdtTxt.setText(currentAnswer().getTimeValue());
        checkAnswer();
    }

}
