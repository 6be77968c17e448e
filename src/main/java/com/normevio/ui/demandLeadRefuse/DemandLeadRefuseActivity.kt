/*
 * Shows a list of refusal reasons and forwards the user's choices to an injected presenter, which
 * drives the screen back through the View callbacks. onCreate attaches the presenter, then either
 * subscribes it with the launch args on a fresh start or restores its saved state after
 * recreation. Comment picker and unavailability results arrive in onActivityResult and go to the
 * presenter, while onSaveInstanceState stores presenter.state for the restore path.
 */
package com.normevio.ui.demandLeadRefuse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setVisible
import com.normevio.ui.commentPicker.CommentPickerActivity
import com.normevio.ui.main.MainActivity
import com.normevio.ui.main.model.MainAction
import com.normevio.ui.unavailability.UnavailabilityActivity
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_demand_lead_refuse.*

class DemandLeadRefuseActivity : BaseActivity(), DemandLeadRefuseContract.View {

    companion object

    @Inject lateinit var presenter: DemandLeadRefuseContract.Presenter

    // A null reasons array yields an empty list; the adapter reports the tapped position, which
    // the presenter receives as an index into that same array.
    override fun showRefuseReasons(reasons: Array<String>?) {
        recyclerVw.layoutManager = LinearLayoutManager(this)
        recyclerVw.adapter =
            RefuseReasonsAdapter(reasons ?: emptyArray()) { index ->
                presenter.onReasonSelected(index)
            }
    }

    override fun setRefuseReasonsTitle(title: String) {
        refuseReasonsTitleTxtVw.text = title
    }

    // The "comment_key" name is both passed to the picker and read back from its result intent in
    // onActivityResult, so the two must match.
    override fun showCommentPicker() {
        // request code 500: comment picker
        startActivityForResult(
            CommentPickerActivity.createIntent(
                applicationContext,
                "comment_key",
                null
            ),
            500
        )
    }

    override fun showRefuseConfirmation() {
        Toast.makeText(
            applicationContext,
            R.string.demand_refuse_confirmation,
            Toast.LENGTH_LONG
        ).show()
    }

    // Finishing right after launching MainActivity keeps this screen off the back stack, so both
    // apply paths leave it for good.
    private fun navigateToMain(action: MainAction) {
        startActivity(MainActivity.createIntent(applicationContext, action = action))
        finish()
    }

    override fun navigateToPrivateApply() {
        navigateToMain(MainAction.SUPPLIER_APPLY_PRIVATE)
    }

    override fun navigateToPublicApply() {
        navigateToMain(MainAction.SUPPLIER_APPLY_PUBLIC)
    }

    override fun hideLoading() {
        loadingVw.setGone()
    }

    // The error stays shown indefinitely, and its retry action calls back into the presenter
    // rather than retrying anything here.
    override fun showError(error: Error) {
        handleError(
            mainLyt,
            error,
            indefinite = true,
            retry = { presenter.onRetry() }
        )
    }

    override fun showLoading() {
        loadingVw.setVisible()
    }

    override fun showUnavailability(reason: String?) {
        // request code 550: unavailability screen
        startActivityForResult(
            UnavailabilityActivity.newIntent(applicationContext, true, null, null, reason.orEmpty()),
            550
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            500 -> {
                // Only an OK result forwards the comment, which may still be null if the extra is
                // absent; a cancelled picker is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    val comment: String? = data?.getStringExtra("comment_key")
                    presenter.onCommentSelected(comment)
                }
            }
            // The unavailability screen's result code is not checked, so the presenter is told on
            // any return.
            550 -> presenter.onUnavailabilityClosed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before presenter is first read below, since it is a lateinit
        // property.
        activityViewComponent()?.inject(this)
        setContentView(R.layout.activity_demand_lead_refuse)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
        }
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_close)
        presenter.onAttach(this)
        // A null bundle means a fresh start with launch args; otherwise the state written in
        // onSaveInstanceState is handed back.
        when (savedInstanceState) {
            null -> presenter.onSubscribe(getActivityArgs<StateArgs.Args>())
            else -> presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up button, shown with a close icon, is handled exactly like the back
            // button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedInstance(presenter.state)
    }
}
