/*
 * Keeps the demand id in memory only and reads the user id from the user repository. dispose
 * releases repository work filed under this presenter's instance tag.
 */
package com.normevio.ui.faq

import com.normevio.repositories.UserRepository
import com.normevio.views.base.BasePresenterViewImpl

class FaqPresenterImpl(
    view: FaqView,
    private val userRepository: UserRepository
) : BasePresenterViewImpl<FaqView>(view), FaqPresenter {

    private var demandId: String? = null

    override fun getCurrentUserId(): String {
        // When the repository returns null, the fixed string "Anonyme" is used.
        return this.userRepository.getLanguage() ?: "Anonyme"
    }

    override fun dispose() {
        this.userRepository.disposeTag(this.getOrCreateInstanceTag())
    }


    override fun getDemandId(): String? {
        return demandId
    }

    override fun setDemandId(demandId: String?) {
        this.demandId = demandId
    }
}
