/*
 * A Kotlin function object that a bus subscription calls with each posted event. It finishes the
 * held activity on a close event and ignores every other event type.
 */
package callbacks;

import android.app.Activity;

import com.normevio.module.bus.BusEvent;
import com.normevio.module.bus.CloseActivityEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bus handler an activity subscribes in onStart: a CloseActivityEvent closes that activity.
 */
public final class StartCallback implements Function1<BusEvent, Unit> {

    public final Activity activity;

    public StartCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(BusEvent event) {
        if (event instanceof CloseActivityEvent) {
            activity.finish();
        }
        // A Java class that implements Function1 has to return the Kotlin Unit value explicitly.
        return Unit.INSTANCE;
    }
}
