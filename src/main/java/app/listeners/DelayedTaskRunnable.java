/*
 * Carries four captured values into a Runnable that, when run, passes them unchanged to g6.a or
 * g6.b.
 */
package app.listeners;

import bo.app.g6;
import bo.app.r4;
import bo.app.s5;

public final class DelayedTaskRunnable implements Runnable {
	public final int caseIndex;
	public final g6 manager;
	public final r4 session;
	public final s5 request;
	public final long timestamp;
	@Override
	public final void run() {
		// Case 0 calls g6.a; every other caseIndex calls g6.b with the same four arguments.
		switch (this.caseIndex) {
			case 0 : {
				g6.a(this.manager, this.session, this.request, this.timestamp);
				break;
			}
			default : {
				g6.b(this.manager, this.session, this.request, this.timestamp);
			}
		}
	}
	/**
	 * The four values are stored positionally as manager, session, request and timestamp.
	 */
	public DelayedTaskRunnable(g6 flushRequest, r4 flushRunnable, s5 diRequest, long requestWorkerManager, int caseIndex) {
		super();
		this.caseIndex = caseIndex;
		this.manager = flushRequest;
		this.session = flushRunnable;
		this.request = diRequest;
		this.timestamp = requestWorkerManager;
	}
}
