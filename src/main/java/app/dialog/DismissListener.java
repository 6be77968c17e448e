/*
 * Handles a dialog dismissal in one of two ways, chosen by the constructor that was used, which
 * sets both the kind code and the target object. For a wizard choice adapter, dismissal clears its
 * awaiting flag, gives focus back to the activity's root view, then runs a UI action on the
 * adapter 50 ms later. For a Play Services listener, dismissal reports a connection error.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.UiActionRunnable;
import com.normevio.ui.wizard.choices.WizardChoiceAdapter;
import com.normevio.utils.UtilsPlayServices;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Object target;


    public DismissListener(WizardChoiceAdapter adapter) {
        super();
        this.kind = 0;
        this.target = adapter;
    }


    public DismissListener(UtilsPlayServices.PlayServicesListener listener) {
        super();
        this.kind = 1;
        this.target = listener;
    }


    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                WizardChoiceAdapter adapter = (WizardChoiceAdapter) target;
                adapter.awaitingTime = false;
                // The adapter's context must be an AppCompatActivity, otherwise this cast throws
                // ClassCastException.
                AppCompatActivity activity = (AppCompatActivity)adapter.context;
                activity.findViewById(android.R.id.content).getRootView().requestFocus();
                // The no-argument Handler binds to the calling thread's Looper, so the runnable
                // runs on the thread that delivered the dismissal, after the refocus above.
                Handler handler = new Handler();
                Runnable runnable = new UiActionRunnable(adapter);
                handler.postDelayed(runnable, 50L);
                break;
            default:
                ((UtilsPlayServices.PlayServicesListener) target).onConnectionError();
                break;
        }
    }

}
