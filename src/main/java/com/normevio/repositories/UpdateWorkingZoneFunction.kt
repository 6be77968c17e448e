/*
 * Replaces the department of each incoming working zone with the one given at construction. It
 * emits the result through Single.just as a copy, leaving the input object unchanged.
 */
package com.normevio.repositories

import com.normevio.domain.model.supplier.workingZone.WorkingZone
import io.reactivex.Single
import io.reactivex.functions.Function

class UpdateWorkingZoneFunction(private val department: String) : Function<WorkingZone, Single<WorkingZone>> {
    override fun apply(workingZone: WorkingZone): Single<WorkingZone> =
            Single.just(workingZone.copy(department = department))
}
