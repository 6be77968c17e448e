/*
 * Handles one tap using state it shares with the adapter: it clears clickPending, stores the
 * tapped position, then acts by choice type. Date, time and text choices open a dialog whose
 * callbacks go back to the adapter; the others save an answer and end the step at once. The date
 * picker calls the adapter as its date listener. The text dialog's buttons, keyboard action and
 * dismissal all report to the adapter too.
 */
package com.normevio.ui.wizard.choices;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.normevio.R;
import com.normevio.models.wizard.question.QuestionChoice;
import com.normevio.utils.UtilsSamsungDevice;
import com.normevio.utils.UtilsTheme;

import java.util.Calendar;

import app.dialog.ChoiceInputClickListener;
import app.dialog.DismissListener;
import app.dialog.SubmitEditorActionListener;

/**
 * Tap on a choice row, run 200 ms after it by WizardChoiceAdapter.onItemClick: date, time and text
 * choices open their picker or input, the other choices are saved and end the step.
 */
public final class ChoiceClickRunnable implements Runnable {

    public final WizardChoiceAdapter adapter;
    public final int position;

    public ChoiceClickRunnable(WizardChoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        // Cleared first, even when the position no longer maps to a choice and the run ends just
        // below.
        adapter.clickPending = false;
        QuestionChoice choice = adapter.questions.getQuestion(position);
        if (choice == null) {
            return;
        }
        // Stored before any dialog opens, so it is already set when the adapter's callbacks run.
        adapter.position = position;
        Context context = UtilsSamsungDevice.applyLegacySamsungTheme(adapter.context);
        switch (choice.getType()) {
            case "date":
            case "datetime": {
                // A datetime goes on to the time picker once the date is set (see onDateSet).
                adapter.pickingDateTime = "datetime".equals(choice.getType());
                // The picker opens on today's date in the device's default time zone.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(context, UtilsTheme.getPickerDialogStyle(adapter.context), adapter,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            }
            case "time":
                // Reset so a flag left by an earlier datetime choice does not carry over to this
                // time pick.
                adapter.pickingDateTime = false;
                adapter.showTimePicker();
                break;
            case "text": {
                EditText input = new EditText(context);
                input.setSingleLine(true);
                input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(choice.getLabel())
                        .setView(input)
                        .setPositiveButton(R.string.validate, new ChoiceInputClickListener(adapter, input))
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                // The keyboard's Done action submits through its own listener, as the validate
                // button does.
                input.setOnEditorActionListener(new SubmitEditorActionListener(adapter, input, dialog));
                // Cancel, back and outside taps all reach the adapter through this dismiss
                // listener.
                dialog.setOnDismissListener(new DismissListener(adapter));
                adapter.awaitingTime = true;
                dialog.show();
                break;
            }
            case "root_category":
                // Category choices save their own kind of answer and end the step with no toggle.
                adapter.questions.saveRootCategoryAnswer(position);
                adapter.finishStep(true);
                break;
            case "category":
                adapter.questions.saveCategoryAnswer(position);
                adapter.finishStep(true);
                break;
            default:
                // In a multiple question a second tap on a selected choice unselects it.
                if (adapter.questions.isMultiple() && adapter.questions.hasAnswer(position)) {
                    adapter.questions.removeAnswer(position);
                } else {
                    adapter.questions.saveAnswer(position);
                }
                // The step ends after a removal too, not only after a save.
                adapter.finishStep(true);
                break;
        }
    }
}
