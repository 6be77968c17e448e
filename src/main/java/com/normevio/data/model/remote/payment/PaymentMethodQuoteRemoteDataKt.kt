package com.normevio.data.model.remote.payment

import com.normevio.domain.model.payment.PaymentMethodQuote
import com.normevio.domain.model.payment.Quote

/**
 * Cards keep list order; an empty list yields empty cards.
 */
fun PaymentMethodQuoteRemoteData.toDomain(): PaymentMethodQuote = PaymentMethodQuote(
        quote = quote.toDomainOld(),
        cards = cards.map(CreditCardRemoteData::toDomain)
)

/**
 * Amounts pass through unchanged; a null promo code stays null.
 */
fun QuoteRemoteData.toDomainOld(): Quote = Quote(
        id = id,
        originalAmount = originalAmount,
        fees = fees,
        finalAmount = finalAmount,
        promoCode = promoCode?.toDomainOld()
)
