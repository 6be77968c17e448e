/*
 * Shows one wizard question's choices as RecyclerView rows and turns taps and picker results into
 * saved answers. Row views follow the question list's type, and an answered row shows its answer's
 * display value instead of its label. A tap, debounced by clickPending, is run 200 ms later by
 * ChoiceClickRunnable. Date, time and text answers come back through the picker callbacks or
 * saveTextAnswer, which save to the row in position. They end in finishStep, which redraws the
 * list and calls into the ChoiceFragment behind choiceListener.
 */
package com.normevio.ui.wizard.choices;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.normevio.models.wizard.answer.AnswerDate;
import com.normevio.models.wizard.answer.AnswerDatetime;
import com.normevio.models.wizard.answer.AnswerText;
import com.normevio.models.wizard.answer.AnswerTime;
import com.normevio.models.wizard.question.QuestionChoice;
import com.normevio.models.wizard.question.QuestionChoiceRootCategory;
import com.normevio.models.wizard.question.QuestionChoiceText;
import com.normevio.models.wizard.question.QuestionChoices;
import com.normevio.ui.wizard.WizardListener;
import com.normevio.ui.wizard.questionFragment.ChoiceFragment;
import com.normevio.utils.UtilsSamsungDevice;
import com.normevio.utils.UtilsTheme;
import com.normevio.views.atoms.MultipleChoiceView;
import com.normevio.views.atoms.SingleChoiceView;
import com.normevio.views.custom.wizards.ChoiceRootCategoryView;
import com.normevio.views.listeners.OnRecyclerViewClickListener;

import java.util.Calendar;
import java.util.Date;

public class WizardChoiceAdapter extends RecyclerView.Adapter implements OnRecyclerViewClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, DialogInterface.OnDismissListener {

    public Context context;

    public QuestionChoices questions;
    public ChoiceListener choiceListener;
    /**
     * Row that the picker callbacks and saveTextAnswer save to, and that finishStep reports as the
     * step; it must name the tapped row before those run.
     */
    public int position;
    /**
     * While true, onDateSet keeps the date and opens the time picker instead of saving.
     */
    public boolean pickingDateTime;
    public boolean awaitingTime;
    /**
     * Date held between the two pickers, with the month zero-based as DatePicker gives it; reset
     * to 0 after the datetime answer is saved.
     */
    public int savedYear;
    public int savedMonth;
    public int savedDay;
    /**
     * Once set, further taps are ignored until it is cleared.
     */
    public boolean clickPending;

    // ----------------------------
    // Constructor
    // ----------------------------

    public WizardChoiceAdapter(Context context, ChoiceListener choiceListener, QuestionChoices questions) {
        this.context = context;
        this.choiceListener = choiceListener;
        this.questions = questions;
    }

