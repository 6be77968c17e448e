/*
 * Captures a presenter and one string, then makes the matching presenter call when invoked. A
 * sign-in presenter signs in by email, and the wizard presenter starts the wizard by id or by
 * friendly id. The constructor used fixes kind, and invoke switches on it.
 */
package app.ui.callbacks;

import com.normevio.ui.authentication.signIn.SignInPresenterImpl;
import com.normevio.ui.wizard.customer.intro.WizardIntroPresenterImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action that re-runs a presenter request taking one string argument.
 */
public final class SingleArgCallbackInvoker implements Function0 {
    public final int kind;
    public final Object target;
    public final String arg;

    public SingleArgCallbackInvoker(SignInPresenterImpl target, String arg) {
        super();
        kind = 0;
        this.target = target;
        this.arg = arg;
    }

    /**
     * arg is the package id, or the package friendly id when byFriendlyId is set.
     */
    public SingleArgCallbackInvoker(WizardIntroPresenterImpl target, String arg, boolean byFriendlyId) {
        super();
        // Kind 2 comes only from byFriendlyId being true and kind 1 from false, so both wizard
        // kinds share a WizardIntroPresenterImpl target.
        kind = byFriendlyId ? 2 : 1;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        // Every branch returns Unit.INSTANCE because Function0 must return a value, and kind 2 is
        // handled by the default branch.
        switch (kind) {
            case 0: {
                SignInPresenterImpl callback = (SignInPresenterImpl) target;
                String email = arg;
                callback.signInWithEmail(email);
                return Unit.INSTANCE;
            }
            case 1: {
                WizardIntroPresenterImpl callback = (WizardIntroPresenterImpl) target;
                String email = arg;
                callback.startWizardById(email);
                return Unit.INSTANCE;
            }
            default: {
                WizardIntroPresenterImpl callback = (WizardIntroPresenterImpl) target;
                String email = arg;
                callback.startWizardByFriendlyId(email);
                return Unit.INSTANCE;
            }
        }
    }
}
