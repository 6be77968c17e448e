/*
 * Builds and holds the screen's content. onSubscribe stores the launch args and derives a ui model
 * from them and string resources. onRestoreState reloads both from saved state, and getState
 * returns them for saving. updateView pushes the model to the view, and the button handlers either
 * close the screen or forward the args to the wizard.
 */
package com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers

import com.normevio.R
import com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers.StateArgs.Args
import com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers.StateArgs.State
import com.normevio.utils.resources.AppResources
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class SelectMoreLeadSuppliersPresenter (
    private val appResources: AppResources
) : SelectMoreLeadSuppliersContract.Presenter {

    private var view: SelectMoreLeadSuppliersContract.View? = null
    private var args: Args? = null
    private var ui: SelectMoreLeadSupplierUi? = null

    /**
     * Does nothing while args or its wizard is null. Selected suppliers are reduced to their ids
     * for the wizard.
     */
    override fun onSecondaryButtonClicked() {
        args?.let { args ->
            args.wizard?.let { wizard ->
                view?.navigateToWizard(wizard,
                    args.wizardSessionId,
                    ArrayList(args.selectedSuppliers.map { it.id }),
                    args.notSelectedSupplierIds,
                    args.drawId,
                    args.userAddress,
                    args.origin,
                    args.isGuest
                )
            }
        }
    }

    override fun onPrimaryButtonClicked() {
        view?.goBack()
    }

    /**
     * The snapshot the activity writes into its saved bundle.
     */
    override fun getState(): BaseState = State(ui, args)

    /**
     * Runs only when both a ui model and an attached view exist.
     */
    private fun updateView() {
        ui?.let { ui ->
            view?.let { view ->
                view.showTitle(ui.title)
                view.setDescription(ui.description)
                // A null list becomes empty, which makes the view hide the supplier row.
                view.showSelectedSuppliers(ui.selectedSuppliers ?: listOf())
                view.showPrimaryButtonText(ui.primaryButtonText)
                view.showSecondaryButtonText(ui.secondaryButtonText)
            }
        }
    }

    override fun onAttach(view: SelectMoreLeadSuppliersContract.View) {
        this.view = view
    }

    override fun onRestoreState(state: BaseState) {
        // Any other state type is ignored and leaves the presenter empty.
        if (state is State) {
            this.args = state.args
            this.ui = state.selectMoreLeadSupplierUi
            updateView()
        }
    }

    override fun onSubscribe(args: BaseArgs) {
        if (args is Args) {
            this.args = args
            val ui = SelectMoreLeadSupplierUi(
                selectedSuppliers = args.selectedSuppliers,
                title = appResources.getString(
                    R.string.select_more_lead_supplier_title,
                    appResources.getString(R.string.stooters_generic_name)
                ),
                description = appResources.getString(
                    R.string.select_more_lead_supplier_description,
                    appResources.getString(R.string.stooters_generic_name)
                ),
                primaryButtonText = appResources.getString(R.string.select_more_lead_supplier_primary_button),
                secondaryButtonText = appResources.getQuantityString(
                    R.plurals.select_more_lead_supplier_secondary_button,
                    args.selectedSuppliers.size,
                    args.selectedSuppliers.size
                )
            )
            this.ui = ui
            updateView()
        }
    }

    override fun onUnSubscribe() {
        // Only the view is cleared; args and ui stay so that getState can still return them.
        this.view = null
    }
}
