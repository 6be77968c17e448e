package com.normevio.dependencies.ui.propositionLeadConfirmation

import com.normevio.ui.propositionLeadConfirmation.PropositionLeadConfirmationContract

/**
 * Holds the contract's view. It is a val, so it is fixed once the module exists.
 */
class PropositionLeadConfirmationModule(val view: PropositionLeadConfirmationContract.View)
