/*
 * Carries out remote contact operations by passing each call to the contact API service. Add and
 * delete forward the public user id as the service's userId argument and return its Completable
 * unchanged.
 */
package com.normevio.datasources.sources.contact

import com.normevio.data.model.remote.contact.toDomain
import com.normevio.datasources.services.apiservices.ContactApiService
import com.normevio.domain.model.contact.Contact
import io.reactivex.Completable
import io.reactivex.Single

class ContactRemoteSource(private val contactApiService: ContactApiService) : ContactSource.Remote {

    override fun addContact(publicUserId: String): Completable {
        return contactApiService.addContact(userId = publicUserId)
    }

    override fun deleteContact(publicUserId: String): Completable {
        return contactApiService.deleteContact(userId = publicUserId)
    }

    override fun getContacts(): Single<List<Contact>> {
        // Mapping applies only to a successful emission, so an API error reaches the subscriber as
        // is.
        return contactApiService.getContacts().map { it.toDomain() }
    }
}
