/*
 * Passes each contact call straight to the remote contact source and returns its stream unchanged.
 * Errors, threading and any caching are therefore whatever that source provides.
 */
package com.normevio.repositories

import com.normevio.datasources.sources.contact.ContactSource
import com.normevio.domain.model.contact.Contact

import io.reactivex.Completable
import io.reactivex.Single

class ContactRepositoryImpl(
    private val remoteSource: ContactSource.Remote
) : BaseRepository(), ContactRepository {

    /*
     ADD
     */

    override fun addContact(userId: String): Completable {
        return remoteSource.addContact(userId)
    }

    override fun getContacts(): Single<List<Contact>> {
        return remoteSource.getContacts()
    }

    /*
     REMOVE
     */

    override fun deleteContact(id: String): Completable {
        return remoteSource.deleteContact(id)
    }
}
