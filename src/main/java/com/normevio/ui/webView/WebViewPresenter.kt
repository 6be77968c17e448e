/*
 * Chooses the URL the web view screen loads. It first sets the user agent from the config
 * repository. For authenticated requests to a matching host, it adds a token from the user
 * repository. It then loads the result through the activity's loadUrl.
 */
package com.normevio.ui.webView

import android.net.Uri
import android.webkit.WebView
import com.normevio.R
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.base2.Error
import javax.inject.Inject

class WebViewPresenter @Inject constructor(
    private val contractView: WebViewContract.View,
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository
) : BasePresenterViewImpl<WebViewContract.View>(contractView), WebViewContract.Presenter {

    override fun openUrl(url: String?, requireAuthentication: Boolean?) {
        val userAgent = configRepository.getWebViewUserAgent()
        (contractView as WebViewActivity?)?.findViewById<WebView>(R.id.webView)?.settings?.userAgentString = userAgent
        url?.let { url ->
            val uri = Uri.parse(url)
            if (requireAuthentication == true && uri.host?.contains("normevio", true) == true
                && !uri.queryParameterNames.contains("utoken") && userRepository.isConnected()
            ) {
                userRepository.getProfileImage(getOrCreateInstanceTag(), object : RepositoryCallback<String> {
                    override fun onSuccess(data: String) {
                        val newUrl = uri.buildUpon().apply {
                            appendQueryParameter("utoken", data)
                        }.build().toString()
                        (contractView as WebViewActivity?)?.loadUrl(newUrl)
                    }

                    // On failure, the original URL loads unchanged, so the page still opens
                    // without a token.
                    override fun onFailure(error: Error) {
                        (contractView as WebViewActivity?)?.loadUrl(uri.toString())
                    }
                })
            } else {
                (contractView as WebViewActivity?)?.loadUrl(url)
            }
        }
    }

    /**
     * dispose and release do the same thing, so either path frees the tagged requests.
     */
    override fun dispose() = release()

    override fun release() {
        userRepository.disposeTag(getOrCreateInstanceTag())
        configRepository.disposeTag(getOrCreateInstanceTag())
    }

}
