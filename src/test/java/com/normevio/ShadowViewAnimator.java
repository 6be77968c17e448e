package com.normevio;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The phone's own ViewAnimator (TextSwitcher, ViewSwitcher) under Robolectric: Robolectric's shadow keeps
 * the shown child apart from the field that TextSwitcher.setText reads, so the new text went to the shown
 * child and the hidden one came to show. This shadow leaves the platform's code to run.
 */
@Implements(ViewAnimator.class)
public class ShadowViewAnimator extends ShadowViewGroup {
}
