@file:JvmName("DialogVersionRemoteDataKt")

package com.normevio.data.model.remote.appLaunch

import com.normevio.domain.model.applaunch.DialogVersion

/**
 * downloadURL is passed on without validation.
 */
fun DialogVersionRemoteData.toDomain(): DialogVersion {
    return DialogVersion(
        title = this.title,
        message = this.message,
        downloadURL = this.downloadURL
    )
}
