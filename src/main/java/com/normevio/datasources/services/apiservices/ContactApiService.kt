/*
 * Adds, removes and lists the user's contacts. The add call sends the id as a query parameter and
 * the delete call puts it in the path. Both complete on success without reading a body.
 */
package com.normevio.datasources.services.apiservices

import com.normevio.data.model.remote.contact.ContactsRemoteData

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ContactApiService {

    @POST("/contacts")
    @Headers("Accept-Version: 1.0.0")
    fun addContact(@Query("contactId") userId: String): Completable

    @DELETE("/contacts/{contactId}")
    @Headers("Accept-Version: 1.0.0")
    fun deleteContact(@Path("contactId") userId: String): Completable

    @GET("/contacts")
    @Headers("Accept-Version: 1.1.0")
    fun getContacts(): Single<ContactsRemoteData>
}
