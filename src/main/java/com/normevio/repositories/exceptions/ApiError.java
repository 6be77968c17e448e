/*
 * Carries the details of one failed API call. Gson fills errorMessage from "message" and errors
 * from "errors" in the response body. ApiException then sets the URL, HTTP code, kind, exception
 * message and an ErrorRef reference value on it.
 */
package com.normevio.repositories.exceptions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ApiError implements Serializable {
    @SerializedName("message")
    private String errorMessage;
    /**
     * Message of the exception that produced this error, kept apart from the server's
     * errorMessage.
     */
    private String exceptionMessage;
    @SerializedName("errors")
    private Map<String, String[]> errors = new HashMap<>();
    /**
     * Stays 0 unless an HTTP status is copied in.
     */
    private int errorCode;
    private String errorRef;
    private ApiException.Kind kind;
    private String url;

    public ApiError() {

    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorRef() {
        return errorRef;
    }

    public Map<String, String[]> getErrors() {
        return errors;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public ApiException.Kind getKind() {
        return kind;
    }

    public String getUrl() {
        return url;
    }

    /**
     * False for both a null and an empty reference.
     */
    public boolean hasErrorRef() {
        return errorRef != null && !errorRef.isEmpty();
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorRef(String errorRef) {
        this.errorRef = errorRef;
    }

    public void setErrors(Map<String, String[]> errors) {
        this.errors = errors;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public void setKind(ApiException.Kind kind) {
        this.kind = kind;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
