/*
 * Defines the contract between the contacts screen and its presenter. View holds the calls the
 * presenter makes to edit the list, navigate and share. Presenter exposes its dependencies, view
 * reference, selection and loading flags, and the handlers for user actions the screen forwards.
 */
package com.normevio.ui.contacts

import com.normevio.domain.model.contact.Contact
import com.normevio.repositories.ContactRepository
import com.normevio.ui.contacts.models.CellUI
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface ContactsContract {

    interface View: BaseView {
        fun initContactList()
        fun showContactSheet(username: String)
        fun shareProfile(shareUrl: String?, username: String)
        /**
         * Takes an adapter position, the same indexing that onItemClicked receives from row
         * clicks.
         */
        fun removeCell(adapterPosition: Int)
        fun addCells(cells: List<CellUI>)
        fun clearCells()
        fun hideRefresh()
        fun openProfile(userId: String)
    }

    interface Presenter: BaseStatefulPresenter<View> {
        val repository: ContactRepository
        val disposables: DisposableManager
        var view: View?
        var loaded: Boolean
        var selectedContact: Contact?
        var loading: Boolean
        fun onShowContact()
        fun onShareContact()
        fun onItemClicked(position : Int)
        fun onRemoveContact()
        fun onRefresh()
        fun onRetry()
    }
}
