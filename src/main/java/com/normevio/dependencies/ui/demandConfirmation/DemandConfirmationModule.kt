/*
 * Dagger module keeping the DemandConfirmationView that the demand confirmation presenter factory
 * hands to its presenter.
 */
package com.normevio.dependencies.ui.demandConfirmation

import com.normevio.ui.demandConfirmation.DemandConfirmationView

import dagger.Module

@Module
class DemandConfirmationModule(val view: DemandConfirmationView)
