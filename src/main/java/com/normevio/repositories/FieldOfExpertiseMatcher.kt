/*
 * Picks the first field whose friendlyId equals the given one and wraps it in a Single.
 */
package com.normevio.repositories

import com.normevio.models.FieldOfExpertise
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Finds a [FieldOfExpertise] matching the given [friendlyId]
 */
class FieldOfExpertiseMatcher(private val friendlyId: String) : Function<List<FieldOfExpertise>, Single<FieldOfExpertise>> {
    /**
     * first throws NoSuchElementException when nothing matches, including on an empty list.
     */
    override fun apply(it: List<FieldOfExpertise>): Single<FieldOfExpertise> = Single.just(it.first { it.friendlyId == friendlyId })
}
