/*
 * Shows a screen that asks the user to pick more lead suppliers. It displays a title, a
 * description, up to four chosen supplier avatars and two buttons, and hands every decision to the
 * injected presenter. The presenter pushes text and supplier data back through the View contract.
 * The primary button and the close icon finish the screen, and the secondary button starts the
 * customer wizard. On a first launch the presenter is fed the activity arguments; after recreation
 * it is fed the state this activity saved in onSaveInstanceState.
 */
package com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.models.UserAddress
import com.normevio.models.wizard.Wizard
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierUi
import com.normevio.ui.wizard.customer.demand.WizardCustomerActivity
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_select_more_lead_suppliers.*

class SelectMoreLeadSuppliersActivity : BaseActivity(), SelectMoreLeadSuppliersContract.View {

    // Assigned by the injection in onCreate; reading it before that throws because it is lateinit.
    lateinit var presenter: SelectMoreLeadSuppliersContract.Presenter

    // No progress indicator on this screen, so both loading calls do nothing.
    override fun showLoading() = Unit

    override fun hideLoading() = Unit

    override fun setDescription(description: String) {
        descriptionTextView.text = description
    }

    override fun showTitle(title: String) {
        titleTextView.text = title
    }

    override fun navigateToWizard(
        wizard: Wizard,
        wizardSessionId: String,
        selectedSuppliers: ArrayList<String>?,
        notSelectedSupplierIds: ArrayList<String>,
        drawId: String,
        userAddress: UserAddress?,
        origin: String,
        isGuest: Boolean
    ) {
        // Each argument is forwarded unchanged, except that the package and friendly ids are read
        // from the wizard itself.
        startActivity(
            WizardCustomerActivity.createLeadIntent(
                applicationContext,
                wizard,
                wizardSessionId,
                origin,
                wizard.packageId,
                wizard.friendlyId,
                selectedSuppliers,
                notSelectedSupplierIds,
                drawId,
                userAddress,
                isGuest
            )
        )
    }

    override fun goBack() {
        finish()
    }

    override fun showPrimaryButtonText(text: String) {
        primaryButton.text = text
    }

    override fun showSecondaryButtonText(text: String) {
        secondaryButton.text = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before the next line, which reads the lateinit presenter.
        activityViewComponent?.inject(this)
        // The presenter gets its view before onSubscribe or onRestoreState, because its updateView
        // does nothing while no view is attached.
        presenter.onAttach(this)

        // The layout must be set before onSubscribe or onRestoreState below, since both end in
        // updateView, which writes into these views.
        setContentView(R.layout.activity_select_more_lead_suppliers)

        primaryButton.setOnSingleClick {
            presenter.onPrimaryButtonClicked()
        }

        secondaryButton.setOnSingleClick {
            presenter.onSecondaryButtonClicked()
        }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The close icon replaces the default up arrow, and tapping it arrives as
        // android.R.id.home in onOptionsItemSelected.
        toolbar.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_close)

        // A null bundle means a fresh start, so the launch arguments are used; otherwise the
        // bundle from onSaveInstanceState is used.
        if (savedInstanceState == null) {
            // The launch must carry StateArgs.Args, or the !! throws.
            val args = getActivityArgs<StateArgs.Args>()!!
            presenter.onSubscribe(args)
        } else {
            // The bundle is expected to hold the State written in onSaveInstanceState.
            val state = savedInstanceState.getSavedInstance<StateArgs.State>()!!
            presenter.onRestoreState(state)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter's reference to this activity so that later calls through its
        // nullable view do nothing.
        presenter.onUnSubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            // The close icon on the toolbar behaves like the primary button: the screen finishes.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the presenter's snapshot of its ui and args so that onCreate can hand it to
        // onRestoreState after recreation.
        outState.putSavedInstance(presenter.state)
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showSelectedSuppliers(selectedSuppliers: List<LeadSupplierUi>) {
        // An empty list hides the view; more than four suppliers leaves it unchanged.
        when (selectedSuppliers.size) {
            // With a count of n, slots 1 to n get an avatar and a check mark, and the rest are
            // reset to the gray circle. For example, 2 suppliers fill slots 1 and 2 and gray out
            // slots 3 and 4. A null picture URL is passed on as an empty string.
            1 -> {
                selectMoreLeadSuppliersView.setVisible()
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier1ImageView)
                    .loadAvatar(image = selectedSuppliers[0].profilePictureUrl ?: "")
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier1CheckMarkImageView).setVisible()
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier2ImageView)
                    .setImageResource(R.drawable.ic_circle_gray)
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier3ImageView)
                    .setImageResource(R.drawable.ic_circle_gray)
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier4ImageView)
                    .setImageResource(R.drawable.ic_circle_gray)
            }
            2 -> {
                selectMoreLeadSuppliersView.setVisible()
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier1ImageView)
                    .loadAvatar(image = selectedSuppliers[0].profilePictureUrl ?: "")
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier1CheckMarkImageView).setVisible()
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier2ImageView)
                    .loadAvatar(image = selectedSuppliers[1].profilePictureUrl ?: "")
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier2CheckMarkImageView).setVisible()
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier3ImageView)
                    .setImageResource(R.drawable.ic_circle_gray)
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier4ImageView)
                    .setImageResource(R.drawable.ic_circle_gray)
            }
            3 -> {
                selectMoreLeadSuppliersView.setVisible()
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier1ImageView)
                    .loadAvatar(image = selectedSuppliers[0].profilePictureUrl ?: "")
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier1CheckMarkImageView).setVisible()
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier2ImageView)
                    .loadAvatar(image = selectedSuppliers[1].profilePictureUrl ?: "")
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier2CheckMarkImageView).setVisible()
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier3ImageView)
                    .loadAvatar(image = selectedSuppliers[2].profilePictureUrl ?: "")
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier3CheckMarkImageView).setVisible()
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier4ImageView)
                    .setImageResource(R.drawable.ic_circle_gray)
            }
            4 -> {
                selectMoreLeadSuppliersView.setVisible()
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier1ImageView)
                    .loadAvatar(image = selectedSuppliers[0].profilePictureUrl ?: "")
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier1CheckMarkImageView).setVisible()
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier2ImageView)
                    .loadAvatar(image = selectedSuppliers[1].profilePictureUrl ?: "")
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier2CheckMarkImageView).setVisible()
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier3ImageView)
                    .loadAvatar(image = selectedSuppliers[2].profilePictureUrl ?: "")
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier3CheckMarkImageView).setVisible()
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier4ImageView)
                    .loadAvatar(image = selectedSuppliers[3].profilePictureUrl ?: "")
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier4CheckMarkImageView).setVisible()
            }
            // Hides the whole view and also resets all four slots, so that stale avatars are not
            // shown if the view appears again.
            0 -> {
                selectMoreLeadSuppliersView.setGone()
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier1ImageView)
                    .setImageResource(R.drawable.ic_circle_gray)
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier2ImageView)
                    .setImageResource(R.drawable.ic_circle_gray)
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier3ImageView)
                    .setImageResource(R.drawable.ic_circle_gray)
                selectMoreLeadSuppliersView.findViewCached<ImageView>(R.id.supplier4ImageView)
                    .setImageResource(R.drawable.ic_circle_gray)
            }
        }
    }
}
