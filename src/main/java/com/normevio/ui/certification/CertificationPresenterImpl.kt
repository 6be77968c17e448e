/*
 * Keeps the Certification from the activity and answers the wording getters from its
 * supplierCertificationWording. certify sends one repository call per certification type, all
 * under this instance's tag, which dispose later releases. Success stops loading, tracks a
 * validated event with an optional origin and finishes the activity with RESULT_OK. Failures go
 * through handleError.
 */
package com.normevio.ui.certification

import android.app.Activity
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.descriptors.CertificationType
import com.normevio.exceptions.UnsupportedCertificationException
import com.normevio.models.Certification
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.utils.Utils
import com.normevio.views.base.BasePresenterViewImpl
import java.io.IOException
import java.net.UnknownHostException
import timber.log.Timber

class CertificationPresenterImpl(view: CertificationView, private val repository: UserRepository) : BasePresenterViewImpl<CertificationView>(view), CertificationPresenter {


    /**
     * Calling any getter or certify before setCertification throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var certification: Certification

    /**
     * Compares the raw type value with the enum's type value instead of converting it to an enum.
     */
    override fun isCodeOfConduct(): Boolean {
        return certification.type == CertificationType.CODE_OF_CONDUCT.type
    }

    /**
     * This getter and the ones after it return null when the certification has no wording.
     */
    override fun getTitle(): String? {
        return certification.supplierCertificationWording?.title
    }

    override fun getMainMessage(): String? {
        return certification.supplierCertificationWording?.mainMessage
    }
    override fun getSecondaryMessage(): String? {
        return certification.supplierCertificationWording?.secondaryMessage
    }
    override fun getCheckBoxText(): String? {
        return certification.supplierCertificationWording?.checkBoxTxt
    }
    override fun getButtonText(): String? {
        return certification.supplierCertificationWording?.buttonTxt
    }
    override fun getNavBarTitle(): String? {
        return certification.supplierCertificationWording?.navBarTitle
    }

    /**
     * Loading is shown first and is cleared only in the success or error path of the request.
     */
    override fun certify() {
        view.setLoading(true)
        val type = certification.type
        when (type) {
            // The instance tag links the request to dispose, which releases it through
            // repository.disposeTag.
            CertificationType.CODE_OF_CONDUCT.type -> repository.changeEmail(getOrCreateInstanceTag(), object : RepositoryExceptionCallback<Void> {
                override fun onSuccess(value: Void?) {
                    onCertificationSuccess(CertificationType.CODE_OF_CONDUCT)
                }
                override fun onError(e: Exception) {
                    handleError(e)
                }
            })
            CertificationType.LEGAL_RESPONSIBILITIES.type -> repository.sendUserRequest(getOrCreateInstanceTag(), object : RepositoryExceptionCallback<Void> {
                override fun onSuccess(value: Void?) {
                    onCertificationSuccess(CertificationType.LEGAL_RESPONSIBILITIES)
                }
                override fun onError(e: Exception) {
                    handleError(e)
                }
            })
            CertificationType.PACKAGE.type -> {
                // A PACKAGE certification must carry a requiredPackage, or the !! throws.
                val id = certification.requiredPackage!!.id
                repository.changePhoneNumber(getOrCreateInstanceTag(), id, object : RepositoryExceptionCallback<Void> {
                    override fun onSuccess(value: Void?) {
                        onCertificationSuccess(CertificationType.PACKAGE)
                    }
                    override fun onError(e: Exception) {
                        handleError(e)
                    }
                })
            }
        }
    }

    /**
     * The certification is stored before tracking, so an unsupported type is only logged and the
     * rest still works. The cast means the view must be CertificationActivity.
     */
    override fun setCertification(certification: Certification) {
        this.certification = certification
        try {
            val type = Certification.getCertificationType(certification.type)
            (view as CertificationActivity).trackCertificationView(type)
        } catch (exception: UnsupportedCertificationException) {
            Timber.e(exception)
        }

    }

    /**
     * Called from the activity's onDestroy.
     */
    override fun dispose() {
        repository.disposeTag(getOrCreateInstanceTag())
    }

    /**
     * Each of the three types sends its own Segment event. The origin from the intent is added
     * only when it is non-empty, so a null or "" origin gives empty Properties.
     */
    private fun onCertificationSuccess(type: CertificationType) {
        view.setLoading(false)
        val activity = view as CertificationActivity?

        when (type) {
            CertificationType.LEGAL_RESPONSIBILITIES -> {
                val analyticsManager = activity!!.analyticsManager
                val origin = activity.intent.getStringExtra(CertificationActivity.EXTRA_ORIGIN_TRACKING_KEY)
                val properties = Properties()
                if (!origin.isNullOrEmpty()) {
                    properties.put("origin", origin)
                }
                Analytics.with(analyticsManager.application).track("legal_responsibilities_certification_validated_front", properties)
            }

            CertificationType.PACKAGE -> {
                val analyticsManager = activity!!.analyticsManager
                val origin = activity.intent.getStringExtra(CertificationActivity.EXTRA_ORIGIN_TRACKING_KEY)
                val properties = Properties()
                if (!Utils.isNullOrEmpty(origin)) {
                    properties.put("origin", origin)
                }
                Analytics.with(analyticsManager.application).track("package_certification_validated_front", properties)
            }
            CertificationType.CODE_OF_CONDUCT -> {
                val analyticsManager = activity!!.analyticsManager
                val origin = activity.intent.getStringExtra(CertificationActivity.EXTRA_ORIGIN_TRACKING_KEY)
                val properties = Properties()
                if (!origin.isNullOrEmpty()) {
                    properties.put("origin", origin)
                }
                Analytics.with(analyticsManager.application).track("code_of_conduct_validated_front", properties)
            }
            else -> {
                // Nothing to track
            }

        }

        // RESULT_OK tells the caller that certification finished.
        activity!!.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * An ApiException with an apiError is reported from that apiError alone, with errorRef
     * "network" meaning a network error and any other ref meaning its message. Other failures are
     * classified by exception type or message text, so "failed to connect to host" becomes a
     * network error and a null message becomes onError("").
     */
    fun handleError(e: Exception) {
        view.setLoading(false)

        if (e is ApiException) {
            val apiError = e.apiError
            if (apiError != null) {
                when (apiError.errorRef) {
                    "network" -> view.onNetworkError()
                    else -> view.onError(apiError.errorMessage)
                }
                // Stops here so the generic classification below does not report the same error a
                // second time.
                return
            }
        }

        when {
            e is UnknownHostException -> view.onNetworkError()
            e is IOException -> view.onNetworkError()
            // Catches connection failures that arrive wrapped in non-IO exceptions, matched only
            // by message text.
            e.message?.contains("Unable to resolve") ?: false -> view.onNetworkError()
            e.message?.contains("failed to connect") ?: false -> view.onNetworkError()
            else -> view.onError(e.message.orEmpty())
        }
    }

}