    // ----------------------------
    // Implementation
    // ----------------------------

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the whole list, not the row: for example a browse_category list gives 3
        // for every row, which the default branch of onCreateViewHolder turns into a single-choice
        // view.
        if ("browse_root_category".equals(questions.getType())) {
            return 2;
        } else if ("browse_category".equals(questions.getType())) {
            return 3;
        } else if ("browse_package".equals(questions.getType())) {
            return 4;
        } else {
            return questions.isMultiple() ? 1 : 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChoiceVH choiceVH = (ChoiceVH) holder;
        QuestionChoice question = questions.getQuestion(position);
        String label = question.getLabel();

        // Answered
        if (question.hasAnswer()) {
            // Answer types select the cast; a text answer also becomes the question's current
            // value, and unknown types keep the plain label.
            switch (question.getAnswer().getType()) {
                case "date":
                    label = ((AnswerDate) question.getAnswer()).getDisplayValue();
                    break;
                case "time":
                    label = ((AnswerTime) question.getAnswer()).getDisplayValue();
                    break;
                case "datetime":
                    label = ((AnswerDatetime) question.getAnswer()).getDisplayValue();
                    break;
                case "text":
                    label = ((AnswerText) question.getAnswer()).getValue();
                    ((QuestionChoiceText) question).setCurrentValue(label);
                    break;
                default:
                    break;
            }
        }

        // The checked state comes from the list, apart from the label; the holder is the click
        // listener, so taps reach onItemClick.
        choiceVH.view.setItem(label, questions.hasAnswer(position));
        choiceVH.view.setOnClickListener(choiceVH);

        // Needs a RootCategoryVH, which only view type 2, a browse_root_category list, creates.
        if ("root_category".equals(question.getType())) {
            QuestionChoiceRootCategory rootCategory = (QuestionChoiceRootCategory) question;
            RootCategoryVH rootCategoryVH = (RootCategoryVH) choiceVH;
            ((ChoiceRootCategoryView) rootCategoryVH.view).setIcon(rootCategory.getIcon());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                return new RootCategoryVH(new ChoiceRootCategoryView(parent.getContext()), this);
            case 1:
            case 4:
                return new ChoiceVH<>(new MultipleChoiceView(parent.getContext()), this);
            case 0:
            default:
                return new ChoiceVH<>(new SingleChoiceView(parent.getContext()), this);
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Drops RecyclerView.NO_POSITION (-1), returned for a row no longer bound, and any tap
        // while one is pending.
        if (pos >= 0 && !clickPending) {
            clickPending = true;
            new Handler().postDelayed(new ChoiceClickRunnable(this, pos), 200);
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        awaitingTime = false;
        if (pickingDateTime) {
            savedYear = year;
            savedMonth = month;
            savedDay = day;
            awaitingTime = true;
            showTimePicker();
        } else {
            questions.saveAnswer(position, year, month, day);
            finishStep(false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Set as the time picker's dismiss listener, so closing it, a cancel included, clears
        // awaitingTime.
        awaitingTime = false;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        awaitingTime = false;
        if (pickingDateTime) {
            // The held date plus this time, for example 14:30, make one datetime answer; a
            // time-only question saves just the hour and minute.
            questions.saveAnswer(position, savedYear, savedMonth, savedDay, hour, minute);
            pickingDateTime = false;
            savedYear = 0;
            savedMonth = 0;
            savedDay = 0;
        } else {
            questions.saveAnswer(position, hour, minute);
        }
        finishStep(false);
    }

    // ----------------------------
    // Logic
    // ----------------------------

    public final void showTimePicker() {
        // Opens on the current hour and minute in 24-hour mode.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        TimePickerDialog simpleText = new TimePickerDialog(UtilsSamsungDevice.applyLegacySamsungTheme(context), UtilsTheme.getPickerDialogStyle(context), this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        simpleText.setOnDismissListener(this);
        simpleText.show();
    }

    public final void finishStep(boolean isEnd) {
        // Rebinds every row so new answers show; each branch casts choiceListener to
        // ChoiceFragment, so it must be one.
        notifyDataSetChanged();
        if (questions.isMultiple()) {
            ((ChoiceFragment) choiceListener).checkAnswer();
        } else {
            // Single choice submits when isEnd is true; otherwise it reports position as the
            // progress step when a wizard listener is set, then re-checks. The calls in this
            // adapter pass false.
            if (isEnd) {
                ((ChoiceFragment) choiceListener).submitAnswer();
            } else {
                WizardListener wizardListener = ((ChoiceFragment) choiceListener).listener;
                if (wizardListener != null) {
                    wizardListener.onProgressStepChanged(position);
                }
                ((ChoiceFragment) choiceListener).checkAnswer();
            }
        }
    }

    public final void saveTextAnswer(String text) {
        awaitingTime = false;
        // Empty text saves nothing and doesn't finish the step.
        if (!text.isEmpty()) {
            questions.saveAnswer(position, text);
            QuestionChoiceText question = (QuestionChoiceText) questions.getQuestion(position);
            question.setCurrentValue(text);
            finishStep(false);
        }
    }

    /**
     * Has no methods; finishStep reaches the fragment by casting.
     */
    public interface ChoiceListener {
    }
}
