package app.ui.socialsignin;

import com.normevio.ui.authentication.socialSignIn.SocialSignInPresenterImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action that re-runs the social sign-in request with the captured arguments.
 */
public final class SocialSignInCallbackAction implements Function0 {
    /**
     * Holds the four strings captured at construction. Each invoke passes them to signIn in
     * this order.
     */
    public final SocialSignInPresenterImpl callback;
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;

    public SocialSignInCallbackAction(final SocialSignInPresenterImpl callback,
            final String first, final String second, final String third, final String fourth) {
        super();
        this.callback = callback;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public Object invoke() {
        SocialSignInPresenterImpl callback = this.callback;
        String first_ = this.first;
        String second_ = this.second;
        String third_ = this.third;
        String fourth_ = this.fourth;
        // Returns Unit.INSTANCE because a Kotlin Function0 must yield a value even when the action
        // has no result.
        callback.signIn(first_, second_, third_, fourth_);
        return Unit.INSTANCE;
    }
}
