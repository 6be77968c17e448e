/*
 * Lets the keyboard action key submit a text answer. Action id 6 saves the EditText's text through
 * the adapter and dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.normevio.ui.wizard.choices.WizardChoiceAdapter;

public final class SubmitEditorActionListener implements TextView.OnEditorActionListener {

    public final WizardChoiceAdapter adapter;
    public final EditText input;
    public final Dialog dialog;


    public SubmitEditorActionListener(WizardChoiceAdapter adapter, EditText input, Dialog dialog) {
        super();
        this.adapter = adapter;
        this.input = input;
        this.dialog = dialog;
    }


    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The result is always true, so every editor action is reported as consumed, including ids
        // other than 6 that do nothing here.
        boolean consumed = true;
        if (actionId == 6) {
            this.adapter.saveTextAnswer(this.input.getText().toString());
            this.dialog.dismiss();
        }

        return consumed;
    }

}
