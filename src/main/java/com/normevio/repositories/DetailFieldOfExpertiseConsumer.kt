/*
 * Saves each emitted fields-of-expertise list, which may be null or hold nulls, in the
 * repository's user local source.
 */
package com.normevio.repositories

import io.reactivex.functions.Consumer
import com.normevio.models.FieldOfExpertise

class DetailFieldOfExpertiseConsumer(private val outer: DetailFieldOfExpertiseSource) : Consumer<List<FieldOfExpertise?>?> {
    override fun accept(it: List<FieldOfExpertise?>?) {
        outer.repository.userLocalSource.saveFieldsOfExpertise(it)
    }
}
