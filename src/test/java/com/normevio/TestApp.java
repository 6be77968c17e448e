package com.normevio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.normevio.module.bus.RxBus;
import com.squareup.picasso.PicassoProvider;

import io.reactivex.disposables.CompositeDisposable;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * Robolectric starts this in place of App (its "Test" + application name rule). A phone grants the
 * manifest's normal permissions at install; Robolectric doesn't, so they are granted before App
 * starts. This host has no Google Play services: binding to its advertising-id service fails at
 * once, as on a phone without them, instead of waiting forever for a connection. The phone creates
 * the manifest's content providers before the application; Robolectric leaves that to the test.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.VIBRATE);
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.normevio.com.squareup.picasso");
        disposeEarlierBusSubscriptions();
        super.onCreate();
    }

    /**
     * A phone starts the app in a new process, with an empty event bus. Here the JVM, and so RxBus
     * (a process-wide singleton), outlives each test's application: the screens of the tests before
     * are gone, so their bus subscriptions are disposed (RxBus keeps them all for that).
     */
    private static void disposeEarlierBusSubscriptions() {
        try {
            Field disposables = RxBus.class.getDeclaredField("disposables");
            disposables.setAccessible(true);
            ((CompositeDisposable) disposables.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
