/*
 * Unwraps the remote object, so the domain side receives a plain phone number String.
 */
package com.normevio.data.model.remote.other

fun PhoneNumberRemoteData.toDomain() = phoneNumber
