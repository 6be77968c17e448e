/*
 * Turns certification wording into its domain and local forms by plain field copies, with no
 * defaults or changes to the text.
 */
@file:JvmName("SupplierCertificationWordingKt")

package com.normevio.models

import com.normevio.data.model.local.supplier.certification.CertificationWordingLocalData
import com.normevio.domain.model.supplier.certification.CertificationWording

/**
 * Every field copies across under the same name.
 */
fun SupplierCertificationWording.toDomain(): CertificationWording {
    return CertificationWording(
        navBarTitle = this.navBarTitle,
        title = this.title,
        mainMessage = this.mainMessage,
        secondaryMessage = this.secondaryMessage,
        buttonTxt = this.buttonTxt,
        checkBoxTxt = this.checkBoxTxt
    )
}

fun SupplierCertificationWording.toLocal(): CertificationWordingLocalData {
    return CertificationWordingLocalData(
        navBarTitle = this.navBarTitle,
        title = this.title,
        mainMessage = this.mainMessage,
        secondaryMessage = this.secondaryMessage,
        buttonTxt = this.buttonTxt,
        checkBoxTxt = this.checkBoxTxt
    )
}
