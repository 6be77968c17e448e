/*
 * Drives the proposition screen: it keeps one proposition detail and its demand, turns the wizard
 * answers into display rows and location and photo fields, and sends status changes, answer
 * submissions, acceptance, cancellation and updates through StootRepository callbacks or Rx
 * streams. Repository results for status changes and the current proposition pass through
 * bindDetail, which stores propositionDetail, walks the wizard questions to fill detailItems, the
 * from/to locations, coordinates and photoUrls, then clears isLoading and hands the detail to the
 * activity. Most getters dereference propositionDetail with !!, so bindDetail (via setEditable or
 * showContent) or showDialog's success must run before them. The demand is read lazily from the
 * activity's demandExtra, and ownership checks compare the demand user's id with
 * userRepository.getLanguage(). Six Boolean fields marked @State survive recreation through the
 * Icepick helper, and view calls cast propositionView to PropositionActivity.
 */
package com.normevio.ui.proposition

import android.content.Intent

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.domain.model.supplier.subscriptionPlan.SubscriptionPlan
import com.normevio.domain.model.user.Profile
import com.normevio.models.Demand
import com.normevio.models.DetailInfoItem
import com.normevio.models.Proposition
import com.normevio.models.PropositionDetail
import com.normevio.models.User
import com.normevio.models.wizard.Wizard
import com.normevio.models.wizard.answer.Answer
import com.normevio.models.wizard.answer.AnswerBoolean
import com.normevio.models.wizard.answer.AnswerDate
import com.normevio.models.wizard.answer.AnswerDatetime
import com.normevio.models.wizard.answer.AnswerItinerary
import com.normevio.models.wizard.answer.AnswerLocation
import com.normevio.models.wizard.answer.AnswerOption
import com.normevio.models.wizard.answer.AnswerPhotos
import com.normevio.models.wizard.answer.AnswerPrice
import com.normevio.models.wizard.answer.AnswerText
import com.normevio.models.wizard.answer.AnswerTime
import com.normevio.models.wizard.answer.Coordinates
import com.normevio.models.wizard.question.Question
import com.normevio.models.wizard.question.QuestionBoolean
import com.normevio.models.wizard.question.QuestionChoices
import com.normevio.models.wizard.question.QuestionChoicesMultiple
import com.normevio.models.wizard.question.QuestionChoicesSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.AppliedEvent
import com.normevio.module.bus.RefreshActivityEvent
import com.normevio.module.bus.RefreshConversationsEvent
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.OtherRepository
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiError
import com.normevio.repositories.exceptions.ApiException
import com.normevio.ui.booking.BookingActivity
import com.normevio.ui.commentPicker.CommentPickerActivity
import com.normevio.ui.propositionLeadConfirmation.PropositionLeadConfirmationActivity
import com.normevio.ui.storeReviewManager.GooglePlayReviewManager
import com.normevio.ui.supplierPropositionPublished.SupplierPropositionPublishedActivity
import com.normevio.utils.DisposableManager
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.custom.propositionActionBanner.PropositionActionBannerView

import icepick.State

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.UnknownHostException
import java.util.Arrays

