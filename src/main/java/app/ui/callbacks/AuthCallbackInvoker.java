package app.ui.callbacks;

import com.normevio.domain.model.user.Profile;
import com.normevio.repositories.callbacks.RepositoryCallback;
import com.normevio.ui.authentication.signIn.SignInPresenterImpl;
import com.normevio.ui.authentication.signUp.SignUpPresenterImpl;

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
    /**
     * Sign-up only: the callback that receives the result of the repeated request.
     */
    public final RepositoryCallback<Profile> callback;

    public AuthCallbackInvoker(SignInPresenterImpl target, String first, String second) {
        super();
        kind = 0;
        this.target = target;
        this.callback = null;
        this.firstArg = first;
        this.secondArg = second;
    }

    public AuthCallbackInvoker(SignUpPresenterImpl target, RepositoryCallback<Profile> callback, String first, String second) {
        super();
        kind = 1;
        this.target = target;
        this.callback = callback;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public Object invoke() {
        // Any kind other than 0 takes the sign-up path, so the target there must be a
        // SignUpPresenterImpl or the cast throws.
        switch (kind) {
            case 0: {
                SignInPresenterImpl callback = (SignInPresenterImpl) target;
                String first_ = firstArg;
                String second_ = secondArg;
                callback.signInWithPassword(first_, second_);
                return Unit.INSTANCE;
            }
            default: {
                String email = firstArg;
                String password = secondArg;
                final SignUpPresenterImpl presenter = (SignUpPresenterImpl) target;
                // The result goes to the stored callback again.
                presenter.getUserRepository().createProfile(email, password,
                    presenter.getOrCreateInstanceTag(), callback);
                return Unit.INSTANCE;
            }
        }
    }
}
