/*
 * Sends every crash-report call to one shared shadowed instance, whose shadow keeps the last user
 * id set and every recorded exception, in order, for tests to read.
 */
package com.normevio;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in, under Robolectric, for the crash-report service, which this host can't reach (its SDK
 * starts only inside a configured Firebase app). It keeps what the app reports.
 */
@Implements(FirebaseCrashlytics.class)
public class ShadowFirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    public String userId;
    public final List<Throwable> exceptions = new ArrayList<>();

    @Implementation
    protected static synchronized FirebaseCrashlytics getInstance() {
        // The instance is created lazily under the class lock, so every caller gets the same
        // object and therefore the same userId and exceptions.
        if (instance == null) {
            instance = Shadow.newInstanceOf(FirebaseCrashlytics.class);
        }
        return instance;
    }

    @Implementation
    protected void setUserId(String identifier) {
        userId = identifier;
    }

    @Implementation
    protected void recordException(Throwable throwable) {
        exceptions.add(throwable);
    }
}