class PropositionPresenterImpl(
  @JvmField val propositionView: PropositionView,
  @JvmField val stootRepository: StootRepository,
  @JvmField val userRepository: UserRepository,
  @JvmField val configRepository: ConfigRepository,
  @JvmField val otherRepository: OtherRepository,
  @JvmField val disposableManager: DisposableManager
) : BasePresenterViewImpl<PropositionView>(propositionView), PropositionPresenter {

  /**
   * Cached by getNote from the intent extra "proposition_id" or the activity's propositionExtra;
   * updateProposition, acceptProposition and cancelProposition target it, using an empty string
   * when it is null.
   */
  @JvmField var propositionId: String? = null
  /**
   * Set true once deleteDemand succeeds in refresh; isCancelable returns it, and the Icepick
   * helper saves it across recreation.
   */
  @JvmField @State var hasClaimedPayment: Boolean = false
  /**
   * Set true once removeSupplierFromDemand succeeds in confirm; isVerified returns it.
   */
  @JvmField @State var hasClaimedPrice: Boolean = false
  /**
   * Filled lazily from the activity's demandExtra by getDemand; while null, the demand-based
   * checks fall back to false, null, "" or PUBLIC.
   */
  @JvmField var demand: Demand? = null
  /**
   * Recomputed at the end of setEditable from the remote profile: true only when the subscription
   * plan type is LEAD; isEnabled returns it.
   */
  @JvmField @State var isCurrentUserLead: Boolean = false
  /**
   * Set true by showContent when the repository holds a current proposition; isRatingEnabled
   * returns its negation.
   */
  @JvmField @State var isDraft: Boolean = false
  /**
   * Set by requestRating; isOwner is true when this flag or the demand's own isEvaluated is set.
   */
  @JvmField @State var isEvaluated: Boolean = false
  /**
   * Written by setShowRating and returned by isActive.
   */
  @JvmField @State var isFromConversations: Boolean = false
  /**
   * Set by bindDetail and by showDialog's success; getters that use !! on it throw if called
   * before either has run.
   */
  @JvmField var propositionDetail: PropositionDetail? = null
  /**
   * Keeps setEditable and sendMessage from overlapping: a second call returns at once while a
   * request runs. bindDetail and the error and success callbacks clear it.
   */
  @JvmField var isLoading = false
  /**
   * Index of the last answered itinerary or location question seen by bindDetail, staying 0 when
   * there is none; getResponseCount returns it.
   */
  @JvmField var locationQuestionIndex: Int = 0
  /**
   * Either a full address or only the city, chosen in bindDetail by isFavorite() or an "accepted"
   * detail state; getTitleText returns it.
   */
  @JvmField var fromLocation: String? = null
  @JvmField var fromCoordinates: Coordinates? = null
  @JvmField var toLocation: String? = null
  @JvmField var toCoordinates: Coordinates? = null
  /**
   * Media URLs from the answered photos question; getImageUrls hands out a copy.
   */
  @JvmField var photoUrls: Array<String>? = null
  /**
   * Rows rebuilt by bindDetail when the wizard has questions; the introduction row is inserted at
   * position 0, the rest in question order.
   */
  @JvmField val detailItems = ArrayList<DetailInfoItem>()
  /**
   * Index of the answered photos question, -1 when none; isPremium tests it for >= 0 and getCount
   * returns it as is.
   */
  @JvmField var photosQuestionIndex = -1

  /**
   * Same test as isOpen: the user is not the demand owner and the detail state is "empty" or
   * "pending". Throws if propositionDetail is unset and a demand exists.
   */
  override fun isRated(): Boolean {
    return isFavorite() && ("empty" == propositionDetail!!.state || "pending" == propositionDetail!!.state)
  }

  /**
   * Same state test as isRated but with isBusy, so it holds only for the demand owner.
   */
  override fun isAccepted(): Boolean {
    return isBusy() && ("empty" == propositionDetail!!.state || "pending" == propositionDetail!!.state)
  }

  /**
   * True only when a demand exists and its isOpen flag is set; with no demand it is false.
   */
  override fun isExpired(): Boolean {
    val currentDemand = getDemand()
    return currentDemand != null && currentDemand.isOpen
  }

  override fun requestRating() {
    isEvaluated = true
  }

  override fun setAccepted(hasClaimedPayment: Boolean) {
    this.hasClaimedPayment = hasClaimedPayment
  }

  override fun setPriceClaimed(hasClaimedPrice: Boolean) {
    this.hasClaimedPrice = hasClaimedPrice
  }

  override fun setShowRating(showRating: Boolean) {
    isFromConversations = showRating
  }

  /**
   * The Boolean is sent to setPropositionStatus as the new visibility; the refresh spinner is
   * shown only when hiding. getNote() supplies the proposition id, or an empty string when none
   * can be found.
   */
  override fun setEditable(visible: Boolean) {
    if (isLoading) {
      return
    }
    isLoading = true
    if (!visible) {
      (propositionView as PropositionActivity).setRefreshLoading(true)
    }
    // On success bindDetail stores the result and clears isLoading, then a proposition_details
    // screen view is tracked with user_type "asker" when the current user owns the demand,
    // otherwise "supplier".
    stootRepository.setPropositionStatus(getOrCreateInstanceTag(), visible, getNote().orEmpty(), object : RepositoryExceptionCallback<PropositionDetail> {
      override fun onSuccess(result: PropositionDetail) {
        val proposition = result as PropositionDetail
        bindDetail(proposition)
        val activity = propositionView as PropositionActivity
        val screenProperties = HashMap<String, String>()
        screenProperties["user_type"] = if (activity.presenter.isBusy) "asker" else "supplier"
        activity.analyticsManager.trackScreenDisplayed("proposition_details", screenProperties)
      }

      override fun onError(exception: Exception) {
        (propositionView as PropositionActivity).setRefreshLoading(false)
        isLoading = false
        (propositionView as PropositionActivity).onError(exception.message.orEmpty())
      }
    })
    // Runs right after the request is queued: blockingGet waits on the calling thread until the
    // remote profile arrives, and a profile with no subscription plan yields false.
    isCurrentUserLead = (userRepository.getRemoteProfile(false).blockingGet() as Profile).subscriptionPlan?.subscriptionType == SubscriptionPlan.Type.LEAD
  }

  /**
   * Calls deleteDemand with the detail's id; on success it sets hasClaimedPayment, shows
   * proposition_solicit_payment with the supplier's first name and disables the action banner's
   * buttons. Failures go through handleError.
   */
  override fun refresh() {
    stootRepository.deleteDemand(getOrCreateInstanceTag(), propositionDetail!!.id, object : RepositoryExceptionCallback<Void?> {
      override fun onSuccess(result: Void?) {
        hasClaimedPayment = true
        val activity = propositionView as PropositionActivity
        val mSupplier = activity.presenter.supplier
        var name: String? = null
        // Falls back to the generic name when there is no supplier or it has no first name.
        if (mSupplier == null || mSupplier.firstName == null) {
          name = activity.getString(R.string.stooter_generic_name)
        } else {
          name = mSupplier.firstName
        }
        val message = activity.getString(R.string.proposition_solicit_payment, name)
        activity.showMessage(message)
        activity.findViewById<PropositionActionBannerView>(R.id.propositionActionBannerVw).setButtonsEnabled(false)
      }

      override fun onError(exception: Exception) {
        handleError(exception)
      }
    })
  }

  /**
   * Same flow as refresh but through removeSupplierFromDemand, setting hasClaimedPrice and showing
   * proposition_solicit_offer.
   */
  override fun confirm() {
    stootRepository.removeSupplierFromDemand(getOrCreateInstanceTag(), propositionDetail!!.id, object : RepositoryExceptionCallback<Void?> {
      override fun onSuccess(result: Void?) {
        hasClaimedPrice = true
        val activity = propositionView as PropositionActivity
        val mSupplier = activity.presenter.supplier
        var name: String? = null
        if (mSupplier == null || mSupplier.firstName == null) {
          name = activity.getString(R.string.stooter_generic_name)
        } else {
          name = mSupplier.firstName
        }
        val message = activity.getString(R.string.proposition_solicit_offer, name)
        activity.showMessage(message)
        activity.findViewById<PropositionActionBannerView>(R.id.propositionActionBannerVw).setButtonsEnabled(false)
      }

      override fun onError(exception: Exception) {
        handleError(exception)
      }
    })
  }

  /**
   * Maps an exception to a view message: API HTTP errors with code >= 500 show the server toast
   * and lower codes show the API message (a 404 goes to showLoadError); API network errors,
   * UnknownHostException, other IOExceptions and the connection texts below show the network
   * error; other API kinds show the unknown toast. An ApiException without apiError shows nothing.
   */
  fun handleError(e: Exception) {
    if (e is ApiException) {
      val error = e.apiError
      if (error != null) {
        when (error.kind) {
          ApiException.Kind.HTTP -> if (error.errorCode >= 500) {
            (propositionView as PropositionActivity).showServerErrorToast()
          } else {
            (propositionView as PropositionActivity).showLoadError(error.errorMessage)
          }
          ApiException.Kind.NETWORK -> (propositionView as PropositionActivity).onNetworkError()
          else -> (propositionView as PropositionActivity).showUnknownErrorToast()
        }
      }
    } else if (e is UnknownHostException) {
      (propositionView as PropositionActivity).onNetworkError()
    } else if (e is IOException) {
      (propositionView as PropositionActivity).onNetworkError()
    } else if (e.message != null) {
      // Plain-text match for connection failures carried by exceptions that are neither
      // ApiException nor IOException.
      if (e.message!!.contains("Unable to resolve") || e.message!!.contains("failed to connect")) {
        (propositionView as PropositionActivity).onNetworkError()
      } else {
        (propositionView as PropositionActivity).showLoadError(e.message.orEmpty())
      }
    } else {
      (propositionView as PropositionActivity).showLoadError(e.message.orEmpty())
    }
  }

  /**
   * Resolves propositionId once: the intent extra "proposition_id" first, then propositionExtra's
   * id, else null. The cache test is on null, so a missing id is looked up again on the next call.
   */
  override fun getNote(): String? {
    if (propositionId == null) {
      val activity = propositionView as PropositionActivity
      val extraProposition = if (activity.intent != null && activity.intent.hasExtra("proposition_id")) {
        activity.intent.getStringExtra("proposition_id")
      } else if (activity.propositionExtra != null) {
        activity.propositionExtra?.id
      } else {
        null
      }
      propositionId = extraProposition
    }
    return propositionId
  }

  override fun getAvatarUrl(): String? {
    return propositionDetail!!.promoCodeName
  }

  override fun getDescription(): String? {
    val mSupplier = getSupplier()
    return mSupplier?.shortName
  }

  /**
   * Returns an empty string, not null, when there is no demand.
   */
  override fun getPackageId(): String? {
    val currentDemand = getDemand()
    return if (currentDemand != null) currentDemand.packageId else ""
  }

  /**
   * Returns toLocation as bound by bindDetail: the destination address or city.
   */
  override fun getSupplierName(): String? {
    return toLocation
  }

  override fun isVerified(): Boolean {
    return hasClaimedPrice
  }

  /**
   * Needs propositionDetail to be set; throws otherwise.
   */
  override fun getStatus(): Int {
    return propositionDetail!!.initialPrice
  }

  override fun getLabel(): String? {
    val user = getSupplier()
    return user?.id
  }

  override fun getLabelText(): String? {
    val mSupplier = getSupplier()
    return if (mSupplier != null) mSupplier.firstName else ""
  }

  override fun getTitleText(): String? {
    return fromLocation
  }

  override fun getLocation(): String? {
    val user = getOwner()
    return user?.id
  }

  /**
   * True when the demand's user id differs from userRepository.getLanguage(). With a demand present
   * this is the negation of isBusy; without one both are false.
   */
  override fun isFavorite(): Boolean {
    // getDemand is called twice; the second call reads the now-cached field.
    if (getDemand() != null) {
      return getDemand()!!.user.id != userRepository.getLanguage()
    }
    return false
  }

  /**
   * Builds one entry per wizard question, the answer when present and valid and null otherwise, so
   * list positions match question indexes: three questions with only the second answered give
   * [null, answer, null]. It submits only when the list is non-empty and a demand exists;
   * otherwise it just turns the spinner off.
   */
  override fun showDialog() {
    (propositionView as PropositionActivity).setRefreshLoading(true)
    val answers = ArrayList<Answer?>()
    val q = propositionDetail!!.detailAnswers.wizard
    for (i in 0 until q.size()) {
      if (q.getQuestion(i).hasAnswer() && q.getQuestion(i).answer.isValid()) {
        answers.add(q.getQuestion(i).answer)
      } else {
        answers.add(null)
      }
    }
    val uDemand = getDemand()
    if (answers.isNotEmpty() && uDemand != null) {
      // The list may still hold nulls; the unchecked cast only changes the static type to match
      // submitDemandAnswers.
      @Suppress("UNCHECKED_CAST")
      stootRepository.submitDemandAnswers(getOrCreateInstanceTag(), answers as ArrayList<Answer>, q.id, uDemand.id, uDemand.user.id, object : RepositoryExceptionCallback<PropositionDetail> {
        override fun onSuccess(result: PropositionDetail) {
          val detail = result as PropositionDetail
          // The result replaces propositionDetail directly, without bindDetail, so detailItems and
          // the location fields keep their earlier values.
          propositionDetail = detail

          val activity = propositionView as PropositionActivity
          activity.bus.post(AppliedEvent(uDemand.id))
          activity.bus.post(RefreshConversationsEvent())

          // dismiss() starts a background profile refresh whose outcome is ignored.
          activity.presenter.dismiss()
          activity.analyticsManager.identifySupplier()
          activity.analyticsManager.identifyTrait("supplier_activated", "true")

          // Track analytics event
          val analyticsManager = activity.analyticsManager
          // Each tracking key is added only when its value is non-empty; the package name has its
          // accents stripped.
          val originTrackingKey = activity.intent.getStringExtra("origin_tracking_key")
          val wizardSessionId = activity.intent.getStringExtra("wizard_session_id_key")
          val packageId = uDemand.packageId
          val packageName = uDemand.packageCategory?.name
          val wizardId = uDemand.packageCategory?.wizardId
          val demandId = uDemand.id
          val demandVisibility = uDemand.visibility.name.toLowerCase()
          val properties = Properties()
          if (!originTrackingKey.isNullOrEmpty()) {
            properties.put("origin", originTrackingKey)
          }
          if (!wizardSessionId.isNullOrEmpty()) {
            properties.put("wizard_session_id", wizardSessionId)
          }
          if (!packageId.isNullOrEmpty()) {
            properties.put("package_id", packageId)
          }
          if (!packageName.isNullOrEmpty()) {
            properties.put("package_name", AnalyticsManager.stripAccents(packageName))
          }
          if (!wizardId.isNullOrEmpty()) {
            properties.put("wizard_id", wizardId)
          }
          if (!demandId.isNullOrEmpty()) {
            properties.put("demand_id", demandId)
          }
          if (demandVisibility.isNotEmpty()) {
            properties.put("demand_visibility", demandVisibility)
          }
          Analytics.with(analyticsManager.application).track("demand_applied_front", properties)

          // Display lead confirmation activity
          if (uDemand != null && uDemand.isLead() && userRepository.isCertified(10)) {
            // Reached for lead demands when isCertified(10) passes: the lead confirmation screen
            // gets the demand and the proposition id, then the session is cleared.
            val intent = Intent(activity.applicationContext, PropositionLeadConfirmationActivity::class.java)
            intent.putExtra("demand_key", uDemand)
            intent.putExtra("proposition_id_key", detail.id)
            activity.startActivity(intent)
            userRepository.clearSession()
          }
          // Track the answer and display the published proposition screen
          else if (uDemand != null) {
            // Any other demand goes through trackResendQuotationViewEvent, which tracks the
            // answer, opens the published screen and finishes this activity.
            trackResendQuotationViewEvent(activity, uDemand, answers)
          }
        }

        // The spinner is hidden before handleError maps the failure.
        override fun onError(exception: Exception) {
          (propositionView as PropositionActivity).setRefreshLoading(false)
          handleError(exception)
        }
      })
    } else {
      (propositionView as PropositionActivity).setRefreshLoading(false)
    }
  }

  /**
   * Takes the first AnswerPrice among the answers, turns its value into a string and passes it to
   * AnalyticsManager.priceRange; the result is sent as "price" only when non-empty, and with no
   * price the range is computed from null. It then opens SupplierPropositionPublishedActivity and
   * finishes this activity.
   */
  fun trackResendQuotationViewEvent(activity: PropositionActivity, uDemand: Demand,
                                    answers: List<Answer?>) {
    val analyticsManager = activity.analyticsManager
    val id = uDemand.id
    val visibility = uDemand.visibility
    var value: String? = null
    if (answers != null) {
      val answerPrice = answers.filterIsInstance<AnswerPrice>().firstOrNull()
      if (answerPrice != null) {
        value = answerPrice.value.toString()
      }
    }
    val priceRange = AnalyticsManager.priceRange(value, true)
    val demandVisibility = visibility.name.toLowerCase()
    val properties = Properties()
    if (!id.isNullOrEmpty()) {
      properties.put("demand_id", id)
    }
    if (demandVisibility.isNotEmpty()) {
      properties.put("demand_visibility", demandVisibility)
    }
    if (!priceRange.isEmpty()) {
      properties.putValue("price", priceRange)
    }
    Analytics.with(analyticsManager.application).track("supplier_answer_provided_to_asker_front", properties)

    // Display the published proposition activity
    val supplierId = uDemand.id
    // userId comes from getUserId, which returns getCurrency(), i.e. userRepository.getLanguage().
    val supplierName = activity.presenter.userId
    val isPremium = uDemand.isInsuredPackage()
    val originTrackingKey = activity.intent.getStringExtra("origin_tracking_key")
    // Both ids must be non-empty: a null or empty value throws NullPointerException before any
    // navigation, after the analytics event has already been sent.
    if (supplierId == null || supplierId.isEmpty()) {
      throw NullPointerException("StootId cannot be null or empty")
    }
    if (supplierName == null || supplierName.isEmpty()) {
      throw NullPointerException("UserId name cannot be null or empty")
    }
    val intent = Intent(activity, SupplierPropositionPublishedActivity::class.java)
    intent.putExtra("DEMAND_ID_KEY", supplierId)
    intent.putExtra("USER_ID_KEY", supplierName)
    intent.putExtra("is_insured_key", isPremium)
    intent.putExtra("origin_tracking_key", originTrackingKey)
    activity.startActivity(intent)
    activity.finish()
  }

  override fun getUserId(): String? {
    return getCurrency()
  }

  /**
   * Passes through the four known demand states; any other state, a null state or no demand gives
   * "open", so a state of "expired" yields "open".
   */
  override fun getTitle(): String {
    var state = "open"
    if (getDemand() != null && getDemand()!!.state != null) {
      when (getDemand()!!.state) {
        "achieved" -> state = "achieved"
        "booked" -> state = "booked"
        "cancelled" -> state = "cancelled"
        "deleted" -> state = "deleted"
      }
    }
    return state
  }

  override fun requestStoreReview() {
    // reviewManager may be null, in which case no dialog is shown.
    val reviewManager: GooglePlayReviewManager? = (propositionView as PropositionActivity).reviewManager
    reviewManager?.showDialog()
  }

  /**
   * Cancels work tagged with this presenter in three repositories and clears the Rx disposables,
   * which also covers the callCS, refreshProfile and cancelProposition streams.
   */
  override fun dispose() {
    stootRepository.disposeTag(getOrCreateInstanceTag())
    userRepository.disposeTag(getOrCreateInstanceTag())
    configRepository.disposeTag(getOrCreateInstanceTag())
    disposableManager.clear()
  }

  override fun isPremium(): Boolean {
    // Becomes true once bindDetail has seen an answered photos question.
    return photosQuestionIndex >= 0
  }

  override fun getOwner(): User? {
    // Returns null when the detail or its supplier is missing; it uses no !!, so it works before
    // binding.
    val detail = propositionDetail
    return if (detail != null && detail.supplier != null) {
      detail.supplier.user
    } else null
  }

  override fun getResponseCount(): Int {
    return locationQuestionIndex
  }

  override fun isActive(): Boolean {
    return isFromConversations
  }

  override fun getCurrentUser(): User? {
    // The demand's owner, or null with no demand.
    val d = getDemand() ?: return null
    return d.user
  }

  override fun getSupplier(): User? {
    val d = getDemand() ?: return null
    // When the demand owner is the current user, the other party is the detail's supplier user
    // (and propositionDetail must be set); otherwise it is the demand owner.
    return if (d.user.id == getCurrency()) propositionDetail!!.supplier.user else d.user
  }

  override fun getMessage(): String? {
    val detail = propositionDetail
    return if (detail != null) detail.roomId else ""
  }

  override fun isPublished(): Boolean {
    // Published when the current user owns the demand and the detail isn't declined, when the
    // detail is selected, or when the demand is a lead and the detail isn't declined.
    if (isBusy() && !propositionDetail!!.isDeclined) {
      return true
    }
    if (propositionDetail!!.isSelected) {
      return true
    }
    val currentDemand = getDemand()
    return currentDemand != null && currentDemand.isLead() && !propositionDetail!!.isDeclined
  }

  override fun isDeletable(): Boolean {
    // False for a missing detail, a null state or the "draft" state.
    val detail = propositionDetail
    return detail != null && detail.state != null && "draft" != detail.state
  }

  override fun isEnabled(): Boolean {
    return isCurrentUserLead
  }

  override fun notifyChanges() {
    val activity = propositionView as PropositionActivity
    // Opens BookingActivity with request code 102, passing the demand, the detail and the owner
    // with origin "proposition_details".
    activity.startActivityForResult(BookingActivity.createIntent(activity.applicationContext, "proposition_details", activity.presenter.demand, activity.presenter.propositionDetail, activity.presenter.owner), 102)
  }

  override fun sendMessage(message: String, title: String?) {
    if (isLoading) {
      return
    }
    isLoading = true
    // Sends the message and title for propositionId (empty when unset); success finishes the
    // activity, and isLoading is cleared in both branches.
    stootRepository.updateProposition(getOrCreateInstanceTag(), propositionId.orEmpty(), message, title, object : RepositoryExceptionCallback<Proposition> {
      override fun onError(exception: Exception) {
        (propositionView as PropositionActivity).setRefreshLoading(false)
        isLoading = false
        (propositionView as PropositionActivity).onError(exception.message.orEmpty())
      }

      override fun onSuccess(result: Proposition) {
        (propositionView as PropositionActivity).finish()
        (propositionView as PropositionActivity).setRefreshLoading(false)
        isLoading = false
      }
    })
  }

  override fun getImageUrls(): ArrayList<String>? {
    // Copies the array into a new ArrayList, so changes to the returned list leave photoUrls as
    // they are.
    return if (photoUrls == null) null else ArrayList(Arrays.asList(*photoUrls!!))
  }

  override fun showContent() {
    // Binds the repository's current proposition if there is one, marks isDraft and tracks
    // proposition_summary with the package id and name (empty when missing); with no current
    // proposition nothing happens.
    val proposition = stootRepository.getCurrentProposition()
    if (proposition != null) {
      isDraft = true
      bindDetail(proposition)
      val activity = propositionView as PropositionActivity
      val screenProperties = HashMap<String, String>()
      screenProperties["package_id"] = activity.presenter.packageId
      val packageName = activity.presenter.demand?.packageCategory?.name ?: ""
      screenProperties["package_name"] = packageName
      activity.analyticsManager.trackScreenDisplayed("proposition_summary", screenProperties)
    }
  }

  override fun getCount(): Int {
    return photosQuestionIndex
  }

  override fun isBusy(): Boolean {
    // True when the demand's user id equals userRepository.getLanguage(), read through
    // getCurrency.
    val currentDemand = getDemand()
    return currentDemand != null && currentDemand.user.id == getCurrency()
  }

  override fun hideProgress() {
    (propositionView as PropositionActivity).setRefreshLoading(true)
    // Accepts the proposition by id; the result is merged into the existing detail with
    // updateProposition, so propositionDetail must already be set. The banner is then rebound and
    // RefreshActivityEvent posted.
    stootRepository.acceptProposition(getOrCreateInstanceTag(), propositionId.orEmpty(), object : RepositoryExceptionCallback<Proposition> {
      override fun onSuccess(result: Proposition) {
        val proposition = result as Proposition
        propositionDetail!!.updateProposition(proposition)
        val activity = propositionView as PropositionActivity
        activity.setRefreshLoading(false)
        activity.showMessage(R.string.proposition_achieved)
        activity.bindActionBanner(activity.presenter.propositionDetail)
        activity.bus.post(RefreshActivityEvent())
      }

      override fun onError(exception: Exception) {
        handleError(exception)
      }
    })
  }

  override fun getTimeLeft(): String? {
    val user = getSupplier()
    return user?.profilePictureUrl
  }

  override fun dismiss() {
    // Refreshes the profile on the IO scheduler; completion and errors are both ignored, and
    // disposableManager holds the subscription so dispose can cancel it.
    disposableManager.add(userRepository.refreshProfile()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(object : DisposableCompletableObserver() {
        override fun onComplete() {}

        override fun onError(e: Throwable) {}
      }))
  }

  override fun getMapCoordinates(): Coordinates? {
    return fromCoordinates
  }

  override fun getRadius(): Int {
    return propositionDetail!!.promoCodeAmount
  }

  override fun getPropositionCount(): Int {
    return propositionDetail!!.feesAmount
  }

  override fun loadDetails() {
    // Fetches a string from callCS on IO; PhoneCallObserver dials it or reports the error on the
    // main thread.
    disposableManager.add(otherRepository.callCS()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(PhoneCallObserver(this)))
  }

  override fun getPropositionDetail(): PropositionDetail? {
    return propositionDetail
  }

  override fun isDeleted(): Boolean {
    // A null result from isEmailVerified is treated as true.
    return userRepository.isEmailVerified() ?: true
  }

  override fun isOwner(): Boolean {
    // && binds tighter than ||, so this is (demand exists and is evaluated) or isEvaluated.
    return getDemand() != null && getDemand()!!.isEvaluated || isEvaluated
  }

  override fun getDemand(): Demand? {
    // The extra is read only while the field is null and then cached; a null extra is read again
    // on the next call.
    if (demand == null) {
      demand = (propositionView as PropositionActivity).demandExtra
    }
    return demand
  }

  override fun cancelProposition(comment: String) {
    // Cancels by propositionId on IO; on success, and only when a demand is present, it tracks
    // supplier_has_cancelled_proposition_front with every non-empty property and tells the
    // activity.
    disposableManager.add(stootRepository.cancelProposition(propositionId.orEmpty())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(object : DisposableSingleObserver<Proposition>() {
        override fun onSuccess(proposition: Proposition) {
          val currentDemand = getDemand()
          if (currentDemand != null) {
            val isDispatched = currentDemand.dispatch != null && currentDemand.dispatch.dispatchedAt != null
            val wizardId = currentDemand.packageCategory?.wizardId ?: ""
            // getLocation returns the owner's id; the !! throws when the detail has no supplier
            // user.
            val supplierId = getLocation()!!
            val packageId = currentDemand.packageId
            val packageName = currentDemand.packageCategory?.name
            val demandId = currentDemand.id
            val visibility = currentDemand.visibility
            // The !! throws if propositionId was never resolved, even though the request above
            // used an empty id in that case.
            val cancelledPropositionId = propositionId!!
            val activity = propositionView as PropositionActivity
            val analyticsManager = activity.analyticsManager
            // Lead demands are reported as public once they have been dispatched
            val leadVisibility = if (visibility == Demand.Visibility.LEAD) {
              if (isDispatched) "lead_public" else "lead_private"
            } else {
              null
            }
            val demandVisibility = visibility.name.toLowerCase()
            val properties = Properties()
            properties.put("origin", "proposition_details")
            if (!packageId.isNullOrEmpty()) {
              properties.put("package_id", packageId)
            }
            if (!packageName.isNullOrEmpty()) {
              properties.put("package_name", AnalyticsManager.stripAccents(packageName))
            }
            if (!wizardId.isEmpty()) {
              properties.put("wizard_id", wizardId)
            }
            if (!supplierId.isEmpty()) {
              properties.put("supplier_id", supplierId)
            }
            if (!demandId.isEmpty()) {
              properties.put("demand_id", demandId)
            }
            if (demandVisibility.isNotEmpty()) {
              properties.put("demand_visibility", demandVisibility)
            }
            if (!leadVisibility.isNullOrEmpty()) {
              properties.put("lead_visibility", leadVisibility)
            }
            if (!cancelledPropositionId.isEmpty()) {
              properties.put("proposition_id", cancelledPropositionId)
            }
            if (!comment.isEmpty()) {
              properties.put("comment", AnalyticsManager.stripAccents(comment))
            }
            Analytics.with(analyticsManager.application).track("supplier_has_cancelled_proposition_front", properties)
            activity.showMessage(R.string.proposition_cancelled)
            activity.onPropositionCancelled()
          }
        }

        override fun onError(e: Throwable) {
          (propositionView as PropositionActivity).onError(com.normevio.views.base2.Error.invoke(e).message.orEmpty())
        }
      }))
  }

  /**
   * The comment typed in the picker opened by openCommentPicker (request 400) is the cancellation
   * reason.
   */
  override fun setComment(comment: String?) {
    cancelProposition(comment.orEmpty())
  }

  override fun openCommentPicker() {
    val activity = propositionView as PropositionActivity
    activity.startActivityForResult(CommentPickerActivity.createIntent(activity.applicationContext, "comment_key", null), 400)
  }

  fun bindDetail(detail: PropositionDetail) {
    // Stores the detail and rebuilds the rows only when detailAnswers and a non-empty wizard
    // exist; otherwise the earlier detailItems stay. Unanswered questions get a row with a null
    // value, booleans show trueLabel or falseLabel, and itinerary, location and photos set fields
    // instead of rows.
    this.propositionDetail = detail
    // Fills demand from the activity extra if it is still null; when it is already cached this
    // line has no effect.
    this.demand = getDemand()

    val detailAnswers = detail.detailAnswers
    if (detailAnswers != null) {
      val wizard = detailAnswers.wizard
      if (wizard != null && wizard.size() > 0) {
        detailItems.clear()
        for (i in 0 until wizard.size()) {
          val question: Question<*> = wizard.getQuestion(i)
          when (question.type) {
            "single_choice" -> addItem(i, question.answerTitle,
              if (question.hasAnswer()) formatChoices(question as QuestionChoicesSingle) else null)
            "multiple_choices" -> addItem(i, question.answerTitle,
              if (question.hasAnswer()) formatChoices(question as QuestionChoicesMultiple) else null)
            "boolean" -> addItem(i, question.answerTitle,
              if (question.hasAnswer()) if ((question.answer as AnswerBoolean).value) (question as QuestionBoolean).trueLabel else (question as QuestionBoolean).falseLabel else null)
            "date" -> addItem(i, question.answerTitle,
              if (question.hasAnswer()) (question.answer as AnswerDate).displayValue else null)
            "time" -> addItem(i, question.answerTitle,
              if (question.hasAnswer()) (question.answer as AnswerTime).displayValue else null)
            "datetime" -> addItem(i, question.answerTitle,
              if (question.hasAnswer()) (question.answer as AnswerDatetime).displayValue else null)
            "text" -> if (i != wizard.size() - 1) {
              // Text questions other than the last become ordinary rows.
              addItem(i, question.answerTitle,
                if (question.hasAnswer()) (question.answer as AnswerText).value else null)
            } else {
              // The last text question holds the introduction message, shown first
              val item = DetailInfoItem()
              // The introduction row uses the detail's message, not the text answer, and goes in
              // at position 0 so it shows above rows added earlier.
              item.description = detail.message
              item.index = i
              item.isOwner = isFavorite()
              item.isEditable = isExpired() && isAvailable()
              item.title = "Introduction"
              detailItems.add(0, item)
            }
            "itinerary" -> if (question.hasAnswer()) {
              // Full addresses when isFavorite holds or the detail state is "accepted", otherwise
              // only the cities; both ends and their coordinates are set.
              locationQuestionIndex = i
              val itinerary = question.answer as AnswerItinerary
              fromLocation = if (isFavorite() || "accepted" == detail.state) itinerary.fromAddress else itinerary.fromCity
              toLocation = if (isFavorite() || "accepted" == detail.state) itinerary.toAddress else itinerary.toCity
              fromCoordinates = itinerary.fromCoordinates
              toCoordinates = itinerary.toCoordinates
            }
            "location" -> if (question.hasAnswer()) {
              // A location answer sets only the destination; fromLocation and fromCoordinates keep
              // any earlier values.
              locationQuestionIndex = i
              val location = question.answer as AnswerLocation
              toLocation = if (isFavorite() || "accepted" == detail.state) location.address else location.city
              toCoordinates = location.coordinates
            }
            "photos" -> if (question.hasAnswer()) {
              photosQuestionIndex = i
              this.photoUrls = (question.answer as AnswerPhotos).mediaUrls
            }
          }
        }
      }
    }
    (propositionView as PropositionActivity).setRefreshLoading(false)
    // isLoading is cleared only after the rows are built, right before the activity receives the
    // detail.
    isLoading = false
    (propositionView as PropositionActivity).onPropositionReceived(detail)
  }

  /**
   * Each row records its question index, isOwner from isFavorite, and isEditable when isExpired
   * and isAvailable both hold; isAvailable needs propositionDetail, which bindDetail sets first.
   */
  fun addItem(index: Int, title: String?, value: String?) {
    val item = DetailInfoItem()
    item.description = value
    item.index = index
    item.isOwner = isFavorite()
    item.isEditable = isExpired() && isAvailable()
    item.title = title
    detailItems.add(item)
  }

  /**
   * Joins the answers with ", ": an option answer is looked up by id among the question's choices
   * to get its label (empty if not found), the date, time and datetime types use displayValue and
   * text uses value, and other types add nothing.
   */
  fun formatChoices(q: QuestionChoices<*>): String {
    val builder = StringBuilder()
    for (answer in q.answer.answers) {
      when (answer.type) {
        "option" -> {
          var value = ""
          for (i in 0 until q.size()) {
            if (q.getQuestion(i).id == (answer as AnswerOption).id) {
              value = q.getQuestion(i).label
              break
            }
          }
          builder.append(value).append(", ")
        }
        "date" -> builder.append((answer as AnswerDate).displayValue)
          .append(", ")
        "text" -> builder.append((answer as AnswerText).value).append(", ")
        "time" -> builder.append((answer as AnswerTime).displayValue)
          .append(", ")
        "datetime" -> builder.append((answer as AnswerDatetime).displayValue)
          .append(", ")
      }
    }
    // Drops the trailing separator: "Red, Blue, " becomes "Red, Blue"; with nothing appended it
    // returns "".
    return if (builder.length > 0) builder.substring(0, builder.length - 2) else builder.toString()
  }

  override fun isAvailable(): Boolean {
    // True for the "empty", "pending" and "draft" states; needs propositionDetail.
    val state = propositionDetail!!.state
    return "empty" == state || "pending" == state || "draft" == state
  }

  override fun isNew(): Boolean {
    // Only an itinerary answer sets fromCoordinates, so a location answer alone leaves this false.
    return fromCoordinates != null && toCoordinates != null
  }

  override fun isOpen(): Boolean {
    val state = propositionDetail!!.state
    return isFavorite() && (state == "empty" || state == "pending")
  }

  override fun isSelectable(): Boolean {
    // The demand owner gets true for "accepted" or "achieved"; anyone else only for "accepted".
    return if (isBusy()) "accepted" == propositionDetail!!.state || "achieved" == propositionDetail!!.state else "accepted" == propositionDetail!!.state
  }

  override fun isPending(): Boolean {
    return stootRepository.getCurrentProposition() != null
  }

  override fun getCurrency(): String? {
    return userRepository.getLanguage()
  }

  override fun isSharable(): Boolean {
    val currentDemand = getDemand()
    // Requires a non-draft detail, a user other than the demand owner and a lead demand.
    return !propositionDetail!!.isDraft && isFavorite() && currentDemand != null && currentDemand.isLead()
  }

  override fun isChecked(): Boolean {
    val currentDemand = getDemand()
    return propositionDetail!!.isInsuredPackage || currentDemand != null && currentDemand.isInsuredPackage()
  }

  override fun getQuantity(): Int {
    // The demand owner sees customerDuePrice; anyone else sees supplierDuePrice.
    return if (isBusy()) propositionDetail!!.customerDuePrice else propositionDetail!!.supplierDuePrice
  }

  override fun isExpanded(): Boolean {
    return "draft" == propositionDetail!!.state
  }

  override fun isReadOnly(): Boolean {
    // (a lead demand) or a booked detail; the second part needs propositionDetail when the first
    // is false.
    return getDemand() != null && getDemand()!!.isLead() || propositionDetail!!.isBooked
  }

  override fun isCancelable(): Boolean {
    return hasClaimedPayment
  }

  override fun isRatingEnabled(): Boolean {
    return !isDraft
  }

  override fun getDetailInfoItems(): ArrayList<DetailInfoItem> {
    return detailItems
  }

  override fun getPosition(): Int {
    // Finds the first question typed "price": after next() the cursor sits one past it, so
    // nextIndex() - 1 is its index. With price at position 2, nextIndex() is 3 and the result is
    // 2; with none it is -1.
    val it = propositionDetail!!.detailAnswers.wizard.questions.listIterator()
    while (it.hasNext()) {
      if ("price" == it.next().type) {
        return it.nextIndex() - 1
      }
    }
    return -1
  }

  override fun getCreatedAt(): String? {
    val user = getOwner()
    return if (user != null) user.firstName else ""
  }

  override fun getCoordinates(): Coordinates? {
    return toCoordinates
  }

  override fun getVisibility(): Demand.Visibility? {
    // PUBLIC is returned when there is no demand.
    return if (getDemand() != null) getDemand()!!.visibility else Demand.Visibility.PUBLIC
  }

  override fun getWizard(): Wizard? {
    return propositionDetail!!.detailAnswers.wizard
  }
}
