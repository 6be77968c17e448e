/*
 * A callback that reports a click by the item position alone.
 */
package com.normevio.views.listeners;

public interface OnRecyclerViewClickListener { void onItemClick(int position); }
