package com.normevio.ui.bankAccount.model

import com.normevio.domain.model.payment.Bank
import com.normevio.utils.UtilsDateFormat

// Only the country code and the last four digits of the IBAN are shown
fun Bank.toBankInput() = BankInput(
        ibanNumber = "${iban.country} **** **** **** **** **** ${iban.lastFourDigit}",
        firsName = legalEntity.firstName,
        lastName = legalEntity.lastName,
        birthday = UtilsDateFormat.isoDateFormat.parse(legalEntity.birthday),
        addressLine1 = legalEntity.address.addressLine1,
        addressLine2 = legalEntity.address.addressLine2,
        postalCode = legalEntity.address.postalCode,
        city = legalEntity.address.city
)
