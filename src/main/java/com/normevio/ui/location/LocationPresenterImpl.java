/*
 * Saves the address picked on the location screen and then closes that screen. The UserAddress is
 * converted to a domain Address and sent to the user repository on the IO scheduler, and the
 * result is observed on the main thread. Either outcome returns the original UserAddress to the
 * caller under the "LOCATION_LAT_LNG" extra with RESULT_OK. The observer is tracked in the shared
 * DisposableManager, so dispose also clears a pending update.
 */
package com.normevio.ui.location;

import android.app.Activity;
import android.content.Intent;

import com.normevio.domain.model.user.Address;
import com.normevio.models.UserAddress;
import com.normevio.repositories.UserRepository;
import com.normevio.utils.DisposableManager;
import com.normevio.views.base.BasePresenterViewImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

public class LocationPresenterImpl extends BasePresenterViewImpl implements LocationPresenter {

	public LocationView view;
	public UserRepository userRepository;
	public DisposableManager disposables;

	public LocationPresenterImpl(LocationView view, UserRepository userRepository, DisposableManager disposables) {
		super(view);

		this.view = view;

		this.userRepository = userRepository;
		this.disposables = disposables;
	}

	@Override
	public void saveUserAddress(final UserAddress userAddress) {
		// Only latitude, longitude and locality are carried into the domain Address.
		Address address = new Address(userAddress.getLatitude(), userAddress.getLongitude(), userAddress.getLocality());

		// The screen is closed with the chosen address whether the update succeeds or not
		DisposableCompletableObserver observer = new DisposableCompletableObserver() {
			@Override
			public void onComplete() {
				LocationActivity activity = (LocationActivity) view;
				Intent intent = new Intent();
				intent.putExtra("LOCATION_LAT_LNG", userAddress);
				activity.setResult(Activity.RESULT_OK, intent);
				// Clearing the fragment stops LocationActivity from forwarding later results to
				// it.
				activity.fragment = null;
				activity.finish();
			}

			@Override
			public void onError(Throwable e) {
				LocationActivity activity = (LocationActivity) view;
				Intent intent = new Intent();
				intent.putExtra("LOCATION_LAT_LNG", userAddress);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.fragment = null;
				activity.finish();
			}
		};

		userRepository.updateAddress(address)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
		// Added after subscribing so that the clear call in dispose covers an update that is still
		// running when the screen is destroyed.
		disposables.add(observer);
	}

	@Override
	public void dispose() {
		disposables.clear();
		userRepository.disposeTag(getOrCreateInstanceTag());
	}
}
