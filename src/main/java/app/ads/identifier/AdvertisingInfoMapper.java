/*
 * Maps a fetched advertising-id info to a Single that builds the tracking payload string, which
 * fits it into a flatMap after the advertising-id Single.
 */
package app.ads.identifier;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.normevio.datasources.sources.application.ApplicationLocalSource;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleFromCallable;

public final class AdvertisingInfoMapper implements Function<AdvertisingIdClient.Info, Single<String>> {

    public final ApplicationLocalSource localSource;
    public final String userId;

    public AdvertisingInfoMapper(ApplicationLocalSource localSource, String userId) {
        this.localSource = localSource;
        this.userId = userId;
    }

    @Override
    public Single<String> apply(AdvertisingIdClient.Info info) {
        // The builder runs only when the returned Single is subscribed, on that subscription's
        // thread, and the string it returns becomes the success value.
        return new SingleFromCallable<>(new TrackingPayloadBuilder(localSource, info, userId));
    }
}
