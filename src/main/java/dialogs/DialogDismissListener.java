/*
 * A Kotlin no-argument function object, usable wherever Kotlin code takes () -> Unit. It calls
 * requestPackage on the activity it holds and returns Unit.
 */
package dialogs;

import com.normevio.ui.wizard.customer.intro.WizardCustomerIntroActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Retry action of the network error message on the wizard intro: asks for the package again.
 */
public final class DialogDismissListener implements Function0<Unit> {

    public final WizardCustomerIntroActivity activity;

    public DialogDismissListener(WizardCustomerIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.requestPackage();
        return Unit.INSTANCE;
    }
}
