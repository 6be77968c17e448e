/*
 * Packs six comparators into one class, with each shared instance choosing by caseIndex which
 * static comparison to apply and which element type to cast both arguments to. Case 0 compares r4
 * values through j6.a, cases 1 and 2 compare Card values, case 3 compares Crashlytics custom
 * attributes, and cases 4 and 5 compare File values through two different
 * CrashlyticsReportPersistence methods. The delegated result is returned as is, so the ordering
 * itself is defined by those methods.
 */
package app.listeners;

import bo.app.j6;
import bo.app.r4;

import com.appboy.models.cards.Card;
import com.appboy.ui.AppboyFeedFragment;
import com.appboy.ui.contentcards.handlers.DefaultContentCardsUpdateHandler;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

public final class SortComparator implements Comparator {
	/**
	 * The static instances map in order to caseIndex 0 through 5, so byDefault uses the r4
	 * comparison and byName the second File comparison.
	 */
	public static final SortComparator byDefault = new SortComparator(0);
	public static final SortComparator byDate = new SortComparator(1);
	public static final SortComparator byType = new SortComparator(2);
	public static final SortComparator byTitle = new SortComparator(3);
	public static final SortComparator byStatus = new SortComparator(4);
	public static final SortComparator byName = new SortComparator(5);
	public final int caseIndex;
	@Override
	public final int compare(Object firstObject, Object secondObject) {
		int result;
		// Sorting a collection with an instance meant for another element type makes the casts
		// throw ClassCastException on the first comparison.
		switch (this.caseIndex) {
			case 0 : {
				r4 o1 = (r4) firstObject;
				r4 o2 = (r4) secondObject;
				result = j6.a(o1, o2);
				break;
			}
			case 1 : {
				Card card1_7 = (Card) firstObject;
				Card card2_7 = (Card) secondObject;
				result = AppboyFeedFragment.C1(card1_7, card2_7);
				break;
			}
			case 2 : {
				Card card1_8 = (Card) firstObject;
				Card card2_8 = (Card) secondObject;
				result = DefaultContentCardsUpdateHandler.b(card1_8, card2_8);
				break;
			}
			case 3 : {
				CrashlyticsReport.CustomAttribute customAttribute1_2 = (CrashlyticsReport.CustomAttribute) firstObject;
				CrashlyticsReport.CustomAttribute customAttribute2_2 = (CrashlyticsReport.CustomAttribute) secondObject;
				result = SessionReportingCoordinator.b(customAttribute1_2, customAttribute2_2);
				break;
			}
			case 4 : {
				File file1_1 = (File) firstObject;
				File file2_1 = (File) secondObject;
				result = CrashlyticsReportPersistence.a(file1_1, file2_1);
				break;
			}
			default : {
				File file1_2 = (File) firstObject;
				File file2_2 = (File) secondObject;
				result = CrashlyticsReportPersistence.e(file1_2, file2_2);
			}
		}
		return result;
	}
	public SortComparator(int caseIndex) {
		super();
		this.caseIndex = caseIndex;
	}
}
