/*
 * Hosts the invitation-link screen, forwarding user actions to an injected presenter that calls
 * back through the View methods. onCreate attaches the view, then either passes launch arguments
 * or restores saved state, so the presenter holds its args before any tap. Tapping the rating
 * image requests a link that opens in WebViewActivity; the secondary button, toolbar home and back
 * all close the screen. Saved instance state carries the presenter's state across recreation.
 */
package com.normevio.ui.trustPilot

import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.ui.webView.WebViewActivity
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_trust_pilote.*

class TrustPilotActivity : BaseActivity(), TrustPilotContract.View {

    @Inject
    lateinit var presenter: TrustPilotContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any use of presenter, since reading the unset lateinit field
        // throws.
        activityViewComponent()?.inject(this)
        setContentView(R.layout.activity_trust_pilote)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_close))
        presenter.onAttach(this)
        // A null bundle means a fresh launch, so intent arguments are used; otherwise the state
        // stored by onSaveInstanceState is restored.
        if (savedInstanceState == null) {
            val args = getActivityArgs<StateArgs.Args>()
            presenter.onSubscribe(args)
        } else {
            val state = savedInstanceState.getSavedInstance<StateArgs.State>()
            presenter.onRestoreState(state)
        }
        ratingImageView.setOnSingleClick {
            presenter.generateInvitationLink()
        }
        secondaryButton.setOnSingleClick {
            presenter.onCloseRequested()
        }
    }

    override fun openUrl(url: String) {
        startActivity(WebViewActivity.newIntent(this, url, true))
    }

    override fun closeView() {
        // Calls the base back handling directly, skipping this class's onBackPressed override,
        // then finishes explicitly.
        super.onBackPressed()
        finish()
    }

    override fun hideLoading() {
        loadingVw.setGone()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view reference and clears pending requests, so callbacks stop reaching a
        // destroyed activity.
        presenter.onUnSubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                super.onBackPressed()
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedInstance(presenter.getState())
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showLoading() {
        loadingVw.setVisible()
    }
}
