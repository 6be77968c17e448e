/*
 * Holds a job label's singular and plural forms; either may be null.
 */
package com.normevio.data.model.remote.category

import java.io.Serializable

data class CategoryPackageJobRemoteData(val singular: String?, val plural: String?) : Serializable
