/*
 * Runs the profile edit screen: it shows the profile fields, the picture and the legal status, and
 * passes every user action to the injected presenter, which calls back through the View methods.
 * The presenter is injected and attached before the layout is set. Only then does the presenter
 * receive either a fresh start or the restored state. Other screens opened for the picture guide
 * and the legal status return here through request codes. The screen finishes with RESULT_OK after
 * a save and RESULT_CANCELED when the user leaves without changes.
 */
package com.normevio.ui.profile.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.ui.legalStatus.dispatcher.LegalStatusDispatcherActivity
import com.normevio.ui.pictureGuide.PictureGuideActivity
import com.normevio.utils.pickPicture.adapter.PicturePickerItem
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_profile_edit.*
import javax.inject.Inject

class ProfileEditActivity : BaseActivity(), ProfileEditContract.View {

    @Inject
    lateinit var presenter: ProfileEditContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because the presenter is lateinit and touching it on the
        // next line before injection would throw.
        activityViewComponent?.inject(this)
        presenter.onAttach(this)

        setContentView(R.layout.activity_profile_edit)
        setupActionBar()

        pictureView.setOnSingleClick {
            presenter.onPictureClick()
        }

        statusEditButton.setOnSingleClick {
            presenter.onEditStatusClick()
        }

        // A null bundle means a first launch, so the presenter loads the profile and records the
        // screen display. The return leaves onCreate at once, which skips the restore branch.
        savedInstanceState.apply {
            if (this == null) {
                presenter.onSubscribe(null)
                return
            }

            val state = getSavedInstance<StateArgs.State>()
            // Restores the presenter's saved baseline, which getState put into the bundle in
            // onSaveInstanceState.
            presenter.onRestoreState(state)
        }
    }

    override fun openPictureGuide() {
        // The label passed here is the same one the presenter uses as its analytics screen name.
        val intent = PictureGuideActivity.createIntent(applicationContext, true, "profile_form")
        startActivityForResult(intent, REQUEST_PICTURE_GUIDE)
    }

    override fun showPicture(url: String?) {
        // A null URL leaves the current picture unchanged, while an empty URL clears it. Any other
        // value is shown as an item with status NONE.
        if (url == null) return
        url.takeIf { it.isNotEmpty() }?.let {
            pictureView.setPicture(PicturePickerItem.Item(PicturePickerItem.Status.NONE, it))
        } ?: pictureView.clearPicture()
    }

    /**
     * Reached from the presenter only when no field differs from the loaded profile.
     */
    override fun cancelEdit() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun finishSaved() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun openLegalStatus() {
        // The legal status result comes back in onActivityResult, where RESULT_OK triggers an
        // immediate save.
        val intent = LegalStatusDispatcherActivity.createIntent(this, "", "profile_form")
        startActivityForResult(intent, REQUEST_EDIT_LEGAL_STATUS)
    }

    /**
     * Save sends the current fields through the same validation and save path as the menu action.
     * Ignore finishes without setting a result, so the caller gets the platform default of
     * RESULT_CANCELED.
     */
    override fun showConfirmDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.profile_edit_confirm_title)
            .setMessage(R.string.profile_edit_confirm_message)
            .setPositiveButton(R.string.save) { _, _ ->
                presenter.onSaveClick(collectUi())
            }
            .setNegativeButton(R.string.ignore) { _, _ ->
                finish()
            }
            .show()

    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showFirstNameError() {
        // The error is set only on the first name layout and is never cleared here, so it stays
        // visible after a later successful edit.
        firstNameTxtInputLyt.error = getString(R.string.profile_edit_empty)
    }

    override fun showLoading() {
        loadingVw.setLoading(true)
    }

    override fun showProfile(ui: ProfileEditUi) {
        // Both branches use the same format string and differ only in the inserted status label.
        statusTextView.text = if (ui.isProfessional)
            getString(
                R.string.account_legal_status_edit,
                getString(R.string.account_legal_status_professional)
            )
        else
            getString(
                R.string.account_legal_status_edit,
                getString(R.string.account_legal_status_individual)
            )
        lastNameTxtVw.setText(ui.lastName)
        firstNameTxtVw.setText(ui.firstName)
        biographyEditTxt.setText(ui.bio)
    }

    override fun hideLoading() {
        loadingVw.setLoading(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Routing the toolbar up arrow through onBackPressed means both exits run the same
            // unsaved-changes check.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            R.id.actionValidate -> {
                presenter.onSaveClick(collectUi())
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Super is not called, so pressing back never finishes the screen directly. The presenter
        // either cancels the edit or shows the confirmation dialog.
        presenter.onBackWithChanges(collectUi())
    }

    private fun setupActionBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_validate, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this call the presenter drops its view reference and clears its subscriptions, so
        // any callback that arrives later reaches no view.
        presenter.onUnSubscribe()
    }

    // Names are trimmed, the biography is kept as typed
    private fun collectUi() =
        ProfileEditUi(
            if (firstNameTxtVw.text != null) firstNameTxtVw.text.toString().trim { it <= ' ' } else "",
            if (lastNameTxtVw.text != null) lastNameTxtVw.text.toString().trim { it <= ' ' } else "",
            if (biographyEditTxt.text != null) biographyEditTxt.text.toString() else ""
        )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Result code 1 from the picture guide reopens the guide through the presenter.
            // RESULT_OK means an upload finished, and the presenter then fetches the new picture
            // URL.
            REQUEST_PICTURE_GUIDE -> if (resultCode == 1) {
                presenter.onPictureClick()
            } else if (resultCode == Activity.RESULT_OK) {
                presenter.onMediaUploaded()
            }
            REQUEST_EDIT_LEGAL_STATUS -> if (resultCode == Activity.RESULT_OK) {
                presenter.onSaveClick(collectUi())
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // What gets saved is the presenter's loaded baseline, not the text currently in the
        // fields.
        outState.putSavedInstance(presenter.getState())
    }

    companion object {
        /**
         * Each code tells onActivityResult which launched screen is returning.
         */
        const val REQUEST_PICTURE_GUIDE: Int = 132
        const val REQUEST_EDIT_LEGAL_STATUS: Int = 122
    }

}
