/*
 * Declares adding, listing and deleting contacts, with writes as Completable and the list as a
 * Single.
 */
package com.normevio.repositories

import com.normevio.domain.model.contact.Contact

import io.reactivex.Completable
import io.reactivex.Single

/**
 * repository to handle contacts (fav supplier)
 */
interface ContactRepository {

    fun addContact(userId: String): Completable
    fun getContacts(): Single<List<Contact>>
    fun deleteContact(id: String): Completable

}
