/*
 * Declares what the confirmation activity needs from its presenter. It covers setters for launch
 * state, checks that set the starting state of the phone and card pages, and actions for tracking,
 * the survey and the end of the carousel.
 */
package com.normevio.ui.demandConfirmation

import com.normevio.views.base.BasePresenter

interface DemandConfirmationPresenter: BasePresenter {
    val isPrivate: Boolean

    fun trackScreen()

    fun showSurvey()

    fun loadDemand(demandId: String?)

    fun setInsured()

    fun markAchieved()

    fun proceed()

    fun hasCreditCard(): Boolean

    fun hasPhoneNumber(): Boolean

    val isInsuredPackage: Boolean

    fun setRecipientName(recipientName: String?)

    fun getRecipientName(): String?

    val demandId: String?

    fun skip()

    fun setGuestAuthenticated(isGuestAuthenticated: Boolean)
}
