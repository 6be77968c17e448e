package com.normevio.data.model.local.supplier.certification

import com.normevio.domain.model.supplier.certification.CertificationWording

/**
 * Arguments are positional, so their order must match the constructor's; swapping two String
 * fields would still compile.
 */
fun CertificationWordingLocalData.toDomain(): CertificationWording =
    CertificationWording(
        navBarTitle,
        title,
        mainMessage,
        secondaryMessage,
        checkBoxTxt,
        buttonTxt
    )

fun CertificationWording.toLocal(): CertificationWordingLocalData =
    CertificationWordingLocalData(
        navBarTitle,
        title,
        mainMessage,
        secondaryMessage,
        checkBoxTxt,
        buttonTxt
    )
