/*
 * A dialog click listener that saves the current text of an EditText through the wizard choice
 * adapter.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.normevio.ui.wizard.choices.WizardChoiceAdapter;

public final class ChoiceInputClickListener implements DialogInterface.OnClickListener {

    public final WizardChoiceAdapter adapter;
    public final EditText input;


    public ChoiceInputClickListener(WizardChoiceAdapter adapter, EditText input) {
        super();
        this.adapter = adapter;
        this.input = input;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is read when the click happens, not at construction; `which` is ignored, so any
        // button given this listener saves the answer.
        this.adapter.saveTextAnswer(this.input.getText().toString());
    }

}
