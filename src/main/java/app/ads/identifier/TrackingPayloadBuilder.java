/*
 * Collects the advertising id, the tracking flag, the AppsFlyer install id, the package name, the
 * app id string resource and the user id into one map. The map is serialised to JSON with Gson and
 * returned Base64-encoded. A null advertising info still yields a payload, with an empty id and
 * tracking set to false.
 */
package app.ads.identifier;

import android.util.Base64;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.normevio.R;
import com.normevio.datasources.sources.application.ApplicationLocalSource;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.concurrent.Callable;

public final class TrackingPayloadBuilder implements Callable<String> {

    public final ApplicationLocalSource localSource;
    public final AdvertisingIdClient.Info adInfo;
    public final String userId;

    public TrackingPayloadBuilder(ApplicationLocalSource localSource, AdvertisingIdClient.Info adInfo, String userId) {
        this.localSource = localSource;
        this.adInfo = adInfo;
        this.userId = userId;
    }

    @Override
    public String call() {
        String adId = "";
        boolean trackingEnabled = false;
        if (adInfo != null) {
            adId = adInfo.getId();
            // The limit-ad-tracking flag is inverted, so a user who limited tracking
            // (isLimitAdTrackingEnabled true) gives false for both tracking fields below.
            trackingEnabled = !adInfo.isLimitAdTrackingEnabled();
        }

        final String appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(localSource.context);
        final String facebookId = localSource.context.getString(R.string.facebook_app_id);

        final HashMap data = new HashMap();
        data.put("appsflyer_id", appsflyerId);
        // The info can still report a null id, so null ids and user ids are written as empty
        // strings.
        data.put("advertising_id", adId == null ? "" : adId);
        data.put("platform", "android");
        data.put("app_id", localSource.context.getPackageName());
        data.put("facebook_app_id", facebookId);
        data.put("user_id", userId == null ? "" : userId);
        data.put("bundle_version", "7.25.0");
        data.put("advertiser_tracking_enabled", trackingEnabled);
        data.put("application_tracking_enabled", trackingEnabled);
        // If the caught exception is thrown, it is recorded to Crashlytics and the empty string is
        // returned in place of a payload.
        String trackingIds = "";
        try {
            // NO_WRAP keeps the encoded payload on one line with no line breaks.
            trackingIds = Base64.encodeToString(new Gson()
                    .toJson(data)
                    .getBytes(), Base64.NO_WRAP);
        } catch (IllegalFormatException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return trackingIds;
    }
}
