/*
 * Holds the texts shown for supplier certification, read from JSON and converted by
 * SupplierCertificationWordingKt.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only secondaryMessage may be null; title has no annotation, so its JSON key is the property
 * name.
 */
class SupplierCertificationWording(@SerializedName("navbar_title")
                                   val navBarTitle: String,
                                   val title: String,
                                   @SerializedName("message_main")
                                   val mainMessage: String,
                                   @SerializedName("message_secondary")
                                   val secondaryMessage: String?,
                                   @SerializedName("checkbox")
                                   val checkBoxTxt: String,
                                   @SerializedName("button")
                                   val buttonTxt: String) : Serializable
