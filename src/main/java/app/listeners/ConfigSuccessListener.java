/*
 * Adapts a task success to one of two static handlers picked by the constructor used, passing the
 * stored target and the task result.
 */
package app.listeners;

import bo.app.h4;
import bo.app.p1_2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

public final class ConfigSuccessListener implements OnSuccessListener {
	public final int caseIndex;
	public final Object target;
	@Override
	public final void onSuccess(Object taskResult) {
		// The result is cast to Void for a p1_2 target and to Boolean for a RemoteConfigManager
		// target, so the observed task must produce that type or the cast throws
		// ClassCastException.
		switch (this.caseIndex) {
			case 0 : {
				h4.a((p1_2) this.target, (Void) taskResult);
				break;
			}
			default : {
				RemoteConfigManager.a((RemoteConfigManager) this.target, (Boolean) taskResult);
			}
		}
	}
	public ConfigSuccessListener(p1_2 configTask) {
		super();
		this.caseIndex = 0;
		this.target = configTask;
	}
	public ConfigSuccessListener(RemoteConfigManager remoteConfigManager) {
		super();
		this.caseIndex = 1;
		this.target = remoteConfigManager;
	}
}
