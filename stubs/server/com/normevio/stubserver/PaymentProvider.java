// Stand-in for the payment provider's servers (Stripe), which can't be had here: the card payment
// methods and bank-account tokens it makes for the app (through ShadowStripe) and that the API
// replacement looks up. It refuses every card and bank account, in the start command's runs too (the
// screens show the refusal); only a test's own call of accept(true) lets it accept valid ones.
package com.normevio.stubserver;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PaymentProvider {

    private static boolean accepting, askAuthentication;
    /** Payment intents waiting for the card holder's authentication (3-D Secure): client secret -> authenticated. */
    private static final Map<String, Boolean> intents = new LinkedHashMap<>();
    private static long nextId;
    /** Payment method id -> {last4, exp_month, exp_year}. */
    private static final Map<String, String[]> cards = new LinkedHashMap<>();
    /** Bank-account token id -> {iban, country, currency}. */
    private static final Map<String, String[]> bankTokens = new LinkedHashMap<>();

    private PaymentProvider() {
    }

    static synchronized void reset() {
        accepting = false;
        askAuthentication = false;
        intents.clear();
        cards.clear();
        bankTokens.clear();
    }

    /** For tests only: the provider accepts valid cards and IBANs (no start step or ApiServer call reaches this). */
    public static synchronized void accept(boolean accept) {
        accepting = accept;
    }

    static synchronized void askAuthentication(boolean ask) {
        askAuthentication = ask;
    }

    /** A payment intent's client secret when the card holder must authenticate first, else null. */
    static synchronized String paymentIntent(String intentId) {
        if (!askAuthentication) return null;
        String secret = intentId + "_secret_" + (++nextId);
        intents.put(secret, false);
        return secret;
    }

    /** The card holder authenticates on the bank's page (what the app's 3-D Secure step shows). */
    public static synchronized boolean authenticate(String clientSecret) {
        if (!intents.containsKey(clientSecret)) return false;
        intents.put(clientSecret, true);
        return true;
    }

    public static synchronized boolean authenticated(String intentId) {
        for (Map.Entry<String, Boolean> intent : intents.entrySet()) {
            if (intent.getKey().startsWith(intentId + "_secret_")) return intent.getValue();
        }
        return false;
    }

    /** A card payment method's id, or null when the card is refused. */
    public static synchronized String createCard(String number, int expMonth, int expYear, String cvc) {
        // The expiry month and year are stored but never checked, so a card whose expiry date has
        // already passed is accepted here, unlike Stripe, which refuses a card with a past expiry
        // date.
        if (!accepting || number == null || cvc == null || !luhn(number)) return null;
        String id = "pm_" + (++nextId);
        cards.put(id, new String[] {number.substring(number.length() - 4), String.valueOf(expMonth), String.valueOf(expYear)});
        return id;
    }

    /** A bank-account token's id, or null when the account is refused. */
    public static synchronized String createBankToken(String iban, String country, String currency) {
        if (!accepting || iban == null || !iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}")) return null;
        String moved = iban.substring(4) + iban.substring(0, 4);
        StringBuilder digits = new StringBuilder();
        for (char c : moved.toCharArray()) digits.append(Character.getNumericValue(c));
        if (new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() != 1) return null;
        String id = "btok_" + (++nextId);
        bankTokens.put(id, new String[] {iban, country, currency});
        return id;
    }

    static synchronized String[] card(String id) {
        return cards.get(id);
    }

    static synchronized String[] bankToken(String id) {
        return bankTokens.get(id);
    }

    private static boolean luhn(String number) {
        if (!number.matches("[0-9]{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
