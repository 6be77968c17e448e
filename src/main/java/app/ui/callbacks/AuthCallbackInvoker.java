package app.ui.callbacks;

import com.normevio.ui.authentication.signIn.SignInPresenterImpl$1;
import com.normevio.ui.authentication.signUp.SignUpPresenterImpl;
import com.normevio.ui.authentication.signUp.SignUpPresenterImpl$2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action that re-runs a sign-in or sign-up request with a pair of credentials.
 */
public final class AuthCallbackInvoker implements Function0 {
    /**
     * Selects the branch in invoke: 0 for a sign-in target, 1 for a sign-up target. Only the
     * constructor matching the target's type sets it.
     */
    public final int kind;
    public final Object target;
    public final String firstArg;
    public final String secondArg;

    public AuthCallbackInvoker(SignInPresenterImpl$1 target, String first, String second) {
        super();
        kind = 0;
        this.target = target;
        this.firstArg = first;
        this.secondArg = second;
    }

    public AuthCallbackInvoker(SignUpPresenterImpl$2 target, String first, String second) {
        super();
        kind = 1;
        this.target = target;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public Object invoke() {
        // Any kind other than 0 takes the sign-up path, so the target there must be a
        // SignUpPresenterImpl$2 or the cast throws.
        switch (kind) {
            case 0: {
                SignInPresenterImpl$1 callback = (SignInPresenterImpl$1) target;
                String first_ = firstArg;
                String second_ = secondArg;
                callback.this$0.signInWithCredentials(first_, second_);
                return Unit.INSTANCE;
            }
            default: {
                SignUpPresenterImpl$2 callback = (SignUpPresenterImpl$2) target;
                String email = firstArg;
                String password = secondArg;
                final SignUpPresenterImpl presenter = callback.presenter;
                // The result goes to a new SignUpPresenterImpl$2 built from the same presenter and
                // credentials, not to the stored callback.
                presenter.userRepository.signIn(email, password,
                    presenter.getOrCreateInstanceTag(), new SignUpPresenterImpl$2(presenter, email, password));
                return Unit.INSTANCE;
            }
        }
    }
}
