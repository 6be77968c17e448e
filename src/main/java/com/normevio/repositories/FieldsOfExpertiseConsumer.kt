/*
 * Stores each emitted fields-of-expertise list, which may be null or contain nulls, in the
 * repository's user local source.
 */
package com.normevio.repositories

import com.normevio.models.FieldOfExpertise
import io.reactivex.functions.Consumer

class FieldsOfExpertiseConsumer(private val outer: FieldOfExpertiseSource) : Consumer<List<FieldOfExpertise?>?> {
    override fun accept(it: List<FieldOfExpertise?>?) {
        outer.repository.userLocalSource.saveFieldsOfExpertise(it)
    }
}
