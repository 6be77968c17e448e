package com.normevio.ui.legalStatus.individual

import android.app.Activity
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.base2.Error
import java.util.Objects

class IndividualStatusPresenterImpl(view: IndividualStatusView,
                                    private val repository: UserRepository) : BasePresenterViewImpl<IndividualStatusView>(view), IndividualStatusPresenter {

    //region METHODS
    override fun validate() {
        // Prevents double submission: the flag is set before the request and is cleared only on
        // failure, so later calls are ignored while a request is pending or after success.
        if (!submitting) {
            Objects.requireNonNull(view)
            submitting = true
            repository.checkAvailability(getOrCreateInstanceTag(), object : RepositoryCallback<Boolean> {
                override fun onSuccess(value: Boolean) {
                    // Only the type of the result is checked; its value is not used
                    value as Boolean
                    Objects.requireNonNull(view)
                    // Assumes the view is this activity; RESULT_OK tells the caller the check
                    // passed.
                    val activity = view as IndividualStatusActivity
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }

                override fun onFailure(error: Error) {
                    submitting = false
                    Objects.requireNonNull(view)

                    handleError(error)
                }
            })
        }
    }

    //endregion

    //region SUBMITTING MANAGEMENT
    private var submitting: Boolean = false

    //endregion

    //region LIFECYCLE
    override fun dispose() {
        // Called from the activity's onStop. A check cancelled here calls back neither way.
        repository.disposeTag(getOrCreateInstanceTag())
        submitting = false
    }

    //endregion
}
