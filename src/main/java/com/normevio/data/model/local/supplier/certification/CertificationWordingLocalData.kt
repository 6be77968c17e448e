package com.normevio.data.model.local.supplier.certification

import java.io.Serializable

/**
 * Plain class, not a data class: equals compares identity, not field values.
 */
class CertificationWordingLocalData(
    val navBarTitle: String,
    val title: String,
    val mainMessage: String,
    val secondaryMessage: String?,
    val checkBoxTxt: String,
    val buttonTxt: String
): Serializable
