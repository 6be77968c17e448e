/*
 * Subscribes a g6 to events, sending an m0_2 event to g6.c when caseIndex is 0 and an l0_2 event
 * to g6.d otherwise.
 */
package app.listeners;

import bo.app.g6;
import bo.app.l0_2;
import bo.app.m0_2;

import com.appboy.events.IEventSubscriber;

public final class SessionEventSubscriber implements IEventSubscriber {
	public final int caseIndex;
	public final g6 target;
	@Override
	public final void trigger(Object eventObject) {
		// The event's runtime type must match the branch, or the cast throws ClassCastException.
		switch (this.caseIndex) {
			case 0 : {
				g6.c(this.target, (m0_2) eventObject);
				break;
			}
			default : {
				g6.d(this.target, (l0_2) eventObject);
			}
		}
	}
	public SessionEventSubscriber(g6 target, int caseIndex) {
		super();
		this.caseIndex = caseIndex;
		this.target = target;
	}
}
