/*
 * Turns server error payloads into the app's error reference strings. The field getters look up
 * the first message for one form field in the map of field errors. The unauthorized helpers sort a
 * 401 message into banned, deleted, blocked or not-logged references by matching fixed substrings,
 * and isEmailAlreadyKnown runs a similar check on the email field. The public constants are the
 * reference values that ApiException stores in ApiError.errorRef.
 */
package com.normevio.repositories.errors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.normevio.repositories.exceptions.ApiError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class ErrorRef {
    /**
     * Substrings matched against the lowercased 401 message in getUnauthorizedError.
     */
    private static final String ERROR_ACCOUNT_BLOCKED = "tentatives de connexions";
    private static final String ERROR_ACCOUNT_DELETED = "supprimé";
    private static final String ERROR_ACCOUNT_BANNED = "usage abusif";
    /**
     * Matched case-sensitively against the first email field message by isEmailAlreadyKnown.
     */
    private static final String ERROR_EMAIL_KNOWN = "déjà utilisé";

    private static final String ERROR_FIELD_PASSWORD = "password";
    /**
     * Same key as ERROR_FIELD_PASSWORD, so getErrorFieldNewPassword and getErrorFieldPassword
     * return the same message.
     */
    private static final String ERROR_FIELD_NEW_PASSWORD = "password";
    private static final String ERROR_FIELD_CURRENT_PASSWORD = "current_password";
    private static final String ERROR_FIELD_EMAIL = "email";
    private static final String ERROR_FIELD_FIRST_NAME = "firstname";
    private static final String ERROR_FIELD_LAST_NAME = "lastname";
    private static final String ERROR_FIELD_CONFIRMATION_PASSWORD = "confirmation_password";
    private static final String ERROR_FIELD_SIRET = "siret";

    /**
     * Source-only markers on String values; both list no allowed values.
     */
    @StringDef
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserError {}
    @StringDef
    @Retention(RetentionPolicy.SOURCE)
    public @interface BasicError {}

    /**
     * Reference values stored in ApiError.errorRef by ApiException to classify a failure.
     */
    public static final String FIELD_REF = "fields errors";
    public static final String NETWORK_REF = "network";
    public static final String FORBIDDEN = "forbidden";
    public static final String BASIC_REF = "basic";

    /**
     * Account-state references returned by getUnauthorizedError.
     */
    public static final String BLOCKED_REF = "blocked";
    public static final String BANNED_REF = "banned";
    public static final String DELETED_REF = "deleted";
    public static final String NOT_LOGGED_REF = "not logged";

    @Nullable
    public static String getErrorFieldPassword(Map<String, String[]> errors) {
        return getFieldError(errors, ERROR_FIELD_PASSWORD);
    }
    @Nullable
    public static String getErrorFieldCurrentPassword(Map<String, String[]> errors) {
        return getFieldError(errors, ERROR_FIELD_CURRENT_PASSWORD);
    }
    @Nullable
    public static String getErrorFieldNewPassword(Map<String, String[]> errors) {
        return getFieldError(errors, ERROR_FIELD_NEW_PASSWORD);
    }
    @Nullable
    public static String getErrorFieldConfirmPassword(Map<String, String[]> errors) {
        return getFieldError(errors, ERROR_FIELD_CONFIRMATION_PASSWORD);
    }
    @Nullable
    public static String getErrorFieldFirstName(Map<String, String[]> errors) {
        return getFieldError(errors, ERROR_FIELD_FIRST_NAME);
    }
    @Nullable
    public static String getErrorFieldLastName(Map<String, String[]> errors) {
        return getFieldError(errors, ERROR_FIELD_LAST_NAME);
    }
    @Nullable
    public static String getErrorFieldEmail(Map<String, String[]> errors) {
        return getFieldError(errors, ERROR_FIELD_EMAIL);
    }
    @Nullable
    public static String getErrorFieldSiret(Map<String, String[]> errors) {
        return getFieldError(errors, ERROR_FIELD_SIRET);
    }

    // Returns the first message reported for the given field, if any
    @Nullable
    private static String getFieldError(Map<String, String[]> errors, String errorRef) {
        // Returns null when the map is null or lacks the key; otherwise only the first entry of
        // that key's array is returned, e.g. an email entry of ["a", "b"] gives "a".
        if (errors != null && errors.containsKey(errorRef)) {
            return errors.get(errorRef)[0];
        }
        return null;
    }

    @NonNull
    @UserError
    public static String getUnauthorizedError(ApiError error) {
        @UserError String userError;
        // A null error or a null message yields NOT_LOGGED_REF directly; any other message goes
        // through the String overload below.
        if (error != null && error.getErrorMessage() != null) {
            userError = error.getErrorMessage();
        } else {
            userError = NOT_LOGGED_REF; // Account is logged out
        }
        return getUnauthorizedError(userError);
    }

    public static boolean isEmailAlreadyKnown(Map<String, String[]> errors) {
        @Nullable String errorMessage = getErrorFieldEmail(errors);
        // Only the first email message is checked, and unlike the 401 checks it is not lowercased
        // first.
        return errorMessage != null && (errorMessage.contains(ERROR_EMAIL_KNOWN));
    }

    @NonNull
    public static @UserError String getUnauthorizedError(String apiErrorMessage) {
        @UserError String userError;
        // Checks run in this order, so a message containing both the banned and the deleted
        // substrings maps to BANNED_REF; anything matching none, including null, falls to
        // NOT_LOGGED_REF.
        if (apiErrorMessage != null && apiErrorMessage.toLowerCase().contains(ERROR_ACCOUNT_BANNED)) {
            userError = BANNED_REF; // Account is banned
        } else if (apiErrorMessage != null && apiErrorMessage.toLowerCase().contains(ERROR_ACCOUNT_DELETED)) {
            userError = DELETED_REF; // Account is deleted
        } else if (apiErrorMessage != null && apiErrorMessage.toLowerCase().contains(ERROR_ACCOUNT_BLOCKED)) {
            userError = BLOCKED_REF; // Account is locked
        } else {
            userError = NOT_LOGGED_REF; // Account is logged out
        }
        return userError;
    }
}
