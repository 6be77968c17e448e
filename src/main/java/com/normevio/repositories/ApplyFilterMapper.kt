/*
 * Turns a Profile into an ApplyFilter built from its working zone and active package ids, or into
 * a failed Single when any of these is unset. The failure names every missing item at once rather
 * than stopping at the first one. A null zone, for example, flags both the address and the radius.
 */
package com.normevio.repositories

import com.normevio.domain.model.supplier.apply.ApplyFilter
import com.normevio.domain.model.user.Profile
import com.normevio.domain.model.user.activePackageIds
import com.normevio.repositories.exceptions.apply.ApplyFilterException
import io.reactivex.Single
import io.reactivex.functions.Function

object ApplyFilterMapper : Function<Profile, Single<ApplyFilter>> {
    override fun apply(it: Profile): Single<ApplyFilter> = with(it) {
        val defaultAddress = workingZone
        val noPackage = activePackageIds().isEmpty()
        // A missing working zone or one of these coordinates counts as not set
        val hasDefaultCoordinate = defaultAddress == null ||
            defaultAddress.lat == 48.853425 && defaultAddress.lng == 2.348777
                    || defaultAddress.lat == 48.856614 && defaultAddress.lng == 2.35222
        // Any radius below 1 counts as missing, so a radius of 0 fails and a radius of 1 passes.
        val hasNoRadius = defaultAddress == null || (defaultAddress.radius < 1)
        // The explicit null test lets Kotlin smart-cast defaultAddress in the else branch. It is
        // needed even though hasDefaultCoordinate already covers null.
        if (defaultAddress == null || noPackage || hasDefaultCoordinate || hasNoRadius)
            // With packages present but a null zone, the flags are missingSkills false,
            // missingWorkingAddress true and missingWorkingRadius true.
            Single.error(
                ApplyFilterException(
                    userId = user.id,
                    missingSkills = noPackage,
                    missingWorkingAddress = hasDefaultCoordinate,
                    missingWorkingRadius = hasNoRadius
                )
            )
        else
            Single.just(ApplyFilter(user.id, defaultAddress.lat, defaultAddress.lng, defaultAddress.radius, this.activePackageIds()))
    }
}
