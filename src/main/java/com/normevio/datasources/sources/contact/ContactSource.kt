/*
 * Declares the remote contact contract: list contacts, and add or delete one by public user id,
 * each as an Rx stream.
 */
package com.normevio.datasources.sources.contact

import com.normevio.domain.model.contact.Contact
import io.reactivex.Completable
import io.reactivex.Single

interface ContactSource {

    interface Remote {
        fun getContacts(): Single<List<Contact>>
        fun addContact(publicUserId: String): Completable
        fun deleteContact(publicUserId: String): Completable
    }
}
