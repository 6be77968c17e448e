/*
 * Hosts the location picker: it injects dependencies, places a LocationFragment in the frame
 * layout, and forwards activity and permission results to that fragment. An address chosen in the
 * fragment arrives as an AddressEvent on the bus and goes to the presenter, which saves it and
 * finishes this activity. onDestroy disposes the presenter.
 */
package com.normevio.ui.location;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.normevio.R;
import com.normevio.dependencies.Injector;
import com.normevio.module.bus.AddressEvent;
import com.normevio.views.base.BaseActivity;

import kotlin.Unit;

public class LocationActivity extends BaseActivity implements LocationView {

	public static final int REQUEST_CODE = 0;

	public LocationPresenter presenter;
	public LocationFragment fragment;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The presenter sets fragment to null just before finishing, so results that arrive
		// afterwards are dropped.
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame_layout);

		// Injection runs before the fragment is attached and the bus is subscribed, so presenter
		// is used only after this call.
		Injector.inject(this);

		FragmentManager fm = getSupportFragmentManager();
		String fragmentTag = "LocationActivity";

		// After recreation the fragment manager restores the fragment under this tag, so a new one
		// is built only when none exists.
		fragment = (LocationFragment) fm.findFragmentByTag(fragmentTag);

		if (fragment == null) {
			String originTrackingKey = getIntent().getStringExtra("origin_tracking_key");

			Bundle args = new Bundle();
			args.putString("origin_tracking_key", originTrackingKey);

			fragment = new LocationFragment();
			fragment.setArguments(args);

			fm.beginTransaction()
				.replace(R.id.fragmentFrameLyt, fragment, fragmentTag)
				.commit();
		}

		// The address chosen in the fragment comes back on the bus and is saved, which closes
		// the screen with it.
		subscribeToBus(event -> {
			// Any other bus event is ignored; the lambda returns Unit.INSTANCE to satisfy the
			// Kotlin function type.
			if (event instanceof AddressEvent) {
				presenter.saveUserAddress(((AddressEvent) event).getAddress());
			}
			return Unit.INSTANCE;
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		presenter.dispose();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (fragment != null) {
			fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

}
