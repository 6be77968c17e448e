/*
 * Wraps an optional job label used to present a package.
 */
package com.normevio.data.model.remote.category

import java.io.Serializable

data class CategoryPackagePresentationRemoteData(val job: CategoryPackageJobRemoteData?) : Serializable
