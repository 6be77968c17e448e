/*
 * Shows a password creation screen that is opened for a result and prefilled from the PASSWORD_KEY
 * extra. The call-to-action button starts disabled. PasswordCreationListener enables it as
 * validity changes and, on submit, returns RESULT_OK with the password under the same key. Back or
 * the toolbar close icon returns RESULT_CANCELED.
 */
package com.normevio.ui.password

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.views.base.BaseActivity
import kotlinx.android.synthetic.main.activity_password.*

class PasswordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are injected first, so analyticsManager, used below, is populated.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        supportActionBar?.setTitle(R.string.activity_title_password)

        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_close)

        ctaBtn.setPrimaryState(false)
        ctaBtn.setOnClickListener(CtaButtonClickListener(this))
        passwordCreationView.setListener(PasswordCreationListener(this))
        // A missing extra falls back to an empty default password.
        passwordCreationView.setDefaultPassword(intent.getStringExtra(PASSWORD_KEY) ?: "")

        analyticsManager.trackScreenDisplayed("password", null)
    }

    override fun onStart() {
        super.onStart()
        // The focus request is posted to the UI thread one second after every start, so it repeats
        // each time the activity returns to the foreground.
        Handler().postDelayed({ runOnUiThread(OpenKeyboardRunnable(this)) }, 1_000L)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        ActivityCompat.finishAfterTransition(this)
    }

    companion object {
        const val PASSWORD_KEY = "password_key"
    }
}
