/*
 * Gson model that reads the temporary_token field into uToken.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName

class UToken (
        @SerializedName("temporary_token")
        val uToken : String
        )
