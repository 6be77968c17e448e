/*
 * An OkHttp interceptor that adds headers to every outgoing request before passing it on. It adds
 * Authorization and x-context only when the account source returns non-empty values, and always
 * adds User-Agent and a new X-Request-Id.
 */
package com.normevio.di.module.data

import com.normevio.datasources.sources.account.AccountSource
import com.normevio.datasources.sources.application.ApplicationLocalSource

import java.util.UUID

import okhttp3.Interceptor
import okhttp3.Response

class AuthenticationInterceptor(
    val applicationLocalSource: ApplicationLocalSource,
    val accountLocalSource: AccountSource.Local
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        var token: String? = null
        try {
            // blockingGet waits on the calling network thread; if the read throws a
            // RuntimeException, token stays null and the request continues without Authorization
            // instead of failing.
            token = accountLocalSource.getToken().blockingGet()
        } catch (npe: RuntimeException) {
            // header is skipped when the token can't be read
        }

        // Null and empty strings both skip the header, and header() replaces any Authorization
        // value the request already carried.
        if (token != null && token.isNotEmpty()) {
            builder.header("Authorization", token)
        }

        var tokenImpersonate: String? = null
        try {
            // Read independently of the main token, so a failure here does not affect the
            // Authorization header set above.
            tokenImpersonate = accountLocalSource.getTokenImpersonate().blockingGet()
        } catch (npe: RuntimeException) {
            // header is skipped when the token can't be read
        }

        if (tokenImpersonate != null && tokenImpersonate.isNotEmpty()) {
            builder.header("x-context", tokenImpersonate)
        }

        builder.header(
            "User-Agent",
            applicationLocalSource.getUserAgent(false)
        )

        // A new random UUID on each intercept call, so two requests never share an id even if
        // built identically.
        builder.header("X-Request-Id", UUID.randomUUID().toString())

        return chain.proceed(builder.build())
    }
}
