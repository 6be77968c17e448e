/*
 * Fetches the device's advertising-id info from Play services and delivers it through an RxJava
 * Single. Success is emitted only when both the info and its id are non-null. Any thrown exception
 * or null result ends the Single with an error instead. No signal is sent to an emitter that has
 * already been disposed.
 */
package app.ads.identifier;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.normevio.datasources.sources.application.ApplicationLocalSource;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.IOException;

public final class AdvertisingIdEmitter implements SingleOnSubscribe<AdvertisingIdClient.Info> {

    public final ApplicationLocalSource localSource;

    public AdvertisingIdEmitter(ApplicationLocalSource localSource) {
        this.localSource = localSource;
    }

    @Override
    public void subscribe(SingleEmitter<AdvertisingIdClient.Info> emitter) {
        try {
            // This lookup blocks the calling thread. It throws the IllegalStateException caught
            // below when it is called on the main thread.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(localSource.context);
            if (info != null && info.getId() != null) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(info);
                }
            } else if (!emitter.isDisposed()) {
                // A missing id fails the Single with a NullPointerException rather than succeeding
                // with an empty id.
                emitter.onError(new NullPointerException());
            }

        } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException e) {
            // The listed failures and any other exception below go through the same emitError call
            // on the local source.
            localSource.emitError(emitter, e);
        } catch (Exception e) {
            localSource.emitError(emitter, e);
        }
    }
}
