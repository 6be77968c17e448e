/*
 * Holds a Context and a List and, when a task succeeds, passes both with the result to h4.a or
 * h4.b depending on caseIndex.
 */
package app.listeners;

import android.content.Context;

import bo.app.h4;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public final class ContextSuccessListener implements OnSuccessListener {
	public final int caseIndex;
	public final Context context;
	public final List items;
	@Override
	public final void onSuccess(Object value) {
		// The constructor does not check caseIndex, so any value other than 0 takes the h4.b
		// branch.
		switch (this.caseIndex) {
			case 0 : {
				h4.a(this.context, this.items, (Void) value);
				break;
			}
			default : {
				h4.b(this.context, this.items, (Void) value);
			}
		}
	}
	public ContextSuccessListener(Context context, List items, int caseIndex) {
		super();
		this.caseIndex = caseIndex;
		this.context = context;
		this.items = items;
	}
}
