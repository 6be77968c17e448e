/*
 * Presents a single demand on its detail screen and reacts to the actions a customer or supplier
 * takes there. Loading goes through stootRepository with a callback. The result passes through
 * applyDemandUpdate, which stores the demand and calls updateUserRoles. That method decides
 * whether the viewer is the owner or a supplier, rebuilds the info list from the demand's wizard
 * answers, and drives every banner, header and call-to-action on detailView. The other handlers
 * read the shared demand, role flags and the indices and addresses captured during rendering, so
 * they only do something useful once a demand has been applied. Rx work goes into
 * disposableManager, and callback work is tagged with getOrCreateInstanceTag, so that dispose can
 * cancel both.
 */
package com.normevio.ui.demand.detail

import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.models.CancelReason
import com.normevio.models.Demand
import com.normevio.models.DetailInfoItem
import com.normevio.models.SubscriptionType
import com.normevio.models.couldBeDispatched
import com.normevio.models.hasRefused
import com.normevio.models.isDispatched
import com.normevio.models.isSelected
import com.normevio.models.leadCreditsCostFormatted
import com.normevio.models.wizard.Wizard
import com.normevio.models.wizard.answer.Answer
import com.normevio.models.wizard.answer.AnswerDate
import com.normevio.models.wizard.answer.AnswerDatetime
import com.normevio.models.wizard.answer.AnswerOption
import com.normevio.models.wizard.answer.AnswerPhotos
import com.normevio.models.wizard.answer.AnswerPrice
import com.normevio.models.wizard.answer.AnswerText
import com.normevio.models.wizard.answer.AnswerTime
import com.normevio.models.wizard.answer.AnswerBoolean
import com.normevio.models.wizard.answer.Coordinates
import com.normevio.models.wizard.question.Question
import com.normevio.models.wizard.question.QuestionBoolean
import com.normevio.models.wizard.question.QuestionChoices
import com.normevio.models.wizard.question.QuestionDate
import com.normevio.models.wizard.question.QuestionDatetime
import com.normevio.models.wizard.question.QuestionItinerary
import com.normevio.models.wizard.question.QuestionLocation
import com.normevio.models.wizard.question.QuestionPhotos
import com.normevio.models.wizard.question.QuestionPrice
import com.normevio.models.wizard.question.QuestionText
import com.normevio.models.wizard.question.QuestionTime
import com.normevio.module.bus.CreditsTransactionCreatedEvent
import com.normevio.module.bus.RefreshApplyPrivateTabEvent
import com.normevio.module.bus.RefreshApplyPublicTabEvent
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.ui.blockOffer.BlockOfferActivity
import com.normevio.ui.demand.cancel.DemandCancelActivity
import com.normevio.ui.demand.detail.map.DemandDetailFullScreenMapActivity
import com.normevio.ui.pictureZoom.PictureZoomActivity
import com.normevio.ui.proposition.PropositionActivity
import com.normevio.ui.webView.WebViewActivity
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.utils.UtilsPrice
import com.normevio.datasources.services.localservices.preferences.LocalPreferences
import com.normevio.views.atoms.SpentCreditsToastView
import com.normevio.views.base.BasePresenterViewImpl
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.math.abs
import kotlin.math.ceil
import retrofit2.Response

/**
 * Presenter for DemandDetailView; it holds the loaded demand plus derived role, address, photo and
 * index state that several handlers read. Most handlers do nothing while demand is still null.
 */
