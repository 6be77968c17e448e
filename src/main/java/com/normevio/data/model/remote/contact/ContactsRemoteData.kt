/*
 * Wraps a contacts list and maps each entry to a domain Contact, keeping the list order.
 */
package com.normevio.data.model.remote.contact

import com.normevio.domain.model.contact.Contact

data class ContactsRemoteData (
    val contacts: List<ContactRemoteData>
)

fun ContactsRemoteData.toDomain(): List<Contact> = contacts.map { it.toDomain() }
