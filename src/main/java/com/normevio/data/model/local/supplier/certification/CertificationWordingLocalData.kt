/*
 * Holds the texts of one certification screen in serializable form and converts them to and from
 * the domain CertificationWording.
 */
package com.normevio.data.model.local.supplier.certification

import java.io.Serializable
import com.normevio.domain.model.supplier.certification.CertificationWording

class CertificationWordingLocalData(
    val navBarTitle: String,
    val title: String,
    val mainMessage: String,
    val secondaryMessage: String?,
    val checkBoxTxt: String,
    val buttonTxt: String
): Serializable

/**
 * Arguments are positional, so both classes must keep these six fields in the same order.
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
