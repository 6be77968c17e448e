/*
 * Copies ApplyDialogRemoteData field by field into the domain ApplyDialog, renaming button to
 * buttonText.
 */
@file:JvmName("ApplyDialogRemoteDataKt")

package com.normevio.data.model.remote.demand

import com.normevio.domain.model.demand.ApplyDialog

fun ApplyDialogRemoteData.toDomain(): ApplyDialog {
    return ApplyDialog(
        title = title,
        description = description,
        buttonText = button,
        url = url
    )
}
