/*
 * Gson model for the older error body envelope: top-level "code" and "message" fields, plus an
 * "errors" object parsed into ApiLegacyErrors, which ApiException.getApiException unpacks.
 */
package com.normevio.repositories.exceptions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiLegacyError implements Serializable {
    @SerializedName("errors")
    private ApiLegacyErrors apiLegacyErrors;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String errorMessage;

    public ApiLegacyErrors getApiLegacyErrors() {
        return apiLegacyErrors;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
