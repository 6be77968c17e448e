/*
 * Copies each wording field into the old SupplierCertificationWording model by position, in
 * declaration order.
 */
@file:JvmName("CertificationWordingKt")

package com.normevio.domain.model.supplier.certification

import com.normevio.models.SupplierCertificationWording

fun CertificationWording.toOldModel() = SupplierCertificationWording(
    navBarTitle,
    title,
    mainMessage,
    secondaryMessage,
    checkBoxTxt,
    buttonTxt
)
