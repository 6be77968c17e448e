/*
 * A dialog button listener whose action is chosen by a kind code. Four shared constants cover
 * kinds 0 to 3.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogButtonListener(int kind) {
        super();
        this.kind = kind;
    }


    public static final DialogButtonListener NOOP = new DialogButtonListener(0);
    public static final DialogButtonListener CUSTOMER_CHOICE = new DialogButtonListener(1);
    public static final DialogButtonListener SUPPLIER_CHOICE = new DialogButtonListener(2);
    public static final DialogButtonListener DISMISS = new DialogButtonListener(3);


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 0, 1 and 2 return without acting, so those buttons rely on the dialog's default
        // handling; every other kind, including 3, dismisses the dialog.
        switch (kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
