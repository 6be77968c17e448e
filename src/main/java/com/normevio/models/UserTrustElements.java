/*
 * Holds a user's verification flags, which Gson fills from keys such as credit_card, bank_account
 * and gplus. Lombok generates setters only, so callers read the flags through the has… methods.
 * Any key missing from the JSON leaves its flag false.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Setter;

@Setter
public class UserTrustElements implements Serializable {

    @SerializedName("credit_card")
    private boolean creditCard;
    @SerializedName("bank_account")
    private boolean bankAccount;
    private boolean phone;
    private boolean facebook;
    private boolean twitter;
    /**
     * Read from the JSON key "gplus".
     */
    @SerializedName("gplus")
    private boolean google;
    private boolean email;
    private boolean siret;

    public boolean hasBankAccount() {
        return bankAccount;
    }

    public boolean hasCreditCard() {
        return creditCard;
    }

    public boolean hasEmail() {
        return email;
    }

    public boolean hasFacebook() {
        return facebook;
    }

    public boolean hasGoogle() {
        return google;
    }

    public boolean hasPhone() {
        return phone;
    }

    public boolean hasSiret() {
        return siret;
    }

    public boolean hasTwitter() {
        return twitter;
    }

}
