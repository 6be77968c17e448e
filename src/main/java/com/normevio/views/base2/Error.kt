/*
 * Turns failed HTTP responses and thrown exceptions into one Error value holding a Type, an
 * optional message and optional per-field messages. The Throwable entry maps network exceptions by
 * class. It passes a Retrofit HttpException to the status-code entry, which picks the category
 * from the code and, for 401 and other 4xx codes, parses the body to refine it. Parse failures and
 * unmatched inputs are logged through Timber and become UNKNOWN.
 */
package com.normevio.views.base2

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.normevio.exceptions.ErrorParsingException
import com.normevio.exceptions.UnknownErrorException
import com.normevio.repositories.exceptions.account.NotLoggedException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * fields maps a form field name to its messages; within this file it is filled only by getApiError
 * when the body carries a non-empty errors object.
 */
data class Error(val type: Type, val message: String?, val fields: Map<String, Array<String>>?) {
    constructor(type: Type) : this(type, null, null)

    constructor(type: Type, message: String) : this(type, message, null)

    enum class Type {
        MESSAGE, FORM, UNKNOWN_SERVER_ERROR, API_DEPRECATED, NETWORK, SERVER, UNKNOWN,
        USER_ANONYMOUS, USER_BANNED, USER_BLOCKED, USER_DELETED
    }

    companion object {
        private const val ERROR_OCCURRED = "An error occured"
        private const val ERROR_BANNED = "usage abusif"
        private const val ERROR_DELETED = "supprimé"
        private const val ERROR_BLOCKED = "tentatives de connexions"
        private const val JSON_MESSAGE_KEY = "message"
        operator fun invoke(httpCode: Int, responseBody: ResponseBody?): Error {
            // Checked before the when, so any code of 500 or more, such as 503, is SERVER and its
            // body is never read.
            if (httpCode >= 500) return Error(Type.SERVER)

            return when {
                httpCode == 401 -> getUnauthorizedError(responseBody?.string())
                httpCode == 426 -> Error(Type.API_DEPRECATED)
                httpCode >= 400 -> getApiError(responseBody?.string())
                else -> {
                    // Codes below 400 land here and are logged with the body text, which reads
                    // "null" when there is no body.
                    Timber.e(UnknownErrorException(httpCode, responseBody?.string().toString()))
                    Error(Type.UNKNOWN)
                }
            }
        }

        operator fun invoke(exception: Throwable): Error {
            // A Retrofit HttpException reuses the status-code mapping with its error body. The
            // socket and host exceptions are all IOException subtypes, so every IOException ends
            // as NETWORK.
            return when (exception) {
                is HttpException -> invoke(exception.code(), exception.response()?.errorBody())
                is UnknownHostException -> Error(Type.NETWORK)
                is ConnectException -> Error(Type.NETWORK)
                is SocketException -> Error(Type.NETWORK)
                is SocketTimeoutException -> Error(Type.NETWORK)
                is IOException -> Error(Type.NETWORK)
                is NotLoggedException -> Error(Type.USER_ANONYMOUS)

                else -> {
                    Timber.e(UnknownErrorException(exception))
                    Error(Type.UNKNOWN)
                }
            }
        }

        /**
         * Parses the full shape first; if errors is not an object of string arrays, Gson throws
         * JsonSyntaxException and the inner catch reads only the message. Example:
         * {"message":"Bad","errors":{"email":["taken"]}} gives FORM, while {"message":"Bad"}
         * leaves errors null despite its Kotlin type, which orEmpty absorbs, giving MESSAGE.
         */
        private fun getApiError(errorBody: String?) = try {
            val error = try { // Try to read the message and the errors at a whole
                Gson().fromJson(errorBody, ErrorApi::class.java)
                        ?.let {
                            Error(if (it.errors.orEmpty().isNotEmpty()) {
                                Type.FORM
                            } else {
                                Type.MESSAGE
                            }, it.message, it.errors)
                        }
            } catch (ex: JsonSyntaxException) { // Otherwise just read the message
                Gson().fromJson(errorBody, ErrorApiTruncated::class.java)
                        ?.let {
                            Error(Type.MESSAGE, it.message ?: "")
                        }
            }
            // The generic server message is reported as an unknown server error
            error?.let {
                if (it.type == Type.MESSAGE && it.message.equals(ERROR_OCCURRED)) {
                    Error(Type.UNKNOWN_SERVER_ERROR)
                } else {
                    it
                }
            } ?: Error(Type.UNKNOWN)
        } catch (ex: JsonSyntaxException) {
            Timber.e(ErrorParsingException("read", errorBody.toString()))
            Error(Type.UNKNOWN)
        } catch (ex: ClassCastException) {
            Timber.e(ErrorParsingException("cast", errorBody.toString()))
            Error(Type.UNKNOWN)
        } catch (ex: JsonParseException) {
            Timber.e(ErrorParsingException("parse", errorBody.toString()))
            Error(Type.UNKNOWN)
        } catch (ex: Exception) {
            Timber.e(UnknownErrorException(ex))
            Error(Type.UNKNOWN)
        }

        /**
         * A body that is not JSON or lacks a message key becomes an empty string, which matches no
         * phrase and yields USER_ANONYMOUS. Checks run banned, deleted, then blocked, so a message
         * containing two of the phrases takes the earlier Type.
         */
        private fun getUnauthorizedError(errorBody: String?) = (try {
            getApiErrorMessage(errorBody)
        } catch (ex: JSONException) {
            ""
        }).let {
            if (it.contains(ERROR_BANNED)) {
                Error(Type.USER_BANNED, it)
            } else if (it.contains(ERROR_DELETED)) {
                Error(Type.USER_DELETED, it)
            } else if (it.contains(ERROR_BLOCKED)) {
                Error(Type.USER_BLOCKED, it)
            } else {
                Error(Type.USER_ANONYMOUS, it)
            }
        }

        @Throws(JSONException::class)
        private fun getApiErrorMessage(json: String?) = json?.let {
            JSONObject(it).let {
                it.getString(JSON_MESSAGE_KEY)
            }
        } ?: ""
    }
}
