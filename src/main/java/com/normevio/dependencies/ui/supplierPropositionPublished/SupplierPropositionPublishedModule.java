/*
 * Holds the view for the supplier-proposition-published screen; the presenter factory reads this
 * public field when it builds the presenter, not when the module is created.
 */
package com.normevio.dependencies.ui.supplierPropositionPublished;

import com.normevio.ui.supplierPropositionPublished.SupplierPropositionPublishedView;

public class SupplierPropositionPublishedModule {
    public SupplierPropositionPublishedView supplierPropositionPublishedView;

    public SupplierPropositionPublishedModule(
            SupplierPropositionPublishedView supplierPropositionPublishedView) {
        this.supplierPropositionPublishedView = supplierPropositionPublishedView;
    }
}
