/*
 * Presenter contract for the fork screen: ids for its two choices, the package id and lead flag,
 * and the picked address.
 */
package com.normevio.ui.userFork

import com.normevio.models.UserAddress
import com.normevio.ui.wizard.WizardPresenter

interface UserForkPresenter: WizardPresenter {

    fun onAddressSelected(i_customerAddress: UserAddress)

    val yesChoiceId: String

    val supplierChoiceId: String

    fun setPackageId(i_packageId: String)

    fun setPackageLead(b: Boolean)

}
