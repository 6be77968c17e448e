/*
 * Reacts to a cancelled dialog in one of two ways, chosen by the constructor that set kind. It
 * either revalidates the birthday field of a bank input view or reports a connection error to a
 * Play Services listener.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

import com.normevio.ui.bankAccount.BankInputView;
import com.normevio.utils.UtilsPlayServices;

/**
 * Dialog cancel listener that dispatches to a bank input view or a Play Services listener.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public DialogCancelListener(BankInputView target) {
        super();
        kind = 0;
        this.target = target;
    }

    public DialogCancelListener(UtilsPlayServices.PlayServicesListener target) {
        super();
        kind = 1;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0:
                BankInputView bankInput = (BankInputView) target;
                // Runs the view's date validation on its birthday layout and edit text, passing
                // false as the third argument.
                bankInput.validateDate(bankInput.birthdayTxtInputLyt, bankInput.birthdayEditText, false);
                break;
            default:
                ((UtilsPlayServices.PlayServicesListener) target).onConnectionError();
                break;
        }
    }
}
