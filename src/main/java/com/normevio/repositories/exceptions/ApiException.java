/*
 * Wraps any failed API call in one unchecked exception that carries an ApiError. The static
 * factories pick a Kind and feed the main constructor. That constructor parses the error body with
 * Gson, records the URL and status, and assigns an ErrorRef reference from the status and the
 * field errors. getApiException does the same for the older body layout wrapped in ApiLegacyError.
 * Callers read getApiError() for the reference, code and messages.
 */
package com.normevio.repositories.exceptions;

import com.google.gson.Gson;
import com.normevio.repositories.errors.ErrorRef;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class ApiException extends RuntimeException {
    private ApiError apiError;

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;

    public enum Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    public ApiError getApiError() {
        return apiError;
    }

    /**
     * Builds an HTTP-kind error from a caller-chosen reference, with no status code or parsed
     * body.
     */
    public ApiException(String message, String reference, Throwable e) {
        super(message, e);
        apiError = new ApiError();
        apiError.setKind(Kind.HTTP);
        apiError.setErrorRef(reference);
    }

    public static ApiException unexpectedError(Throwable exception) {
        // No response is passed, so the constructor takes its no-body branch and the result has
        // BASIC_REF and kind UNEXPECTED.
        return new ApiException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception);
    }

    public static ApiException httpError(String url, Response response) {
        String message = response.message();
        return new ApiException(message, url, response, Kind.HTTP, null);
    }

    public static ApiException networkError(IOException e) {
        return new ApiException(e.getMessage(), null, null, Kind.NETWORK, e);
    }
    public static ApiException getException(Response response) {
        String message = response.message();
        return new ApiException(message, null, response, Kind.HTTP, null);
    }

    public ApiException(String message, String url, Response response, Kind kind, Throwable exception) {
        super(message, exception);
        // OkHttp's ResponseBody can be read only once, so the body is consumed here and is gone
        // for any later reader.
        if (response != null && response.errorBody() != null) {
            // Try to read the error body as an ApiError; fall back to an empty one below
            try {
                String bodyJson = response.errorBody().string();
                apiError = new Gson().fromJson(bodyJson, ApiError.class);
            } catch (Exception e) {
                // Body could not be read or parsed; ignored on purpose
            }
            if (apiError == null) {
                apiError = new ApiError();
            }
            apiError.setUrl(url);
            int code = response.code();
            apiError.setErrorCode(code);
            // Status checks come first: a 401 or 403 sets its reference even when the body also
            // lists field errors. A 422 body with an email entry under "errors" gets FIELD_REF,
            // and a 500 with no errors gets BASIC_REF.
            if (code == UNAUTHORIZED) {
                // Classifies the body's "message" text into banned, deleted, blocked or
                // not-logged.
                String ref = ErrorRef.getUnauthorizedError(apiError);
                apiError.setErrorRef(ref);
            } else if (code == FORBIDDEN) {
                apiError.setErrorRef(ErrorRef.FORBIDDEN);
            } else if (apiError.getErrors() != null && !apiError.getErrors().isEmpty()) {
                apiError.setErrorRef(ErrorRef.FIELD_REF);
            } else {
                apiError.setErrorRef(ErrorRef.BASIC_REF);
            }
            apiError.setExceptionMessage(message);
        } else {
            apiError = new ApiError();
            apiError.setExceptionMessage(exception.getMessage());
            apiError.setErrorRef(ErrorRef.BASIC_REF);
        }
        // Runs after the reference is chosen, so NETWORK overrides any body-derived reference, and
        // a null kind is recorded as UNEXPECTED.
        if (kind != null) {
            apiError.setKind(kind);
            if (kind == Kind.NETWORK) {
                apiError.setErrorRef(ErrorRef.NETWORK_REF);
            }
        } else {
            apiError.setKind(Kind.UNEXPECTED);
        }

    }

    public static ApiException getApiException(Response response) {
        ApiError apiError = new ApiError();
        try {
            ApiLegacyErrors mError = null;
            ApiLegacyError mLegacyError = null;
            String errorBodyString = null;
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                // errorBodyString is non-null whenever a body exists and only gates the parse; the
                // content itself is read by string() on the next step.
                errorBodyString = response.errorBody().toString();
            }
            if (errorBodyString != null) {
                mLegacyError = new Gson().fromJson(response.errorBody().string(), ApiLegacyError.class);
                mError = mLegacyError.getApiLegacyErrors();
            }
            if (mError != null) {
                // Unlike the main constructor, field errors win here over the 401 and 403 checks.
                if (mError.getErrors() != null && !mError.getErrors().isEmpty()) {
                    apiError.setErrors(mError.getErrors());
                    apiError.setErrorRef(ErrorRef.FIELD_REF);
                } else  if (response.code() == UNAUTHORIZED) {
                    apiError.setErrorRef(ErrorRef.getUnauthorizedError(mLegacyError.getErrorMessage()));
                } else if (response.code() == FORBIDDEN) {
                    apiError.setErrorRef(ErrorRef.FORBIDDEN);
                } else {
                    apiError.setErrorRef(ErrorRef.BASIC_REF);
                }
                // Prefers the inner error_message and falls back to the outer message when the
                // inner one is null or empty.
                if (mError.getErrorMessage() != null && !mError.getErrorMessage().isEmpty()) {
                    apiError.setErrorMessage(mError.getErrorMessage());
                } else if (mLegacyError.getErrorMessage() != null && !mLegacyError.getErrorMessage().isEmpty()) {
                    apiError.setErrorMessage(mLegacyError.getErrorMessage());
                }
            } else {
                apiError.setErrorRef(ErrorRef.BASIC_REF);
                if (mLegacyError != null) {
                    apiError.setErrorMessage(mLegacyError.getErrorMessage());
                }
            }
        } catch (Exception e) {
            // Any read or parse failure, including a body that yields no envelope, ends here with
            // BASIC_REF and the HTTP status message.
            Timber.e(e);
            apiError.setErrorRef(ErrorRef.BASIC_REF);
            apiError.setErrorMessage(response.message());
        }
        // The code and the HTTP kind are set after the try, so they are set on every path,
        // including the catch.
        apiError.setErrorCode(response.code());
        apiError.setKind(Kind.HTTP);
        return new ApiException(apiError);
    }

    public ApiException(ApiError apiError) {
        super(apiError.getErrorMessage());
        this.apiError = apiError;
    }
}
