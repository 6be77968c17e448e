/*
 * Serializable pair of a key and its readable reason text, exposed both as public fields and
 * through getters.
 */
package com.normevio.models;

import java.io.Serializable;

public class CancelReason implements Serializable {

    public String key;

    public String reason;

    public String getKey() {
        return key;
    }

    public String getReason() {
        return reason;
    }
}
