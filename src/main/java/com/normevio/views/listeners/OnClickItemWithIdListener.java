package com.normevio.views.listeners;

/**
 * Called with the id of the clicked item.
 */
public interface OnClickItemWithIdListener { void onClick(String id); }
