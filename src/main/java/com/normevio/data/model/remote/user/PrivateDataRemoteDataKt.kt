/*
 * Maps the remote private data to the domain model; nullable fields pass through as null, and
 * certifications whose conversion returns null are dropped.
 */
@file:JvmName("PrivateDataRemoteDataKt")

package com.normevio.data.model.remote.user

import com.normevio.data.model.remote.demand.toDomain
import com.normevio.data.model.remote.supplier.unavailability.toDomain
import com.normevio.domain.model.user.PrivateData

fun PrivateDataRemoteData.toDomain(): PrivateData {
	val certifications = certifications.mapNotNull { it.toDomain() }

	// Only the android hash is carried over, and the ios hash is discarded.
	return PrivateData(
		token = token,
		email = email,
		lastName = lastName,
		certifications = certifications,
		intercomHash = intercomHashes?.android,
		unavailability = unavailability?.toDomain(),
		notificationCount = notificationCount,
		notificationAlertCount = notificationAlertCount
	)
}
