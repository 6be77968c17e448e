/*
 * Passes a failed Google API client connection result to UtilsPlayServices.handleResolution,
 * together with the activity and authentication listener captured at construction.
 */
package play.services;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.normevio.utils.UtilsPlayServices;

public final class PlayServicesFailureListener implements GoogleApiClient.OnConnectionFailedListener {
	public final int caseIndex;
	public final FragmentActivity activity;
	public final UtilsPlayServices.PlayServicesListener.AuthenticationListener authListener;
	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
		switch (this.caseIndex) {
			case 0 : {
				UtilsPlayServices.handleResolution(connectionResult, this.activity, this.authListener);
				break;
			}
			default : {
				UtilsPlayServices.handleResolution(connectionResult, this.activity, this.authListener);
			}
		}
	}
	/**
	 * caseIndex is stored as given, and any value other than 0 takes the default branch.
	 */
	public PlayServicesFailureListener(FragmentActivity activity, UtilsPlayServices.PlayServicesListener.AuthenticationListener authenticationListener, int caseIndex) {
		super();
		this.caseIndex = caseIndex;
		this.activity = activity;
		this.authListener = authenticationListener;
	}
}
