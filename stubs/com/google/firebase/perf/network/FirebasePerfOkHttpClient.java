// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which is not served here: only the members this app calls.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

/** Runs OkHttp calls; with no Performance Monitoring backend here, no timings are recorded. */
public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
