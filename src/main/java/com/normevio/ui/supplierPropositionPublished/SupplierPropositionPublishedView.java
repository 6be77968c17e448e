/*
 * Marker view contract for the confirmation screen, beyond BaseView.
 */
package com.normevio.ui.supplierPropositionPublished;

import com.normevio.views.base.BaseView;

public interface SupplierPropositionPublishedView extends BaseView {
}
