/*
 * Actions the zip code screen sends to its presenter; init sets which lookup path searchZipCode
 * uses.
 */
package com.normevio.ui.zipCode

import com.normevio.models.UserAddress
import com.normevio.views.base.BasePresenter

interface ZipCodePresenter : BasePresenter {

    fun searchZipCode(zipCode: String)

    fun clearCity()

    fun showAddress(userAddress: UserAddress)

    fun confirmAddress()

    fun init(usePlaceApiGeocoder: Boolean)

}
