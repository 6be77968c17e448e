/*
 * Hosts the contacts screen as the passive view of a ContactsContract presenter. onCreate injects
 * dependencies, sets up the toolbar, attaches itself to the presenter and then either subscribes
 * fresh or restores the presenter's state from the bundle, and onSaveInstanceState writes that
 * state back. The presenter drives the screen through the View methods. These edit the
 * ContactsAdapter's items list directly and send the matching notify calls. Swipe-refresh, row
 * clicks, retry taps and bottom-sheet choices are forwarded back to the presenter.
 */
package com.normevio.ui.contacts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.ui.contacts.models.CellUI
import com.normevio.ui.profile.ProfileActivity
import com.normevio.utils.UtilsShare
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.Error
import com.normevio.views.bottomSheets.contact.ContactBottomSheetDialogFragment
import kotlinx.android.synthetic.main.activity_contacts.*

class ContactsActivity : BaseActivity(), ContactsContract.View,
    ContactBottomSheetDialogFragment.ContactBottomSheetListener {
    // Passes the username to the sheet as fragment arguments under username_key; choices made
    // through the ContactBottomSheetListener interface arrive in onResult below.
    override fun showContactSheet(username: String) {
        val bottomSheetDialog = ContactBottomSheetDialogFragment()

        val args = Bundle().apply {
            putString("username_key", username)
        }
        bottomSheetDialog.arguments = args
        bottomSheetDialog.show(this.supportFragmentManager, "contact_bottom_sheet_tag")
    }

    override fun openProfile(userId: String) {
        // The intent is built with the application context but started from this activity, so it
        // opens in the current task.
        startActivity(ProfileActivity.createIntent(applicationContext, userId, "contacts", false, 0))
    }

    override fun hideRefresh() {
        swipeRefreshLyt.isRefreshing = false
    }

    override fun onResult(result: ContactBottomSheetDialogFragment.ContactResult) {
        onClickBottomSheet(result)
    }

    // None of these calls carries a contact, so the presenter must act on the contact it selected
    // itself.
    private fun onClickBottomSheet(result: ContactBottomSheetDialogFragment.ContactResult) {
        when (result) {
            ContactBottomSheetDialogFragment.ContactResult.SHARE_CONTACT -> presenter.onShareContact()
            ContactBottomSheetDialogFragment.ContactResult.SHOW_CONTACT -> presenter.onShowContact()
            ContactBottomSheetDialogFragment.ContactResult.REMOVE_CONTACT -> presenter.onRemoveContact()
        }
    }

    // New cells go in at the front. For example, with 3 items present and 2 added, the new ones
    // take positions 0 and 1 and the old ones move to 2 to 4. Before initContactList has set the
    // adapter this returns without doing anything.
    override fun addCells(cells: List<CellUI>) {
        val adapter: ContactsAdapter = recyclerVw.adapter as ContactsAdapter? ?: return
        if (adapter.items.size < 0) return

        adapter.items.addAll(0, cells)
        adapter.notifyItemRangeInserted(0, cells.size)
    }

    // The whole list is emptied, so a full data-set change is sent instead of a ranged removal.
    override fun clearCells() {
        val adapter: ContactsAdapter = recyclerVw.adapter as ContactsAdapter? ?: return
        adapter.items.clear()
        adapter.notifyDataSetChanged()
    }

    override fun hideLoading() {
        loadingVw.setLoading(false)
    }

    // Subject and body are formatted with the username, and orEmpty hands shareText a non-null URL
    // even when shareUrl is null.
    override fun shareProfile(shareUrl: String?, username: String) {

        val subject = getString(R.string.contact_share_profile_title, username)
        val bodyBase = getString(R.string.contact_share_profile_text, username, shareUrl)
        val body = "$bodyBase $shareUrl"

        UtilsShare.shareText(this, shareUrl.orEmpty(), subject, body)
    }

    // Out-of-range positions are ignored, including -1, which ContactVH can pass on when a clicked
    // holder has no adapter position.
    override fun removeCell(adapterPosition: Int) {
        val adapter: ContactsAdapter = recyclerVw.adapter as ContactsAdapter? ?: return
        if (adapterPosition >= 0 && adapterPosition < adapter.items.size) {
            adapter.items.removeAt(adapterPosition)
            adapter.notifyItemRemoved(adapterPosition)
        }
    }

    // Set by the inject call in onCreate; any use before that throws
    // UninitializedPropertyAccessException.
    lateinit var presenter : ContactsContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // If the component is null, presenter stays uninitialized and the onAttach call below
        // throws.
        activityViewComponent()?.run {
            inject(this@ContactsActivity)
        }

        setContentView(R.layout.activity_contacts)

        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.activity_title_contacts)
        }

        // The view is attached before onSubscribe or onRestoreState runs, so any view calls those
        // make already have a target.
        presenter.onAttach(this@ContactsActivity)

        // subscribe presenter
        if(savedInstanceState == null) presenter.onSubscribe(null)
        else presenter.onRestoreState(savedInstanceState.getSavedInstance<BaseState>())
    }

    // The presenter is unsubscribed on every destroy, including configuration changes; its state
    // survives only through onSaveInstanceState.
    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    // The up arrow enabled in onCreate just finishes this activity rather than navigating to a
    // parent screen.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId)
        {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // This pairs with getSavedInstance in onCreate, which reads the same BaseState back out of the
    // bundle.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedInstance(presenter.state)
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showLoading() {
        loadingVw.setLoading(true)
    }

    // The adapter-editing View methods return early until this has attached the adapter to
    // recyclerVw.
    override fun initContactList() {
        swipeRefreshLyt.setOnRefreshListener { presenter.onRefresh() }
        val adapter = ContactsAdapter(
            onItemClick = { position -> presenter.onItemClicked(position) },
            onClickRetry = { presenter.onRetry() }
        )
        with(recyclerVw) {
            layoutManager = LinearLayoutManager(applicationContext)
            setAdapter(adapter)
        }
    }

    companion object {
        /**
         * The intent carries no extras, so the screen always starts with an empty, fresh state.
         */
        fun createIntent(context : Context) : Intent {
            val intent = Intent(context, ContactsActivity::class.java)
            return intent
        }
    }
}
