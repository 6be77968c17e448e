/*
 * Serializable set of texts for one certification; only secondaryMessage may be null.
 */
package com.normevio.domain.model.supplier.certification

import java.io.Serializable

class CertificationWording(
    val navBarTitle: String,
    val title: String,
    val mainMessage: String,
    val secondaryMessage: String?,
    val checkBoxTxt: String,
    val buttonTxt: String
) : Serializable
