/*
 * Callbacks that DemandActivity implements to switch to the detail view, go back and end
 * proposition loading.
 */
package com.normevio.ui.demand

interface DemandAction {

    fun openDemandDetail()
    fun goBack()
    fun refreshPropositions()
}
