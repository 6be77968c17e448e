/*
 * Routes an event callback to one of three static handlers, chosen by which constructor built the
 * instance. Each constructor fixes caseIndex and stores its argument as target, and trigger casts
 * both target and the incoming event back to the types that constructor and its handler expect.
 */
package app.listeners;

import bo.app.g1_2;
import bo.app.h0_2;

import com.appboy.events.ContentCardsUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.events.InAppMessageEvent;
import com.appboy.ui.AppboyContentCardsFragment;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;

public final class AppboyEventSubscriber implements IEventSubscriber {
	public final int caseIndex;
	public final Object target;
	@Override
	public final void trigger(Object eventObject) {
		// If the event's runtime type does not match the chosen case, the cast throws
		// ClassCastException before any handler runs.
		switch (this.caseIndex) {
			case 0 : {
				g1_2.a((g1_2) this.target, (h0_2) eventObject);
				break;
			}
			case 1 : {
				AppboyContentCardsFragment.m1((AppboyContentCardsFragment) this.target, (ContentCardsUpdatedEvent) eventObject);
				break;
			}
			// Only the AppboyInAppMessageManager constructor sets caseIndex 2, so only that
			// instance reaches this branch.
			default : {
				AppboyInAppMessageManager.a((AppboyInAppMessageManager) this.target, (InAppMessageEvent) eventObject);
			}
		}
	}
	public AppboyEventSubscriber(g1_2 target) {
		super();
		this.caseIndex = 0;
		this.target = target;
	}
	public AppboyEventSubscriber(AppboyContentCardsFragment target) {
		super();
		this.caseIndex = 1;
		this.target = target;
	}
	public AppboyEventSubscriber(AppboyInAppMessageManager target) {
		super();
		this.caseIndex = 2;
		this.target = target;
	}
}
