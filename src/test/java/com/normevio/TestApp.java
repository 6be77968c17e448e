/*
 * Sets up, before App's own startup, what a fresh phone process would give the app: granted
 * permissions, an advertising-id action that can't be bound, the Picasso and file providers, media
 * info for its sounds, and empty process-wide state where earlier tests in the same JVM left
 * theirs. The static fields are reached by reflection under their private names, so renaming any
 * of them makes onCreate throw an AssertionError. super.onCreate comes last so that App's setup
 * already finds all of this in place.
 */
package com.normevio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import androidx.core.content.FileProvider;

import com.normevio.module.bus.RxBus;
import com.normevio.module.push.PushManager;
import com.squareup.picasso.PicassoProvider;

import io.reactivex.disposables.CompositeDisposable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric starts this in place of App (its "Test" + application name rule). A phone grants the
 * manifest's normal permissions at install; Robolectric doesn't, so they are granted before App
 * starts. This host has no Google Play services: binding to its advertising-id service fails at
 * once, as on a phone without them, instead of waiting forever for a connection. The phone creates
 * the manifest's content providers (Picasso's, the file provider) before the application; Robolectric
 * leaves that to the test. A phone's media player plays the app's bundled sounds (res/raw) and its
 * notification sound; Robolectric's needs each one named to it first.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.VIBRATE);
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.normevio.com.squareup.picasso");
        // Each bundled sound's android.resource URI is registered with a 1000 ms duration and no
        // preparation delay, so the app's MediaPlayer can prepare and play it.
        for (int sound : new int[] {R.raw.cash, R.raw.coins}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this,
                    Uri.parse("android.resource://" + getPackageName() + "/" + sound)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // the phone's notification sound, which the app's own notifications play (jobs 106-107)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this, android.provider.Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        try {
            // The static cache is cleared before the provider is created, so this app's paths are
            // read anew rather than taken from an application that no longer exists.
            forgetEarlierFileRoots();
            // GET_META_DATA brings the provider's meta-data, from which FileProvider reads its
            // path configuration.
            Robolectric.buildContentProvider(FileProvider.class).create(getPackageManager().getProviderInfo(
                    new ComponentName(this, FileProvider.class), PackageManager.GET_META_DATA));
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // A missing field or provider entry means broken setup, so it fails the test at once.
            throw new AssertionError(e);
        }
        disposeEarlierBusSubscriptions();
        forgetEarlierScreensAndNotifications();
        super.onCreate();
    }

    /** FileProvider keeps each authority's folders in a static cache: the earlier tests' app folders are gone. */
    private static void forgetEarlierFileRoots() throws ReflectiveOperationException {
        // sCache is a private field of androidx's FileProvider, found by its name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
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

    /**
     * The same for the count of screens on show (ApplicationLifecycleManager) and the notifications
     * PushManager keeps (process-wide objects too): a new process starts with none.
     */
    private static void forgetEarlierScreensAndNotifications() {
        try {
            Field count = ApplicationLifecycleManager.class.getDeclaredField("visibleActivityCount");
            count.setAccessible(true);
            // setInt needs the field to be a static int.
            count.setInt(null, 0);
            for (String name : new String[] {"references", "notificationIds"}) {
                Field held = PushManager.class.getDeclaredField(name);
                held.setAccessible(true);
                Object value = held.get(null);
                // Each field is either a Map or a List; any other type fails the cast in the else
                // branch.
                if (value instanceof Map) ((Map<?, ?>) value).clear();
                else ((java.util.List<?>) value).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
