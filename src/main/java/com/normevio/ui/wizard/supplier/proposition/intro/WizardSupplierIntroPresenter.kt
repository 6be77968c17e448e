/*
 * Presenter contract for the supplier intro screen; it adds nothing to BasePresenter.
 */
package com.normevio.ui.wizard.supplier.proposition.intro

import com.normevio.views.base.BasePresenter

interface WizardSupplierIntroPresenter : BasePresenter
