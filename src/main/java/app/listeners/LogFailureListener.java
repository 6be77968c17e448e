/*
 * Supplies two shared failure listeners that pass a task's exception to h4.a or h4.b.
 */
package app.listeners;

import bo.app.h4;

import com.google.android.gms.tasks.OnFailureListener;

public final class LogFailureListener implements OnFailureListener {
	/**
	 * The instances hold nothing but caseIndex, so one of each serves any number of tasks; 0
	 * selects h4.a and 1 selects h4.b.
	 */
	public static final LogFailureListener firstInstance = new LogFailureListener(0);
	public static final LogFailureListener secondInstance = new LogFailureListener(1);
	public final int caseIndex;
	@Override
	public final void onFailure(Exception e) {
		switch (this.caseIndex) {
			case 0 : {
				h4.a(e);
				break;
			}
			default : {
				h4.b(e);
			}
		}
	}
	public LogFailureListener(int caseIndex) {
		this.caseIndex = caseIndex;
	}
}
