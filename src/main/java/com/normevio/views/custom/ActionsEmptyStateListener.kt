/*
 * Adapts two lambdas to EmptyStateListener: the primary callback runs the first lambda, the
 * secondary callback the second.
 */
package com.normevio.views.custom

class ActionsEmptyStateListener(
    private val primaryAction: () -> Unit,
    private val secondaryAction: () -> Unit
) : EmptyStateView.EmptyStateListener {

    override fun onPrimaryAction() = primaryAction()
    override fun onSecondaryAction() = secondaryAction()
}
