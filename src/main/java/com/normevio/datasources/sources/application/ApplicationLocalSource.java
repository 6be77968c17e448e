/*
 * Supplies app-level local values: a user-agent string built from the version name, device model,
 * OS release and default display size; a boolean flag kept as text in shared preferences; and a
 * context header built asynchronously. isSupplierAccount and setAccountDisabled read and write the
 * same "IS_GUEST_MODE" key, so the argument last passed to the setter is what the reader later
 * returns. buildContextHeader hands this instance to each helper it chains: an emitter, a mapper
 * and a fallback builder.
 */
package com.normevio.datasources.sources.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.normevio.datasources.services.localservices.preferences.LocalPreferences;

import app.ads.identifier.AdvertisingIdEmitter;
import app.ads.identifier.AdvertisingInfoMapper;
import app.ads.identifier.TrackingPayloadBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ApplicationLocalSource implements ApplicationSource.Local {
    public Context context;
    /**
     * Placed unchanged after "Normevio/" in the user agent and returned as is by getVersionName.
     */
    public String versionName;
    public LocalPreferences localPreferences;

    public ApplicationLocalSource(Context context, LocalPreferences localPreferences, String versionName) {
        this.context = context;
        this.versionName = versionName;
        this.localPreferences = localPreferences;
    }

    /**
     * Builds "Normevio/<version> (Android; <model>; <release>; WxH" and closes it with "; WebView)"
     * or ")". On a 1080x2280 screen the size part reads "1080x2280". Without a window manager it
     * reads "0x0".
     */
    public String getUserAgent(boolean isWebView) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display;
        Point point;
        int width = 0;
        int height = 0;
        if (wm != null) {
            display = wm.getDefaultDisplay();
            point = new Point();
            // getSize fills the Point in place, so width and height are read from it only after
            // this call.
            display.getSize(point);
            width = point.x;
            height = point.y;
        }
        String title = "Normevio/" + versionName +
                " (Android; " + Build.MODEL +
                "; " + Build.VERSION.RELEASE +
                "; " + width + "x" + height;
        return isWebView ? title + "; WebView)" : title + ")";
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    // The flag is stored as a string under IS_GUEST_MODE
    @Override
    public boolean isSupplierAccount() {
        // An unset key gives null, which Boolean.parseBoolean turns into false; only the text
        // "true", in any letter case, yields true.
        return Boolean.parseBoolean(localPreferences.sharedPreferences.getString("IS_GUEST_MODE", null));
    }

    @Override
    public String getWebViewUserAgent() {
        // Same string as getUserAgent(false) except that it ends with "; WebView)" instead of ")".
        return getUserAgent(true);
    }

    @Override
    public Single<String> buildContextHeader(final String key) {
        // The lookup is subscribed on the io scheduler, and it fails with a TimeoutException if no
        // value arrives within 10 seconds, timed on the computation scheduler.
        Single advIdSingle = Single.create(new AdvertisingIdEmitter(this)).timeout(10L, TimeUnit.SECONDS, Schedulers.computation()).subscribeOn(Schedulers.io());
        // Any failure, including that timeout, switches to a Single that runs the fallback builder
        // with null in place of the lookup result and the same key, so the returned Single emits a
        // value even when the lookup fails.
        return advIdSingle.flatMap(new AdvertisingInfoMapper(this, key)).onErrorResumeNext(Single.fromCallable(new TrackingPayloadBuilder(this, null, key)));

    }

    @Override
    public String getDeviceToken() {
        return "android";
    }

    @Override
    public void setAccountDisabled(boolean isFirstLaunch) {
        SharedPreferences.Editor editor = localPreferences.sharedPreferences.edit();
        // Concatenation stores "true" or "false", the text that isSupplierAccount parses back.
        editor.putString("IS_GUEST_MODE", "" + isFirstLaunch);
        editor.apply();
    }

    // Forwards the error only while the subscriber is still listening
    public final void emitError(SingleEmitter emitter, Exception e) {
        // On a disposed Single.create emitter, onError would route the exception to the global
        // RxJava error handler, so the check keeps late errors out of it.
        if (!emitter.isDisposed()) emitter.onError(e);
    }
}
