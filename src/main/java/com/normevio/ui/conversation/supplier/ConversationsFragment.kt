/*
 * Shows the conversations list in a RecyclerView and leaves every decision to the injected
 * presenter, which drives the screen through the view callbacks here. onCreate injects and
 * attaches the presenter. onViewCreated either subscribes with the fragment args or restores the
 * state that onSaveInstanceState stored, and onDestroy unsubscribes. The cell callbacks edit the
 * adapter's cells list and then send the matching notify call, so list and adapter stay in step.
 * showEmptyState creates the adapter, and until it runs the nullable cast finds no adapter and
 * every cell callback does nothing.
 */
package com.normevio.ui.conversation.supplier

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.normevio.App
import com.normevio.R
import com.normevio.di.fragmentViewComponent
import com.normevio.extension.getSavedInstance
import com.normevio.extension.lazyFragmentArgs
import com.normevio.extension.putFragmentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.module.push.PushManager
import com.normevio.ui.conversation.ConversationActivity
import com.normevio.ui.conversation.supplier.models.CellUI
import com.normevio.ui.conversation.supplier.models.StateArgs
import com.normevio.ui.identityCheck.intro.IdentityCheckIntroActivity
import com.normevio.ui.paymentRequirement.intro.PaymentRequirementIntroActivity
import com.normevio.utils.UtilsMedia
import com.normevio.views.base2.BaseFragment
import com.normevio.views.base2.Error
import com.normevio.views.custom.LoadingView

import javax.inject.Inject

class ConversationsFragment : BaseFragment(), ConversationsContract.View {

    /**
     * Read lazily from the arguments that instance() attaches, and handed to the presenter only
     * when the fragment is first created.
     */
    private val args by lazyFragmentArgs<StateArgs.Args>()

    @Inject
    lateinit var presenter: ConversationsContract.Presenter

    override val fragmentLayout: Int get() = R.layout.fragment_conversation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before onAttach because presenter is lateinit, so if the component
        // is null the next line throws UninitializedPropertyAccessException.
        fragmentViewComponent?.inject(this)
        presenter.onAttach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter's state goes into the bundle so that onViewCreated can restore it rather
        // than subscribe again.
        outState.putSavedInstance(presenter.getState())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbar))
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.main_tab_conversations)

        // A null bundle means the fragment is new, so the presenter starts from args; otherwise it
        // resumes from the saved state.
        if (savedInstanceState == null) {
            presenter.onSubscribe(args)
        } else {
            val state = savedInstanceState.getSavedInstance<StateArgs.State>()
            presenter.onRestoreState(state)
        }
    }

    override fun hideLoading() {
        requireView().findViewById<LoadingView>(R.id.loadingVw).setLoading(false)
    }

    override fun showLoading() {
        requireView().findViewById<LoadingView>(R.id.loadingVw).setLoading(true)
    }

    override fun notifyCellChanged(position: Int) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerVw)
        (recyclerView.adapter as ConversationsAdapter?)?.let { adapter ->
            adapter.cells.removeAt(position)
            // The cell is removed before the notify call so the adapter's count matches the list,
            // and a position outside the list makes removeAt throw IndexOutOfBoundsException.
            adapter.notifyItemRemoved(position)
        }
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun setLoadingState(priceClaimed: Boolean, paymentClaimed: Boolean) {
        context?.let {
            // Opens the payment requirement intro with both flags and the origin "conversations",
            // and does nothing while the fragment has no context.
            startActivity(PaymentRequirementIntroActivity.createIntent(
                    it, priceClaimed, paymentClaimed, "conversations"
            ))
        }
    }

    override fun openIdentityCheck() {
        context?.let { startActivityForResult(IdentityCheckIntroActivity.createIntent(it, true), 400) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 400 is the request code used in openIdentityCheck, and only a successful result makes
        // the presenter retry.
        if (resultCode == Activity.RESULT_OK && requestCode == 400) {
            presenter.onRetry()
        }
    }

    override fun showPaymentRequirement() {
        activity?.let { activity ->
            if (PushManager.areNotificationsEnabled(activity)) {
                if (App.isPushReady) {
                    UtilsMedia.getInstance().openMedia(activity, true)
                }
            } else {
                UtilsMedia.getInstance().openMedia(activity, true)
            }
        }
    }

    override fun setCells(position: Int, cells: MutableList<CellUI>) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerVw)
        (recyclerView.adapter as ConversationsAdapter?)?.let { adapter ->
            if (position >= 0 && position <= adapter.cells.size) {
                adapter.cells.addAll(position, cells)
                // The inserted range starts at position and spans cells.size items, so an empty
                // list inserts nothing.
                adapter.notifyItemRangeInserted(position, cells.size)
            }
        }
    }

    override fun hideRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLyt).isRefreshing = false
    }

    override fun showRefresh() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerVw)
        (recyclerView.adapter as ConversationsAdapter?)?.let { adapter ->
            adapter.cells.clear()
            // The whole list is emptied, so a full data-set refresh is the matching notification.
            adapter.notifyDataSetChanged()
        }
    }

    override fun showEmptyState() {
        // A swipe on the layout calls presenter.onRefresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLyt).setOnRefreshListener(presenter::onRefresh)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerVw)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // A new adapter replaces any earlier one along with its cells, and its four callbacks send
        // clicks, paging and binding events to the presenter.
        recyclerView.adapter = ConversationsAdapter(
                presenter::onItemClicked,
                presenter::onLoadMore,
                presenter::onStart,
                presenter::onViewCreated)
    }

    override fun updateCell(position: Int, cell: CellUI) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerVw)
        (recyclerView.adapter as ConversationsAdapter?)?.let { adapter ->
            adapter.cells[position] = cell
            // The cell is swapped in place, so the item count stays the same, and an index out of
            // range throws.
            adapter.notifyItemChanged(position)
        }
    }

    override fun removeCellAt(position: Int) {
        // Only scrolls the list to position and leaves the cells as they are.
        requireView().findViewById<RecyclerView>(R.id.recyclerVw).scrollToPosition(position)
    }

    override fun openConversation(demandId: String, propositionId: String) {
        context?.let {
            val intent = Intent(context, ConversationActivity::class.java)
            intent.putExtra("demand_id_key", demandId)
            intent.putExtra("proposition_id_key", propositionId)
            // This screen always opens the conversation with both claim flags false and marks it
            // as coming from conversations.
            intent.putExtra("price_claimed_key", false)
            intent.putExtra("payment_claimed_key", false)
            intent.putExtra("from_conversations_key", true)
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Build the fragment through this factory so that args has an Args("conversations") to
         * read.
         */
        fun instance(): ConversationsFragment =
            ConversationsFragment().putFragmentArgs(StateArgs.Args("conversations"))
    }
}
