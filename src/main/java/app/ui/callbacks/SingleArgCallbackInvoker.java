package app.ui.callbacks;

import com.normevio.ui.authentication.signIn.SignInPresenterImpl$2;
import com.normevio.ui.wizard.customer.intro.WizardIntroPresenterImpl$1;
import com.normevio.ui.wizard.customer.intro.WizardIntroPresenterImpl$2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action that re-runs a presenter request taking one string argument.
 */
public final class SingleArgCallbackInvoker implements Function0 {
    /**
     * Selects the branch in invoke: 0 for sign-in, 1 for the first intro retry and 2 for the
     * second. Each constructor sets the value matching its target type.
     */
    public final int kind;
    public final Object target;
    public final String arg;

    public SingleArgCallbackInvoker(SignInPresenterImpl$2 target, String arg) {
        super();
        kind = 0;
        this.target = target;
        this.arg = arg;
    }

    public SingleArgCallbackInvoker(WizardIntroPresenterImpl$1 target, String arg) {
        super();
        kind = 1;
        this.target = target;
        this.arg = arg;
    }

    public SingleArgCallbackInvoker(WizardIntroPresenterImpl$2 target, String arg) {
        super();
        kind = 2;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        // Any kind other than 0 and 1 takes the second intro branch, so a target of another type
        // fails at the cast.
        switch (kind) {
            case 0: {
                SignInPresenterImpl$2 callback = (SignInPresenterImpl$2) target;
                String email = arg;
                callback.this$0.retryEmailRequest(email);
                return Unit.INSTANCE;
            }
            case 1: {
                WizardIntroPresenterImpl$1 callback = (WizardIntroPresenterImpl$1) target;
                String email = arg;
                callback.this$0.handleFirstIntroRetry(email);
                return Unit.INSTANCE;
            }
            default: {
                WizardIntroPresenterImpl$2 callback = (WizardIntroPresenterImpl$2) target;
                String email = arg;
                callback.this$0.handleSecondIntroRetry(email);
                return Unit.INSTANCE;
            }
        }
    }
}
