/*
 * Adapts a task failure to one of two static handlers picked by the constructor used: a p1_2
 * target goes to h4.a and a RemoteConfigManager target to RemoteConfigManager.b, each receiving
 * the stored target and the exception.
 */
package app.listeners;

import bo.app.h4;
import bo.app.p1_2;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.perf.config.RemoteConfigManager;

public final class ConfigFailureListener implements OnFailureListener {
	public final int caseIndex;
	public final Object target;
	@Override
	public final void onFailure(Exception e) {
		switch (this.caseIndex) {
			case 0 : {
				h4.a((p1_2) this.target, e);
				break;
			}
			default : {
				RemoteConfigManager.b((RemoteConfigManager) this.target, e);
			}
		}
	}
	public ConfigFailureListener(p1_2 configTask) {
		super();
		this.caseIndex = 0;
		this.target = configTask;
	}
	public ConfigFailureListener(RemoteConfigManager remoteConfigManager) {
		super();
		this.caseIndex = 1;
		this.target = remoteConfigManager;
	}
}
