/*
 * Holds a sign-up presenter and the five values of a sign-up attempt, and invoke passes them
 * unchanged to signUp, so the same attempt can be repeated later.
 */
package app.ui.signup;

import com.normevio.ui.authentication.signUp.SignUpPresenterImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action that re-runs the sign-up request with the captured arguments.
 */
public final class SignUpCallbackAction implements Function0 {
    public final SignUpPresenterImpl callback;
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final boolean flag;

    public SignUpCallbackAction(final SignUpPresenterImpl callback, final String first,
            final String second, final String third, final String fourth, final boolean flag) {
        super();
        this.callback = callback;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flag = flag;
    }

    @Override
    public Object invoke() {
        SignUpPresenterImpl callback = this.callback;
        String first_ = this.first;
        String second_ = this.second;
        String third_ = this.third;
        String fourth_ = this.fourth;
        boolean flag_ = this.flag;
        // Arguments reach signUp in construction order, first, second, third and fourth and then
        // flag, and since the fields are final, every invoke repeats the same request.
        callback.signUp(first_, second_, third_, fourth_, flag_);
        return Unit.INSTANCE;
    }
}
