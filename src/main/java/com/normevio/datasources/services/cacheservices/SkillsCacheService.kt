/*
 * Declares the skills cache contract: fields of expertise are read once as Single or watched as
 * Observable, and edited per sub-category id through calls that return nothing.
 */
package com.normevio.datasources.services.cacheservices

import com.normevio.models.FieldOfExpertise
import io.reactivex.Observable
import io.reactivex.Single

interface SkillsCacheService : CacheService {

    fun getFieldsOfExpertise(): Single<List<FieldOfExpertise>>

    fun cacheFieldsOfExpertise(fieldsOfExpertise: List<FieldOfExpertise>)

    fun setSkillActive(subCategoryId: String, active: Boolean)

    fun setSkillSelected(subCategoryId: String, selected: Boolean)

    fun removeSkill(subCategoryId: String)

    fun observeFieldsOfExpertise(): Observable<List<FieldOfExpertise>>
}
