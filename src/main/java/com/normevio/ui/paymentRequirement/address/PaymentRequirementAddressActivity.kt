/*
 * Runs the address step of a payment requirement as a passive view: each edit field's text and
 * every CTA click are sent to the presenter, which answers through the show/hide error,
 * enable/disable CTA, append and navigation methods. Setup in onCreate attaches the presenter,
 * then either starts it from the activity arguments or restores it from saved state. A picked
 * document URI is kept in documentUri and read back as cameraUri. The preview screen is opened for
 * a result, and a successful return is reported to the presenter before the screen can finish with
 * RESULT_OK.
 */
package com.normevio.ui.paymentRequirement.address

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.ui.paymentRequirement.DocumentType
import com.normevio.ui.paymentRequirement.preview.PaymentRequirementPreviewActivity
import com.normevio.utils.PermissionManager
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_payment_requirement_address.*

class PaymentRequirementAddressActivity : BaseActivity(), PaymentRequirementAddressContract.View {

    override lateinit var presenter: PaymentRequirementAddressContract.Presenter
    override lateinit var permissionManager: PermissionManager

    // Null until the presenter calls showPickedUri; this single field backs both the stored pick
    // and cameraUri.
    var documentUri: Uri? = null

    override fun showPickedUri(uri: Uri) {
        this.documentUri = uri
    }

    // A getter rather than a copy, so each read returns whatever showPickedUri last stored.
    override val cameraUri get() = documentUri

    // append keeps existing text, and once bindInputListeners has run, the watcher then reports
    // the field's full new text to the presenter.
    override fun appendAddressLine(addressline: String) {
        addressLineEditTxt.append(addressline)
    }

    override fun appendAddressLine2(addressline: String) {
        addressLine2EditTxt.append(addressline)
    }

    override fun appendCity(city: String) {
        cityEditTxt.append(city)
    }

    override fun appendPostalCode(postalCode: String) {
        postalCodeEditTxt.append(postalCode)
    }

    // On denial the view asks for camera permission again through permissionManager rather than
    // showing a message.
    override fun showPermissionDenied() {
        permissionManager.askCameraPermission(this)
    }

    override fun showPermissionRationale() {
        showMessage(R.string.camera_activation_manually)
    }

    // The document type is always ADDITIONAL_DOCUMENT; the two strings are handed to createIntent
    // in order as path and title.
    override fun openPreviewScreen(filePath: String, documentTitle: String) {

        // 111 is the request code checked in onActivityResult
        startActivityForResult(
            PaymentRequirementPreviewActivity.createIntent(
                applicationContext,
                DocumentType.ADDITIONAL_DOCUMENT,
                filePath,
                documentTitle
            ), 111
        )

    }

    // Only afterTextChanged does work, sending the field's whole current text each time, so the
    // presenter sees full values rather than deltas; the other two callbacks are required by
    // TextWatcher.
    override fun bindInputListeners() {
        addressLineEditTxt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onAddressLineChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        addressLine2EditTxt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onAddressLine2Changed(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        postalCodeEditTxt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onPostalCodeChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        cityEditTxt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onCityChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The presenter decides what the CTA does, such as validating or opening the preview.
        ctaBtn.setOnSingleClick {
            presenter.onCtaClicked()
        }
    }

    override fun showAddressLineError() {
        addressLineTxtInputLyt.error = getString(R.string.payment_requirement_address_field_error)
    }

    override fun hideAddressLineError() {
        // Setting error to null clears the message on the input layout.
        addressLineTxtInputLyt.error = null
    }

    override fun showCityError() {
        cityTxtInputLyt.error = getString(R.string.payment_requirement_address_field_error)
    }

    override fun hideCityError() {
        cityTxtInputLyt.error = null
    }

    override fun showPostalCodeError() {
        postalCodeTxtInputLyt.error = getString(R.string.payment_requirement_address_field_error)
    }

    override fun hidePostalCodeError() {
        postalCodeTxtInputLyt.error = null
    }

    // Whether the CTA is primary is decided only by the presenter through this pair.
    override fun enableCtaButton() {
        ctaBtn.setPrimaryState(true)
    }

    override fun disableCtaButton() {
        ctaBtn.setPrimaryState(false)
    }

    // Returns RESULT_OK with no data Intent and closes the screen.
    override fun finishWithResult(documentType: DocumentType, documentUri: String) {
        setResult(RESULT_OK)
        finish()
    }

    override fun showLoading() {
        loadingVw.setLoading(true)
    }

    override fun hideLoading() {
        loadingVw.setLoading(false)
    }

    override fun showPictureError() {
        showMessage(R.string.camera_not_available)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base handler sees every result first; only then is the preview result checked.
        handleActivityResult(requestCode, resultCode, data)

        // A cancelled preview or any other request code is ignored here, so the presenter only
        // hears about previews that return RESULT_OK.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                111 -> {
                    presenter.onDocumentPreviewed()
                }
            }
        }
    }

    // The presenter and permission manager are set only when activityViewComponent returns a
    // component; otherwise the lateinit presenter is unset and onAttach below throws
    // UninitializedPropertyAccessException.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityViewComponent?.inject(this)
        setContentView(R.layout.activity_payment_requirement_address)

        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            title = getString(R.string.activity_title_payment_requirement_address)
        }

        // onAttach must come before onSubscribe or onRestoreState so the presenter already has a
        // view when it starts calling back.
        presenter.onAttach(this)
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs())
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including configuration changes, after which onCreate restores
        // state instead of subscribing again.
        presenter.onUnSubscribe()
    }

    // The toolbar's up arrow behaves like back, and returning true consumes the event.
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun showError(error: Error) {
        // Error display is left to the base class.
        handleError(error)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The base class handles the permission result after the framework callback.
        handlePermissionResult(requestCode, permissions, grantResults)
    }
}
