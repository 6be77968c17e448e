/*
 * Holds a PropositionLeadConfirmationContract.View. @JvmField exposes it to Java as a public field
 * instead of a getter.
 */
package com.normevio.dependencies.ui.propositionLeadConfirmation

import com.normevio.ui.propositionLeadConfirmation.PropositionLeadConfirmationContract

class PropositionLeadConfirmationModule(@JvmField val view: PropositionLeadConfirmationContract.View)
