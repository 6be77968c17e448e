/*
 * Drives the contacts screen: it fetches contacts from the repository, sorts them, turns them into
 * list cells for the attached view, and handles the sheet actions (share, open, remove) on the
 * tapped contact. The private contacts list mirrors the view's contact cells one to one, so click
 * positions and removals use the same index on both sides. A loading flag keeps fetches from
 * overlapping, and selectedContact carries the tapped contact from the tap to the follow-up
 * action. getState saves the screen, and onRestoreState reuses a saved list instead of fetching
 * again when it can.
 */
package com.normevio.ui.contacts

import com.normevio.domain.model.contact.Contact
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.repositories.ContactRepository
import com.normevio.ui.contacts.models.CellUI
import com.normevio.ui.contacts.models.ContactUI
import com.normevio.ui.contacts.models.State
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error

class ContactsPresenter(

    override val repository: ContactRepository,
    override val disposables: DisposableManager

): ContactsContract.Presenter {

    override var view: ContactsContract.View? = null

    override var loaded = false

    override var selectedContact: Contact? = null

    override var loading = false

    /**
     * Kept in the same sorted order as the contact cells on screen, so an index here is also a
     * cell position; it is empty while the view shows an EMPTY or ERROR cell.
     */
    private val contacts = ArrayList<Contact>()

    override fun onItemClicked(position: Int) {
        // Out-of-range positions are ignored; a tap on the lone EMPTY cell at position 0 with no
        // contacts gives the range 0..-1, so nothing happens.
        if (position in 0..(contacts.size - 1)) {
            val contact = contacts[position]
            selectedContact = contact
            view?.showContactSheet(contact.username)
        }
    }

    override fun onShareContact() {
        val contact = selectedContact
        if (contact != null) {
            val shareUrl = contact.shareUrl
            // Nothing is shared when the contact has no share URL.
            if (shareUrl != null) {
                view?.shareProfile(shareUrl, contact.username)
            }
        }
    }

    override fun onShowContact() {
        val contact = selectedContact
        if (contact != null) {
            view?.openProfile(contact.id)
        }
    }

    override fun onRemoveContact() {
        val contact = selectedContact
        if (contact != null) {
            val id = contact.id

            repository.deleteContact(contact.id)
                .executeCompletable(
                    {
                        view?.showLoading()
                    },
                    {
                        view?.hideLoading()
                        view?.showError(Error(it))
                    },
                    {
                        view?.hideLoading()

                        // The row is looked up by id when the delete completes rather than stored
                        // at tap time, so it is found in the list as it is then; an id that is no
                        // longer there gives -1 and nothing is removed.
                        val index = contacts.indexOfFirst { it.id == id }

                        if (index in 0..(contacts.size - 1)) {
                            contacts.removeAt(index)
                            view?.removeCell(index)
                        }

                        // After the last contact is removed the view gets an EMPTY cell, the same
                        // as a load that returns no contacts.
                        if (contacts.isEmpty()) {
                            val emptyListCell = CellUI(CellUI.Type.EMPTY)
                            view?.addCells(listOf(emptyListCell))
                        }
                    })
        }
    }

    override fun onRetry() {
        loadContacts()
    }

    override fun getState(): BaseState {
        // The list is marked restorable only after a successful load with at most 50 contacts;
        // with 120 loaded contacts the flag is false, so onRestoreState fetches again.
        return State(
            loaded && contacts.size <= 50,
            contacts,
            selectedContact
        )
    }

    private fun loadContacts() {
        // Refresh and retry calls made while a fetch is running are dropped; both the error and
        // success callbacks reset the flag.
        if (loading) return
        loading = true

        repository.getContacts()
            .executeSingle(
                {
                    view?.showLoading()
                },
                {
                    loading = false
                    view?.hideLoading()
                    view?.hideRefresh()

                    val error = Error(it)
                    // With nothing listed yet, the list becomes a single ERROR cell; contacts
                    // already shown stay, and the error is only reported.
                    if (contacts.isEmpty()) {
                        contacts.clear()
                        view?.clearCells()
                        val creationsCell = CellUI(CellUI.Type.ERROR)
                        view?.addCells(listOf(creationsCell))
                    } else {
                        view?.showError(error)
                    }
                },
                {list ->
                    loading = false
                    view?.hideLoading()
                    view?.hideRefresh()
                    handleContactsList(list)
                })
    }

    private fun handleContactsList(list: List<Contact>) {
        // Replaces the presenter's list and the view's cells together and marks the screen loaded
        // so getState can save it; fresh fetches and restored state both go through here.
        loaded = true
        contacts.clear()
        view?.clearCells()
        if (list.isEmpty()) {
            // Note.. list is empty...
            val emptyListCell = CellUI(CellUI.Type.EMPTY)
            view?.addCells(listOf(emptyListCell))
        } else {
            // Note... sort
            val sortedContacts = list.sortedWith(compareBy({it.username}, {it.firstName}, {it.lastName}))

            // Note.. keep sorted contacts
            contacts.addAll(sortedContacts)

            val existingHeaders = HashSet<Char>()

            val cells = sortedContacts.map {
                val contact = it
                val username = contact.username

                // Note... create headers...
                val subject = username.get(0)
                // Only the first contact with a given leading character gets a header; sorted
                // usernames alex, anna, bob give 'a', null, 'b'. Characters are compared exactly,
                // so 'A' and 'a' make separate headers.
                val header = if (!existingHeaders.contains(subject)) {
                    existingHeaders.add(subject)
                    subject
                } else {
                    null
                }

                val contactUI = ContactUI(
                    header,
                    contact.profilePictureUrl,
                    username,
                    contact.skillsTitle,
                    contact.ratingAverage,
                    contact.ratingCount
                )
                CellUI(CellUI.Type.CONTACT, contactUI)
            }
            view?.addCells(cells)
        }
    }

    override fun onAttach(view: ContactsContract.View) {
        this.view = view as ContactsContract.View
    }

    override fun onRefresh() {
        loadContacts()
    }

    override fun onRestoreState(state: BaseState?) {
        view?.initContactList()

        if (state is State) {
            // A restorable saved list is shown directly, along with the last selected contact,
            // without calling the repository; otherwise control falls through to a fresh load.
            if (state.hasContactSaved) {
                selectedContact = state.lastContactSeen
                handleContactsList(state.contacts)
                return
            }
        }

        // Note... reload from repository..
        loadContacts()
    }

    override fun onSubscribe(args: BaseArgs?) {
        view?.initContactList()
        loadContacts()
    }

    override fun onUnSubscribe() {
        // With the view gone, the view?. calls in callbacks that arrive later do nothing.
        view = null
        disposables.clear()
    }

}
