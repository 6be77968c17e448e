/*
 * Inner object of the older error body: a general error_message and a map from each field name to
 * its messages, which stays empty unless the JSON supplies one.
 */
package com.normevio.repositories.exceptions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ApiLegacyErrors implements Serializable {
    @SerializedName("error_message")
    private String errorMessage;

    @SerializedName("errors")
    private Map<String, String[]> errors = new HashMap<>();

    public String getErrorMessage() {
        return errorMessage;
    }

    public Map<String, String[]> getErrors() {
        return errors;
    }
}
