/*
 * Holds a list of fields of expertise in memory and changes the enabled flags of the fields and
 * their packages in place. Readers get the list wrapped in a Single or Observable, or a
 * MissingFieldOfExpertiseException error when nothing is cached or after clear(). Every mutation
 * changes the same objects that were handed out, so anyone holding an earlier emission sees the
 * changes. observeFieldsOfExpertise resets every flag to false before it emits.
 */
package com.normevio.datasources.services.cacheservices

import com.normevio.exceptions.MissingFieldOfExpertiseException
import com.normevio.models.FieldOfExpertise

import io.reactivex.Observable
import io.reactivex.Single

class SkillsCacheServiceImpl : SkillsCacheService  {

    /**
     * Null means nothing is cached: reads fail and every mutation does nothing until
     * cacheFieldsOfExpertise is called.
     */
    private var fieldsOfExpertise: List<FieldOfExpertise>? = null

    override fun cacheFieldsOfExpertise(fieldsOfExpertise: List<FieldOfExpertise>) {
        // The previously cached list is emptied before being replaced, unless it is the new list
        // itself or can't be changed
        this.fieldsOfExpertise?.takeIf { it !== fieldsOfExpertise }?.let  {
            (it as? MutableList<FieldOfExpertise>)?.clear()
        }

        this.fieldsOfExpertise = fieldsOfExpertise
    }


    override fun clear() {
        fieldsOfExpertise = null
    }


    override fun getFieldsOfExpertise(): Single<List<FieldOfExpertise>> {
        // A cached empty list still succeeds; only null leads to the error.
        return fieldsOfExpertise?.let {
            Single.just(it)
        } ?: Single.error(MissingFieldOfExpertiseException())
    }

    /**
     * Only the first field whose friendlyId matches is changed, and all of its packages follow its
     * new flag; if nothing matches, the cache is left untouched.
     */
    override fun setSkillSelected(friendlyId: String, selected: Boolean) {
        fieldsOfExpertise?.firstOrNull {
            it.friendlyId.equals(friendlyId)
        }?.apply {
            this.enabled = selected

            packagesExpertise.forEach {
                it.enabled = selected
            }
        }
    }

    /**
     * Has the same effect as setSkillSelected(friendlyId, false).
     */
    override fun removeSkill(friendlyId: String) {
        fieldsOfExpertise?.firstOrNull {
            it.friendlyId.equals(friendlyId)
        }?.apply {
            this.enabled = false

            packagesExpertise.forEach {
                it.enabled = false
            }
        }
    }

    /**
     * Enabling changes packages only inside fields that are already enabled and never changes a
     * field's own flag, while disabling walks every field. Example: field A is enabled with p1 in
     * category X and p2 in category Y. Calling ("X", false) disables p1, and A stays enabled
     * because of p2. A later call with ("Y", false) disables both p2 and A.
     */
    override fun setSkillActive(packageFriendlyId: String, active: Boolean) {


        if (active) {
            val parents = fieldsOfExpertise?.filter { it.enabled }

            parents?.forEach { fieldOfExpertise ->
                fieldOfExpertise.packagesExpertise.filter {
                    it.packageCategory.friendlyId == packageFriendlyId
                }.forEach {
                    it.enabled = true
                }
            }
        } else {

            fieldsOfExpertise?.forEach { fieldOfExpertise ->
                fieldOfExpertise.packagesExpertise.filter {
                    it.packageCategory.friendlyId == packageFriendlyId
                }.forEach {
                    it.enabled = false
                }

                // A field stays enabled only while one of its packages is enabled
                fieldOfExpertise.enabled = fieldOfExpertise.packagesExpertise.any {
                    it.enabled
                }
            }
        }
    }

    /**
     * Calling this wipes any selection made through setSkillSelected or setSkillActive, because
     * every flag is reset before the list is emitted once.
     */
    override fun observeFieldsOfExpertise(): Observable<List<FieldOfExpertise>> {
        fieldsOfExpertise?.let {
            it.forEach {
                it.enabled = false
                it.packagesExpertise.forEach {
                    it.enabled = false
                }
            }

            return Observable.just(it)
        }

        return Observable.error(MissingFieldOfExpertiseException())
    }
}