class DemandDetailPresenterImpl(
    view: DemandDetailView,
    private val stootRepository: StootRepository,
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
    private val busManager: BusManager,
    private val disposableManager: DisposableManager
) : BasePresenterViewImpl<DemandDetailView>(view), DemandDetailPresenter {

  /**
   * Re-requests the demand with the flag set to true, then routes the supplier onward. On failure
   * only the loading indicator is cleared.
   */
  override fun onSecondaryCtaClick() {
    detailView.setLoading(true)
    demand?.let { demand ->
      demand.id?.let { demandId ->
        stootRepository.setDemandPublished(getOrCreateInstanceTag(), demandId, true,
            object : RepositoryExceptionCallback<Demand> {

              override fun onSuccess(result: Demand) {
                detailView.setLoading(false)
                // Asks the fragment's demandAction, if any, to reload its propositions before the
                // new demand is rendered.
                detailView.demandAction?.refreshPropositions()
                // This must run before the role check below, because applyDemandUpdate recomputes
                // isSupplier and hasSupplierProposition from the fresh result.
                applyDemandUpdate(result)
                // Reads the presenter's field, which applyDemandUpdate has just replaced, rather
                // than the outer demand captured before the request.
                val updatedDemand = this@DemandDetailPresenterImpl.demand
                // An existing proposition opens that proposition; otherwise the supplier goes
                // through the certification and apply check.
                if (updatedDemand != null && isSupplier) {
                  if (updatedDemand.hasSupplierProposition) {
                    openProposition()
                  } else {
                    checkCertifications()
                  }
                }
              }

              override fun onError(e: Exception) {
                detailView.setLoading(false)
              }
            })
      }
    }
  }

  /**
   * Supplier entry point for applying. With an existing proposition it opens that proposition.
   * With a free slot it refreshes the profile first. With no free slot it does nothing.
   */
  override fun tryToMakeProposition() {
    if (isSupplier && demand != null) {
      val demand = demand!!
      if (demand.hasSupplierProposition) {
        openProposition()
        return
      } else if (demand.hasSlotAvailable) {
        // The check runs on both completion and error, so a failed profile refresh still lets the
        // supplier continue with the cached profile. canMakeProposition is re-evaluated when the
        // call ends because the demand may have changed meanwhile.
        disposableManager.addDisposable(
            userRepository.refreshProfile().executeCompletable(onError = {
              if (canMakeProposition()) {
                checkCertifications()
              }
            }, onComplete = {
              if (canMakeProposition()) {
                checkCertifications()
              }
            }))

        // Lead demands send an analytics event with empty properties as soon as the refresh
        // starts, without waiting for it to finish.
        if (demand.isLead()) {
          val analytics = Analytics.with(detailView.analyticsManager.application)
          val properties = Properties()

          analytics.track("demand_pre-accepted_by_supplier_front", properties)
        }
      }
    }
  }

  /**
   * Carries a user id and coordinates; the type is not used anywhere else in this class.
   */
  data class RefuseDemand(val userId: String, val userLatitude: Double, val userLongitude: Double)

  /**
   * Pairs the profile's user id with a freshly fetched demand; userUpdateSubscription reads both
   * fields.
   */
  data class UpdateSubscription(val userId: String, val demand: Demand?)

  /**
   * The cast throws ClassCastException if the presenter is built with any other DemandDetailView
   * implementation.
   */
  internal val detailView: DemandDetailFragment = view as DemandDetailFragment
  /**
   * Refilled by updateUserRoles on each render and handed to detailView.onDetail; it is also
   * scanned for the availability date.
   */
  private val detailItems: MutableList<DetailInfoItem> = ArrayList()
  /**
   * Last demand applied; null until the first load succeeds.
   */
  internal var demand: Demand? = null

  /**
   * Read when a supplier applies, to show the proposition intro only once.
   */
  internal val preferences: LocalPreferences
    get() = LocalPreferences(detailView.requireContext())

  /**
   * Set from userRepository by applyDemandUpdate. It is used by isSelectedForUser and the
   * hasRefused check in the lead CTA.
   */
  private var currentUserId: String? = null

  /**
   * Exactly one of isOwner and isSupplier is true once a non-null user id is matched against a
   * loaded demand; both are false when the id is null.
   */
  private var isOwner: Boolean = false
  private var isSupplier: Boolean = false
  /**
   * Holds the full address or only the city, depending on demand.hasHiddenAddress; it is filled
   * from itinerary or location answers.
   */
  private var fromAddress: String? = null
  private var toAddress: String? = null
  private var fromCoordinates: Coordinates? = null
  private var toCoordinates: Coordinates? = null
  /**
   * Media URLs of the photos answer, in wizard order; openPictureZoom indexes into this list.
   */
  private var picturePaths: ArrayList<String>? = null
  /**
   * Wizard index of the photos question. showErrorState uses it to open that question in the edit
   * form.
   */
  private var photosIndex: Int? = null
  /**
   * Wizard index of the itinerary or location question. showSupplierProfile uses it to open that
   * question in the edit form.
   */
  private var addressIndex: Int? = null
  /**
   * Guard against sending a second unfollow request while one is still running.
   */
  private var isUnfollowing: Boolean = false
  private var isReporting: Boolean = false
  /**
   * In preview mode, CTA bars that would act on an existing proposition stay hidden.
   */
  private var isPreview: Boolean = false
  /**
   * Position passed to init; countVisitors forwards it to userRepository.getStoredValue.
   */
  private var sourcePosition: Int = 0

  /**
   * Opens the profile of the demand's customerId; it does nothing before a demand is loaded.
   */
  override fun openCustomerProfile() {
    demand?.let {
      detailView.openProfile(it.customerId)
    }
  }

  /**
   * Opens the subscription web page for a result with request code 300; it is skipped when the
   * fragment has no context.
   */
  override fun openZenSubscription() {
    val webResourceUrl = detailView.getString(R.string.normevio_zen_subscription_url)
    detailView.context?.let {
      detailView.startActivityForResult(WebViewActivity.newIntent(it, webResourceUrl, true), 300)
    }
  }

  /**
   * Sends requestPropositionAction for the demand. A success toast or an error message follows,
   * and the isReporting flag blocks duplicate taps until the call ends.
   */
  override fun reportDemand() {
    if (!isReporting) {
      demand?.let { demand ->
        demand.id?.let { demandId ->

          isReporting = true

          // Reset isReporting on both callbacks; otherwise a single failure would block every
          // later report.
          stootRepository.requestPropositionAction(getOrCreateInstanceTag(), demandId, object : RepositoryExceptionCallback<Response<Void>> {
            override fun onSuccess(result: Response<Void>) {
              detailView.showToast(R.string.report_stoot_success)
              isReporting = false
            }

            override fun onError(e: Exception) {
              detailView.onError(e.message.orEmpty())
              isReporting = false
            }
          })
        }
      }

    }
  }

  /**
   * Sends reviewSupplier for the demand and, on success, marks it as no longer followed locally.
   */
  override fun unfollowDemand() {
    if (!isUnfollowing) {
      demand?.let { demand ->
        demand.id?.let { demandId ->
          isUnfollowing = true
          stootRepository.reviewSupplier(getOrCreateInstanceTag(), demandId, object : RepositoryExceptionCallback<Response<Void>> {
            override fun onSuccess(result: Response<Void>) {
              // Clears the flag on the stored demand so that isPropositionRefused, which requires
              // isFollowed, turns false before the menu is rebuilt.
              this@DemandDetailPresenterImpl.demand?.isFollowed = false
              // Makes the host activity rebuild its options menu, so the menu matches the new
              // follow state.
              detailView.activity?.invalidateOptionsMenu()
              detailView.showToast(R.string.detail_demand_un_follow_success)

              isUnfollowing = false
            }

            override fun onError(e: Exception) {
              detailView.onError(e.message.orEmpty())

              isUnfollowing = false
            }
          })
        }
      }
    }
  }

  /**
   * Loads the cancel reasons first, then opens DemandCancelActivity for result code 103. Errors
   * are ignored, so nothing opens if the reasons cannot be fetched.
   */
  override fun onPrimaryCtaClick() {
    stootRepository.getCancelReasons(getOrCreateInstanceTag(), object : RepositoryExceptionCallback<ArrayList<CancelReason>> {
      override fun onSuccess(result: ArrayList<CancelReason>) {
        demand?.let { demand ->
          demand.id?.let { demandId ->
            demand.packageId?.let { packageId ->
              detailView.context?.let {
                val intent = android.content.Intent(it, DemandCancelActivity::class.java)

                // An empty or null reasons list returns from onSuccess without opening the cancel
                // screen.
                if (result.isNullOrEmpty()) {
                  return
                }
                // Empty ids throw instead of launching the screen; null ids have already stopped
                // the let chain above.
                if (demandId.isNullOrEmpty()) {
                  throw NullPointerException("demandId is null or empty")
                }
                if (packageId.isNullOrEmpty()) {
                  throw NullPointerException("packageId is null or empty")
                }
                // Extras read by the cancel screen: the reasons list, both ids and a fixed origin
                // value.
                intent.putExtra("reasons_list", result)
                intent.putExtra("demand_id", demandId)
                intent.putExtra("package_id", packageId)
                intent.putExtra("origin", "demand_details")
                // CLEAR_TOP reuses an existing DemandCancelActivity in the task instead of
                // stacking a second one.
                intent.flags = android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
                detailView.startActivityForResult(intent, 103)
              }
            }
          }
        }
      }

      // Failure is silent: no toast and no loading state change.
      override fun onError(e: Exception) {

      }
    })
  }

  /**
   * Declines a lead. It fetches the remote profile and the address together and hands the zipped
   * result, with this demand and presenter, to SecondaryCtaLeadRefuseLambda.
   */
  override fun secondaryCtaInvoke() {
    // Only open lead demands can be declined
    val currentDemand = demand
    // Any demand that is not open, or is not a lead, stops here before any network call.
    if (currentDemand == null || !currentDemand.isOpen || !currentDemand.isLead()) {
      return
    }

    // Single.zip waits for both sources and fails if either fails; the result goes through
    // RefuseDemandZipper.
    disposableManager.addDisposable(
        Single.zip(
            userRepository.getRemoteProfile(false),
            userRepository.getAddress(),
            RefuseDemandZipper
        ).executeSingle(onSuccess = SecondaryCtaLeadRefuseLambda(currentDemand, this)))
  }

  /**
   * Opens the profile of the demand's user, not customerId as openCustomerProfile does.
   */
  override fun hideDemandDetails() {
    demand?.user?.id?.let { detailView.openProfile(it) }
  }

  /**
   * Opens the system share sheet for the demand. It only runs when the title, address line and
   * share URL are all non-blank.
   */
  override fun refreshDemand() {
    if (demand?.title?.isNotBlank() == true
        && demand?.addressLine?.isNotBlank() == true
        && demand?.shareUrl?.isNotBlank() == true) {
      // The !! below rely on the non-blank checks just made on the same demand field.
      detailView.context?.let {
        val title = demand!!.title!!

        val addressLine = demand!!.addressLine!!

        val shareUrl = demand!!.shareUrl

        val description = it.getString(R.string.share_demand_detail_content, title, addressLine)

        val shareIntent = android.content.Intent(android.content.Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, description)
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "$description $shareUrl")
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, it.getString(R.string.share_demand_detail_title))

        // createChooser always shows the app picker, even if a default handler for text/plain
        // exists.
        it.startActivity(android.content.Intent.createChooser(shareIntent, it.getString(R.string.share_title_chooser)))
      }
    }
  }

  /**
   * Opens the same subscription web page, with request code 300, as openZenSubscription and
   * loadAddress.
   */
  override fun openChat() {
    val webResourceUrl = detailView.getString(R.string.normevio_zen_subscription_url)

    detailView.context?.let {
      detailView.startActivityForResult(
          WebViewActivity.newIntent(it, webResourceUrl, true),
          300
      )
    }
  }

  /**
   * Refetches the profile (with the flag true) and the demand together, then re-renders roles and
   * pushes the subscription state to analytics.
   */
  override fun userUpdateSubscription() {
    demand?.id?.let { demandId ->
      disposableManager.addDisposable(
          Single.zip(
              userRepository.getRemoteProfile(true),
              stootRepository.getDemandById(demandId),
              UpdateSubscriptionZipper
          ).executeSingle {
            // The zipped demand replaces the stored one directly, without applyDemandUpdate, so no
            // credits toast is shown here.
            demand = it.demand

            // Roles use the profile's user id from the zip, not currentUserId.
            updateUserRoles(it.userId)

            // Throws if the zipped demand is null; the fields below fall back to false, null or 0
            // when the subscription plan is missing.
            val subscriptionPlan = it.demand!!.subscriptionPlan
            detailView.analyticsManager.identifySubscription(
                subscriptionPlan?.hasSubscribed ?: false,
                subscriptionPlan?.lastPlanId,
                subscriptionPlan?.subscriptionStatus,
                subscriptionPlan?.subscriptionType?.name?.lowercase(Locale.FRENCH),
                subscriptionPlan?.leadCreditsBalance ?: 0F
            )
            // Asks both apply tabs to reload, since a subscription change can affect what each of
            // them lists.
            busManager.post(RefreshApplyPrivateTabEvent())
            busManager.post(RefreshApplyPublicTabEvent())
          })
    }
  }

  /**
   * Opens the edit form on the itinerary or location question; it does nothing if neither question
   * was rendered.
   */
  override fun showSupplierProfile() {

    addressIndex?.let {
      selectTab(it)
    }
  }

  /**
   * Shows pull-to-refresh and reloads the current demand with the refresh flag, which clears the
   * refresh spinner once the load ends.
   */
  override fun trackDemandView() {
    demand?.id?.let {
      detailView.setRefreshing(true)
      loadDemand(it, true)
    }
  }

  /**
   * Asks for confirmation before reporting; only the positive button calls reportDemand.
   */
  override fun dismissDialog() {
    demand?.let {
      detailView.context?.let { context ->
        AlertDialog.Builder(context)
            .setTitle(R.string.report_title)
            .setMessage(R.string.report_description)
            .setPositiveButton(R.string.report_report) { _, _ -> reportDemand() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
      }

    }
  }

  /**
   * Must run once before other handlers: it stores the preview flag and position, starts the first
   * load and subscribes to the bus. With a null id, nothing loads.
   */
  override fun init(demandId: String?, isPreview: Boolean, position: Int) {
    this.isPreview = isPreview
    this.sourcePosition = position
    demandId?.let { loadDemand(it, true) }

    // The listener stays registered until dispose calls busManager.unregister.
    busManager.register { event ->

      // Credits were spent, a message has to be displayed
      if (event is CreditsTransactionCreatedEvent) {
        // Check that demand we have display is the demand linked to the credit transaction
        if (demand?.propositionId == event.propositionId) {
          // A missing reason is shown as "ND".
          showCreditsSpentToast(event.quantity, event.reason ?: "ND")
        }
      }
    }
  }

  /**
   * Opens the edit form at the photos question index, if a photos question was rendered.
   */
  override fun showErrorState() {
    if (photosIndex != null) {
      selectTab(photosIndex!!)
    }
  }

  /**
   * Opens the full-screen map with the role, open state, addresses, coordinates and hidden-address
   * flag captured during the last render.
   */
  override fun hideErrorState() {
    demand?.let { item ->
      detailView.context?.let { context ->
        detailView.startActivity(DemandDetailFullScreenMapActivity.createIntent(context, isOwner, item.isOpen, fromAddress, toAddress, fromCoordinates, toCoordinates, item.hasHiddenAddress))
      }
    }
  }

  /**
   * Opens the same subscription web page, with request code 300, as openZenSubscription.
   */
  override fun loadAddress() {
    val webResourceUrl = detailView.getString(R.string.normevio_zen_subscription_url)
    detailView.context?.let {
      detailView.startActivityForResult(
          WebViewActivity.newIntent(it, webResourceUrl, true),
          300
      )
    }
  }

  /**
   * Shows the delete-success toast and closes the host activity.
   */
  override fun loadProfile() {
    detailView.showToast(R.string.detail_demand_delete_success)
    detailView.finishHostActivity()
  }

  /**
   * Hands the three menu flags to the view so it can build its more-options menu.
   */
  override fun resumeSubscription() {
    detailView.onShowMoreOption(isOwnedOpenDemand(), isPropositionRefused(), isSupplier)
  }

  /**
   * Opens the edit form at a question index when the owner may edit an open demand. Otherwise it
   * shows a toast explaining why the demand cannot be edited.
   */
  override fun selectTab(position: Int) {
    var wizard: Wizard? = null

    // Editable means the viewer is the owner and the demand is open; see isEditable.
    if(isEditable()) {
      demand?.let { demand ->
        demand.detailAnswers?.wizard?.let { item ->
          for (i in 0 until item.size()) {
            // Only the first photos question is cleaned. Photos whose media is null are removed
            // from the wizard in place, so the cleaned list is also what the demand keeps.
            if ("photos" == item.getQuestion(i)?.type) {
              if (item.getQuestion(i)!!.hasAnswer()) {
                (item.getQuestion(i)!!.answer as AnswerPhotos)
                    .photos
                    .iterator()
                    .apply {
                      while (hasNext()) {
                        // Removing through the iterator avoids ConcurrentModificationException
                        // while walking the list.
                        if (next().media == null) {
                          remove()
                        }
                      }
                    }
              }
              // Stops scanning after the first photos question, whether or not it had an answer.
              break
            }
          }
          // Any non-null wizard is accepted, even one with no questions.
          wizard = item
        }

        if (wizard != null && demand.answerId != null) {
          // A fresh random UUID is generated for every opening of the form. demand.id!! throws if
          // the demand has no id.
          detailView.showEditForm(wizard!!, position, demand.id!!, demand.answerId!!, UUID.randomUUID().toString())
        }
      }
    } else {
      // Known final states return after their own toast. An unknown or null state falls through to
      // the default toast.
      demand?.state?.let { state ->
        when (state) {
          "achieved" -> {
            detailView.showToast(R.string.detail_demand_not_editable_achieved)
            return
          }
          "booked" -> {
            detailView.showToast(R.string.detail_demand_not_editable_accepted)
            return
          }
          "cancelled" -> {
            detailView.showToast(R.string.detail_demand_not_editable_cancelled)
            return
          }
          "deleted" -> {
            detailView.showToast(R.string.detail_demand_not_editable_deleted)
            return
          }
          else -> {}
        }
      }
      // Also reached when demand is null.
      detailView.showToast(R.string.detail_demand_not_editable_default)
    }
  }

  /**
   * Opens the zoom viewer on the given photo if the position fits within picturePaths.
   */
  override fun openPictureZoom(position: Int) {
    // Guards only the upper bound: an empty list or a position past the end opens nothing.
    picturePaths?.let { paths ->
      if (paths.size > 0 && paths.size > position) {
        detailView.context?.let { context ->
          detailView.startActivity(PictureZoomActivity.createIntent(context, paths, position))
        }
      }
    }
  }

  /**
   * Must be called when the view is torn down. It cancels Rx subscriptions, callback requests and
   * the bus listener.
   */
  override fun dispose() {
    disposableManager.clear()

    // The same instance tag was passed to every callback-based repository call, so disposeTag
    // cancels those pending requests.
    userRepository.disposeTag(getOrCreateInstanceTag())
    stootRepository.disposeTag(getOrCreateInstanceTag())
    configRepository.disposeTag(getOrCreateInstanceTag())
    busManager.unregister()
  }

  /**
   * Simply reloads the demand, like trackDemandView.
   */
  override fun requestLocationPermission() {
    trackDemandView()
  }

  /**
   * Checks whether the supplier may apply: either checks the certifications or shows the blocked offer screen
   */
  override fun checkCertifications() {
    // Apply is allowed when the blocked-room config is off, or when the demand has no apply block.
    // Otherwise it depends on apply.isAuthorized, which defaults to false. A null demand gives
    // false.
    val canApply = demand?.let { item ->
      if (configRepository.isBlockedRoom() && item.apply != null) {
        configRepository.isBlockedRoom() && (item.apply?.isAuthorized ?: false)
      } else {
        true
      }
    } ?: false
    // When allowed and a proposition is still possible, the package certifications (or an empty
    // list) are saved, and CheckCertificationsLambda receives the demand and this presenter.
    if (canApply) {
      if (canMakeProposition()) {
        demand?.let { item ->
          disposableManager.addDisposable(
              userRepository.saveCertifications(item.packageCertifications ?: ArrayList())
                  .executeSingle(onSuccess = CheckCertificationsLambda(item, this)))
        }
      }
    } else {
      // When apply is blocked but no apply block exists, nothing happens.
      demand?.apply?.let { apply ->
        val demandId = demand!!.id
        val visibility = demand!!.visibility
        detailView.context?.let { context ->
          val analytics = Analytics.with(detailView.analyticsManager.application)
          // For example, a visibility enum value PUBLIC is tracked as "public".
          val visibilityTrackingValue = visibility.name.lowercase(Locale.getDefault())
          val properties = Properties()
          if (!demandId.isNullOrEmpty()) {
            properties.put("demand_id", demandId)
          }
          if (!visibilityTrackingValue.isNullOrEmpty()) {
            properties.put("demand_visibility", visibilityTrackingValue)
          }
          analytics.track("supplier_demand_apply_blocked_front", properties)
          // The blocked-offer screen returns with request code 101.
          detailView.startActivityForResult(BlockOfferActivity.createIntent(context, apply), 101)
        }
      }
    }
  }

  /**
   * Joins the display values of a choice question's answers with ", ". For example, an option
   * answer labelled "Garden" followed by a text answer "Roof" gives "Garden, Roof".
   */
  private fun joinChoiceAnswers(questionChoices: QuestionChoices<*>): String {
    val sb = StringBuilder()

    // Answer types other than option, text, date, time and datetime are skipped without adding a
    // separator.
    for (answer: Answer in questionChoices.answer.answers) {
      when (answer.type) {
        "option" -> {
          val option = answer as AnswerOption
          // Finds the sub-question whose id equals the chosen option's id and uses its label. With
          // no match, "" is appended, which leaves a bare separator.
          val questionPrompt = (0 until questionChoices.size())
              .firstOrNull { questionChoices.getQuestion(it)?.id == option.id }
              ?.let { questionChoices.getQuestion(it)!!.label } ?: ""

          sb.append(questionPrompt)
              .append(", ")
        }
        "text" -> {
          sb.append((answer as AnswerText).value)
              .append(", ")
        }
        "date" -> {
          sb.append((answer as AnswerDate).displayValue)
              .append(", ")
        }
        "time" -> {
          sb.append((answer as AnswerTime).displayValue)
              .append(", ")
        }
        "datetime" -> {
          sb.append((answer as AnswerDatetime).displayValue)
              .append(", ")
        }
      }
    }
    // Drops the trailing ", " added after the last part; with no parts the empty builder is
    // returned unchanged.
    val expectedTimeString = if (sb.isNotEmpty()) {
      StringBuilder(sb.substring(0, sb.length - 2))
    } else sb

    return expectedTimeString.toString()
  }

  /**
   * Fetches the demand through setDemandPublished, passing isRefreshing as the flag, and renders
   * the result through applyDemandUpdate.
   */
  private fun loadDemand(demandId: String, isRefreshing: Boolean) {
    detailView.setLoading(true)
    stootRepository.setDemandPublished(getOrCreateInstanceTag(), demandId, isRefreshing,
        object : RepositoryExceptionCallback<Demand> {

          override fun onSuccess(result: Demand) {
            detailView.setLoading(false)
            // Only calls that started a pull-to-refresh stop its spinner, on both success and
            // failure.
            if (isRefreshing) detailView.setRefreshing(false)
            applyDemandUpdate(result)
          }

          override fun onError(e: Exception) {
            detailView.setLoading(false)
            if (isRefreshing) detailView.setRefreshing(false)
          }
        })


  }

  /**
   * Visitor count read from userRepository for this demand and sourcePosition; 0 when there is no
   * demand id or no stored value.
   */
  private fun countVisitors(): Int {
    return demand?.id?.let { demandId -> userRepository.getStoredValue(demandId, sourcePosition) }
        ?: 0
  }

  /**
   * Shows the lead info card for viewers without a subscription, tracks that it was displayed, and
   * removes the CTA bar.
   */
  private fun showLeadDiscoverCard() {
    detailView.showLeadZenInfoCardWhenNoSubscription(demand?.packageId, demand?.id)
    detailView.trackLeadCardDisplayed(demand?.packageId, demand?.packageCategory?.name, demand?.id)
    detailView.hideCtaBar()
  }

  /**
   * Appends one info row to detailItems.
   */
  private fun addDetailInfoItem(index: Int, title: String?, description: String?, isPriceItem: Boolean) {
    detailItems.add(DetailInfoItem().apply {
      this.description = description
      this.index = index
      // Price rows never carry the owner flag, even for the owner.
      isOwner = this@DemandDetailPresenterImpl.isOwner && !isPriceItem
      isEditable = this@DemandDetailPresenterImpl.isEditable()
      this.title = title
    })
  }

  /**
   * Maps one wizard question to presenter state or an info row, based on its type string. Photos,
   * itinerary and location questions only record indices and addresses. The other known types each
   * add one row. Unknown types are ignored.
   */
  private fun bindQuestionAnswer(index: Int, wizardQuestion: Question<*>) {
    when (wizardQuestion.type) {
      "photos" -> {
        val question = wizardQuestion as QuestionPhotos
        photosIndex = index
        if (question.hasAnswer()) {
          // Copies the media URLs into a new list. Without an answer, the previous picturePaths
          // are left as they were.
          picturePaths = question.answer.mediaUrls.toCollection(ArrayList())
        }
      }
      "itinerary" -> {
        val question = wizardQuestion as QuestionItinerary
        addressIndex = index
        if (question.hasAnswer()) {
          val answer = question.answer
          val currentDemand = demand
          // When the demand hides its address, or is null, only the city names are kept.
          // Coordinates are stored in either case.
          fromAddress = if (currentDemand != null && !currentDemand.hasHiddenAddress) answer.fromAddress else answer.fromCity
          toAddress = if (currentDemand != null && !currentDemand.hasHiddenAddress) answer.toAddress else answer.toCity
          fromCoordinates = answer.fromCoordinates
          toCoordinates = answer.toCoordinates
        }
      }
      "location" -> {
        // A location answer fills only the destination fields; fromAddress and fromCoordinates
        // keep their earlier values.
        val question = wizardQuestion as QuestionLocation
        addressIndex = index
        if (question.hasAnswer()) {
          val answer = question.answer
          val currentDemand = demand
          toAddress = if (currentDemand != null && !currentDemand.hasHiddenAddress) answer.address else answer.city
          toCoordinates = answer.coordinates
        }
      }
      "text" -> {
        val question = wizardQuestion as QuestionText
        addDetailInfoItem(
            index, question.answerTitle, if (question.hasAnswer())
          (question.answer as AnswerText).value
        else null, false)
      }
      "price" -> {
        // Passes isPriceItem true so the row is never flagged as owner-editable.
        val question = wizardQuestion as QuestionPrice
        addDetailInfoItem(index, question.answerTitle, if (question.hasAnswer()) {
          UtilsPrice.formatAmount((question.answer as AnswerPrice).amount, false)
        } else null, true)
      }
      "boolean" -> {
        // Shows the question's own label for true or false rather than the raw boolean.
        val question = wizardQuestion as QuestionBoolean
        addDetailInfoItem(index, question.answerTitle, if (question.hasAnswer()) {
          if ((question.answer as AnswerBoolean).value) {
            question.trueLabel
          } else {
            question.falseLabel
          }
        } else null, false)
      }
      "datetime" -> {
        val question = wizardQuestion as QuestionDatetime
        addDetailInfoItem(
            index, question.answerTitle, if (question.hasAnswer()) {
          (question.answer as AnswerDatetime).displayValue
        } else null, false)
      }
      "time" -> {
        val question = wizardQuestion as QuestionTime
        addDetailInfoItem(
            index, question.answerTitle, if (question.hasAnswer()) {
          (question.answer as AnswerTime).displayValue
        } else null, false)
      }
      "date" -> {
        val question = wizardQuestion as QuestionDate
        addDetailInfoItem(
            index, question.answerTitle, if (question.hasAnswer()) {
          (question.answer as AnswerDate).displayValue
        } else null, false)
      }
      "single_choice" -> {
        // Single and multiple choice questions share the same joined-answer formatting.
        val question = wizardQuestion as QuestionChoices<*>
        addDetailInfoItem(
            index, question.answerTitle, if (question.hasAnswer()) {
          joinChoiceAnswers(question)
        } else null, false)
      }
      "multiple_choices" -> {
        val question = wizardQuestion as QuestionChoices<*>
        addDetailInfoItem(
            index, question.answerTitle, if (question.hasAnswer()) {
          joinChoiceAnswers(question)
        } else null, false)
      }
    }
  }

  /**
   * Fills the spent-credits toast view and shows it, then marks the demand's credits transaction
   * as notified.
   */
  private fun showCreditsSpentToast(quantity: Float, reason: String) {
    val remainingCreditsToastView = detailView.requireView().findViewById<SpentCreditsToastView>(R.id.remainingCreditsToastView)
    // Debits may arrive as negative numbers; the absolute value is what gets displayed.
    val actualQuantity = abs(quantity)
    with(remainingCreditsToastView) {
      // The plural form uses the rounded-up count, and the text strips ".0". For example, 3.0
      // shows "3" with count 3, while 2.5 shows "2.5" with count 3.
      findViewById<TextView>(R.id.creditsBalanceDebitedTextView).text = context.resources.getQuantityString(R.plurals.spent_credits_toast_view, ceil(actualQuantity).toInt(), actualQuantity.toString().replace(".0", ""))
      findViewById<TextView>(R.id.creditsBalanceDebitedDescriptionTextView).text = context.resources.getQuantityString(R.plurals.spent_credits_description_toast_view, ceil(actualQuantity).toInt())
      findViewById<TextView>(R.id.reasonTextView).text = reason
    }

    // Looks up the same view again by id before showing it.
    val toastView = detailView.requireView().findViewById<SpentCreditsToastView>(R.id.remainingCreditsToastView)

    toastView.showAsToast()

    // Mark the credits transaction as notified
    demand?.propositionId?.let {
      // Both callbacks are empty, so a failed mark is ignored. If the repository returns null,
      // null is added to the manager.
      disposableManager.addDisposable(
          stootRepository.markCreditsTransactionAsNotified(it)?.executeCompletable(
              onError = { },
              onComplete = { }))
    }
  }

  /**
   * Central render pass. It derives the owner or supplier role from userId, then updates the menu,
   * and, when the wizard has questions, the info rows, banners, header, map, pictures,
   * availability and CTA. Callers must set demand first.
   */
  private fun updateUserRoles(userId: String?) {
    // A null id clears both roles. With an id but no demand, the previous roles remain.
    if (userId == null) {
      isOwner = false
      isSupplier = false
    } else {
      // The viewer is the owner only when userId equals the demand's user id; every other
      // signed-in viewer is treated as a supplier.
      demand?.let {
        isOwner = userId == it.user.id
        isSupplier = !isOwner
      }
    }

    // Update menu
    val showShare = demand?.isOpen ?: false
    // More options appear for a refused proposition on a followed open demand, for the owner of an
    // open demand, or for any supplier.
    val showMore = isPropositionRefused() || isOwnedOpenDemand() || isSupplier
    detailView.displayMenuOptions(showShare, showMore)

    // Show detail
    demand?.let { item ->
      item.detailAnswers?.wizard?.let { wizard ->
        if (wizard.size() > 0) {
          // The list is cleared before rebinding, so repeated renders do not duplicate rows.
          // Earlier photo and address fields are not cleared.
          detailItems.clear()
          for (i in 0 until wizard.size()) {
            // Based on the type of the question render a different view
            wizard.getQuestion(i)?.let { wizardQuestion ->
              bindQuestionAnswer(i, wizardQuestion)
            }
          }
          // Show / Hide banner and counter
          demand?.let {
            // The matching view shows only to a supplier who is selected on a lead and has not
            // proposed yet; customer info is hidden in the same case below.
            if (isSupplier
                && it.isLead()
                && isSelectedForUser()
                && !it.hasSupplierProposition) {
              (it.user).let { user ->
                detailView.onUserMatchingView(user.firstName, user.profilePictureUrl, userRepository.getFirstName())
              }
            } else {
              detailView.hideUserMatch()
            }
          } ?: run {
            detailView.hideUserMatch()
          }
          // Slot banners apply only to non-owners on non-lead demands without their own
          // proposition.
          demand?.let {
            if (!isOwner
                && !it.isLead()
                && !it.hasSupplierProposition) {
              // Slot states "new", "full" and "open" each get a banner; any other state hides it.
              when (it.slotState) {
                "new" -> {
                  val remainingVisitors = countVisitors()
                  // The restricted plural is formatted with the visitor count from countVisitors.
                  detailView.showPropositionBanner(detailView.resources.getQuantityString(R.plurals.room_state_banner_restricted, remainingVisitors, remainingVisitors))
                }
                "full" -> {
                  detailView.showPropositionBanner(detailView.getString(R.string.room_state_banner_full))
                }
                "open" -> {
                  // When remainingSlots is 0 or null, the restricted banner shows. Otherwise two
                  // plural strings are joined. For example, 2 slots and 5 visitors give the
                  // two-slot text followed by the five-viewer text.
                  it.remainingSlots?.let { remainingSlots ->
                    if (remainingSlots == 0) {
                      val remainingVisitors = countVisitors()
                      detailView.showRestrictedBanner(remainingVisitors)
                    } else {
                      val remainingVisitors = countVisitors()
                      val message = detailView.resources.getQuantityString(R.plurals.room_state_banner_restricted_limited_remaining_slot, remainingSlots, remainingSlots) +
                          detailView.resources.getQuantityString(R.plurals.room_state_banner_restricted_limited_remaining_slot_viewer, remainingVisitors, remainingVisitors)
                      detailView.showPropositionBanner(message)
                    }
                  } ?: run {
                    val remainingVisitors = countVisitors()
                    detailView.showRestrictedBanner(remainingVisitors)
                  }
                }
                else -> {
                  detailView.hidePropositionBanner()
                }
              }
            } else {
              detailView.hidePropositionBanner()
            }
          }
          // The dispatch countdown needs a supplier without a proposition, a demand that
          // couldBeDispatched, a publishedAt time and a dispatch deadline; if anything is missing,
          // it is hidden.
          if (isSupplier && demand?.let { !it.hasSupplierProposition } == true
              && demand?.let { it.couldBeDispatched() } == true && demand?.publishedAt != null) {
            demand?.dispatch?.let { dispatch ->
              dispatch.deadline?.let { deadline ->
                detailView.showDispatchCounterBanner(demand!!.publishedAt!!, deadline)
              } ?: run {
                detailView.hideDispatchCounterBanner()
              }
            } ?: run {
              detailView.hideDispatchCounterBanner()
            }
          } else {
            detailView.hideDispatchCounterBanner()
          }
          // A selected supplier on a lead who has not proposed sees no customer info; everyone
          // else does.
          demand?.let {
            if (it.isLead() && isSupplier && isSelectedForUser() && !it.hasSupplierProposition) {
              detailView.hideCustomerInfo()
            } else {
              detailView.onCustomerInfo(it.user)
            }
          }
          // A missing priceUnit becomes "" and a missing publishedAt becomes the current time.
          demand?.let { item ->
            detailView.displayHeader(item.id, item.title, item.priceUnit ?: "",
                toAddress, item.publishedAt ?: Date(), item.visibility, item.propositionCount, item.leadSupplierCount,
                item.leadCreditsCost, item.leadCreditsCostFormatted(), isOwner, isSelectedForUser())
          }
          // The map receives the addresses and coordinates captured by bindQuestionAnswer during
          // this pass.
          demand?.let { item ->
            detailView.onMap(isOwner, isEditable(), item.isOpen, fromAddress, toAddress, fromCoordinates, toCoordinates, item.hasHiddenAddress)
          }
          // Pictures
          photosIndex?.let { index ->
            if (index >= 0) {
              // Pictures render only when a photos question was found; picturePaths may still be
              // null if it had no answer.
              demand?.let { item ->
                detailView.onPictures(isOwner, item.isOpen, picturePaths)
              }
            }
          }
          // Info
          detailView.onDetail(detailItems)
          var availabilityDate: String? = null
          // When several rows match, the last one wins; the match is a case-insensitive substring
          // of the row title.
          detailItems.forEach { detailInfoItem ->
            if (detailInfoItem.title.contains("date de service", ignoreCase = true)) {
              availabilityDate = detailInfoItem.description
            }
          }
          // The dates card shows only when a matching row exists with a non-null description.
          if (availabilityDate != null) {
            detailView.showAvailabilityDates(availabilityDate!!)
          } else {
            detailView.hideAvailabilityDates()
          }
          // Call-to-action: hidden for the owner, chosen by demand state for a supplier, and
          // hidden when neither role applies.
          demand?.let {
            if (isOwner) {
              detailView.hideLeadCta()
              detailView.hideCtaBar()
            } else if (isSupplier) {
              // The active-proposition flag is true when the supplier has a proposition that is
              // not declined; it sets the proposition CTA state below.
              val hasActivePropositionSupplier = isSupplier && it.proposition != null && !it.proposition!!.isDeclined()

              when (it.state) {
                "open" -> {
                  // With an existing proposition on an open demand, only the proposition CTA is
                  // shown, and not in preview.
                  if (it.hasSupplierProposition) {
                    detailView.hideLeadCta()
                    if (isPreview) {
                      detailView.hideCtaBar()
                    } else {
                      detailView.showCtaBar()
                      detailView.hideSecondaryButton()
                      detailView.showCtaLoading()
                      detailView.setPropositionCtaState(hasActivePropositionSupplier)
                    }

                  } else if (it.hasSlotFull) {
                    detailView.hideLeadCta()
                    detailView.hideCtaBar()
                  } else if (it.isLead()) {
                    // Lead demands depend on the subscription plan. A missing plan or no
                    // subscription shows the discover card. A non-LEAD plan shows the change-plan
                    // card.
                    it.subscriptionPlan?.let { subscriptionPlan ->
                      if (subscriptionPlan.hasSubscribed) {
                        when (subscriptionPlan.subscriptionType) {
                          SubscriptionType.LEAD -> {
                            // Credits are only checked when the supplier is selected or the demand
                            // is dispatched; otherwise the unselected lead card replaces the CTA
                            // bar.
                            if (isSelectedForUser() || demand!!.isDispatched()) {
                              val remainingCredits = subscriptionPlan.leadCreditsBalance?.toFloat()

                              // A null balance falls back to the discover card.
                              if (remainingCredits != null) {
                                // Update search radius
                                userRepository.setSearchRadius(remainingCredits).executeCompletable()

                                // A missing lead cost counts as 1. For example, a balance of 3
                                // against a cost of 2 shows the apply bar, while a balance of 1
                                // shows the upgrade card.
                                if (remainingCredits >= (demand?.leadCreditsCost ?: 1F)) {
                                  detailView.hideLeadCta()
                                  detailView.showCtaBar()
                                  detailView.showCtaLoading()

                                  // Selected suppliers who have not refused get both apply and
                                  // decline buttons. Dispatched but unselected suppliers get apply
                                  // only.
                                  if (isSelectedForUser() && (demand?.let { !it.hasRefused(currentUserId) } ?: true)) {
                                    detailView.setPrimaryText(R.string.detail_demand_lead_cta_apply)
                                    detailView.showSecondaryButton()
                                    detailView.setSecondaryText(detailView.getString(R.string.detail_demand_lead_cta_decline))
                                  } else {
                                    detailView.setPrimaryText(R.string.detail_demand_cta_apply)
                                    detailView.hideSecondaryButton()
                                  }
                                } else {
                                  // Balances below the cost replace the CTA bar with the upgrade
                                  // card.
                                  detailView.showLeadZenInfoCardShouldUpgrade()
                                  detailView.hideCtaBar()
                                }
                              } else {
                                showLeadDiscoverCard()
                              }
                              return
                            }
                            else {
                              // A LEAD subscriber who is neither selected nor dispatched sees the
                              // lead card in UNSELECTED mode with no CTA bar.
                              detailView.showLeadCard(DemandDetailLeadCTAView.DisplayMode.UNSELECTED, null)

                              detailView.hideCtaBar()
                            }
                          }
                          else -> {
                            // Subscribers on any other plan type are asked to change plan, and the
                            // card display is tracked.
                            detailView.showLeadZenInfoCardShouldChangePlan()
                            detailView.trackLeadCardDisplayed(demand?.packageId, demand?.packageCategory?.name, demand?.id)
                            detailView.hideCtaBar()
                          }
                        }
                      } else {
                        // No plan
                        showLeadDiscoverCard()
                        return
                      }
                    } ?: run {
                      showLeadDiscoverCard()
                      return
                    }
                  } else {
                    detailView.hideLeadCta()
                    detailView.showCtaBar()
                    detailView.hideSecondaryButton()
                    detailView.showCtaLoading()
                    detailView.setPrimaryText(R.string.detail_demand_cta_apply)
                  }
                }
                "booked" -> {
                  // A disputed proposition on a booked demand removes every CTA.
                  if (it.hasSupplierPropositionDisputed) {
                    detailView.hideLeadCta()
                    detailView.hideCtaBar()
                  } else {
                    detailView.hideLeadCta()
                    // The supplier's own proposition keeps a proposition CTA outside preview;
                    // other suppliers see a booked label.
                    if (it.hasSupplierProposition) {
                      if (isPreview) {
                        detailView.hideCtaBar()
                      } else {
                        detailView.showCtaBar()
                        detailView.showCtaLoading()
                        detailView.setPropositionCtaState(hasActivePropositionSupplier)
                      }
                    } else {
                      // A static label: the secondary button and the loading state are hidden.
                      detailView.showCtaBar()
                      detailView.hideSecondaryButton()
                      detailView.hideCtaLoading()
                      detailView.setPrimaryText(R.string.detail_demand_cta_booked)
                    }
                  }
                }
                "achieved" -> {
                  // Achieved, cancelled and deleted demands each show only a fixed label in the
                  // CTA bar.
                  detailView.hideLeadCta()
                  detailView.showCtaBar()
                  detailView.hideSecondaryButton()
                  detailView.hideCtaLoading()
                  detailView.setPrimaryText(R.string.detail_demand_cta_achieved)
                }
                "cancelled" -> {
                  detailView.hideLeadCta()
                  detailView.showCtaBar()
                  detailView.hideSecondaryButton()
                  detailView.hideCtaLoading()
                  detailView.setPrimaryText(R.string.detail_demand_cta_cancelled)
                }
                "deleted" -> {
                  detailView.hideLeadCta()
                  detailView.showCtaBar()
                  detailView.hideSecondaryButton()
                  detailView.hideCtaLoading()
                  detailView.setPrimaryText(R.string.detail_demand_cta_moderated)
                }
                else -> {
                  // Unknown states show no CTA at all.
                  detailView.hideLeadCta()
                  detailView.hideCtaBar()
                }
              }
            } else {
              // Reached when neither role is set, which happens when the user id is null.
              detailView.hideLeadCta()
              detailView.hideCtaBar()
            }
          }
        }
      }
    }
  }

  /**
   * Single entry point for a freshly loaded demand. It stores the demand, resolves the user id,
   * re-renders, then shows the credits toast for a transaction not yet notified.
   */
  private fun applyDemandUpdate(demand: Demand) {
    this.demand = demand
    this.currentUserId = userRepository.getLanguage()
    // Must run after this.demand is set, because role checks and rendering all read the field.
    this.updateUserRoles(this.currentUserId)
    // A transaction with a null notifiedAt triggers the toast, which then asks the repository to
    // mark it as notified.
    demand.creditTransaction?.let { creditBalanceTransaction ->
      if (creditBalanceTransaction.notifiedAt == null) {
        showCreditsSpentToast(quantity = creditBalanceTransaction.quantity, reason = creditBalanceTransaction.reason)
      }
    }
  }

  /**
   * Opens the supplier's proposition screen with the origin "demand_details"; it does nothing
   * without a context, a demand or a propositionId.
   */
  private fun openProposition() {
    detailView.context?.let { context ->
      demand?.let { demand ->
        demand.propositionId?.let { propositionId ->
          detailView.startActivity(PropositionActivity.createIntent(context, demand, propositionId, false, "demand_details"))
        }
      }
    }
  }

  /**
   * True for the owner of an open demand; same rule as isEditable.
   */
  private fun isOwnedOpenDemand(): Boolean {
    return demand?.let { isOwner && it.isOpen } ?: false
  }

  /**
   * True for a supplier who still follows an open demand on which their proposition was refused.
   */
  private fun isPropositionRefused(): Boolean {
    return demand?.let { isSupplier && it.isFollowed && it.isOpen && it.hasSupplierPropositionRefused } ?: false
  }

  /**
   * Only the owner can edit, and only while the demand is open; a null demand gives false.
   */
  private fun isEditable(): Boolean {
    return demand?.let { isOwner && it.isOpen } ?: false
  }

  /**
   * Whether currentUserId is selected on the demand, using isSelected; false when there is no
   * demand.
   */
  private fun isSelectedForUser() = demand?.isSelected(currentUserId) ?: false

  /**
   * A supplier may propose only on an open demand where they have no proposition yet.
   */
  private fun canMakeProposition(): Boolean {
    return demand?.let { item -> isSupplier && item.isOpen && !item.hasSupplierProposition } ?: false
  }

}
