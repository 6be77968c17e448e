/*
 * Shows legal notice titles in a list and opens a notice's link in WebViewActivity when it is
 * tapped. The activity gets its presenter from the view component, attaches itself, builds the
 * layout, then subscribes. The presenter then drives loading, errors and the list through the View
 * callbacks, and row taps flow from the adapter back to presenter.onItemClick.
 */
package com.normevio.ui.legalNotices

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.ui.webView.WebViewActivity
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import com.normevio.views.custom.LoadingView

class LegalNoticesActivity : BaseActivity(), LegalNoticesContract.View {
    companion object {}
    lateinit var presenter: LegalNoticesContract.Presenter

    override fun showLegalNotices(notices: Array<String>) {
        val recyclerVw = findViewById<RecyclerView>(R.id.recyclerVw)
        recyclerVw.setHasFixedSize(true)
        recyclerVw.layoutManager = LinearLayoutManager(this)
        recyclerVw.adapter = LegalNoticesAdapter(notices) { presenter.onItemClick(it) }
    }

    override fun openUrl(url: String) {
        startActivity(WebViewActivity.newIntent(applicationContext, url, false))
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showLoading() {
        findViewById<LoadingView>(R.id.loadingVw).setLoading(true)
    }

    override fun hideLoading() {
        findViewById<LoadingView>(R.id.loadingVw).setLoading(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = activityViewComponent()
        // presenter is assigned only when a component is available; otherwise the lateinit read on
        // the next line throws UninitializedPropertyAccessException.
        if (component != null) {
            presenter = (component as DaggerAppComponent.ViewComponentImpl).legalNoticesPresenterProvider.get()
        }
        presenter.onAttach(this)
        setContentView(R.layout.activity_legal_notice)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.activity_title_legal_notices)
        // Subscribing after setContentView lets showLoading and showLegalNotices find their views.
        presenter.onSubscribe(null)
    }

    override fun onDestroy() {
        // Unsubscribing first lets the presenter drop its reference to this view before it is
        // destroyed.
        presenter.onUnSubscribe()
        super.onDestroy()
    }
}
