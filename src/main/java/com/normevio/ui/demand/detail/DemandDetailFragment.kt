/*
 * Hosts the detail screen of a demand as the passive view of a DemandDetailPresenter: the fragment
 * wires widget clicks, menu items and activity results to presenter calls, and the presenter calls
 * back into the setters and display methods here to fill the header, map, pictures, info list,
 * banners and the two-button CTA bar. The presenter is injected in onCreate, started in onResume
 * with the demand id, the from-conversations flag and a refresh delay read from an integer
 * resource, and disposed in onStop, so every return to the foreground starts it again. Most view
 * methods look widgets up on the fragment's view each time and do nothing once that view is gone.
 * The small nested classes each keep a reference to the fragment and forward one click or callback
 * to the presenter. Analytics events are sent straight through the Segment client, with optional
 * properties added only when non-empty.
 */
package com.normevio.ui.demand.detail

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.view.binding.DemandDetailPrimaryTextBinder
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.extension.setGone
import com.normevio.extension.setVisible
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.ui.demand.DemandAction
import com.normevio.ui.profile.ProfileActivity
import com.normevio.utils.UtilsView
import com.normevio.views.adapters.DetailInfoAdapter
import com.normevio.views.atoms.DetailInfoMapView
import com.normevio.views.atoms.DetailInfoPicturesView
import com.normevio.views.atoms.DoubleCTABarView
import com.normevio.views.atoms.PropositionBannerView
import com.normevio.views.atoms.avatarDetail.DetailAvatarDetailView
import com.normevio.views.atoms.buttons.SecondaryButton
import com.normevio.views.base.BaseFragment
import com.normevio.views.custom.LoadingView
import javax.inject.Inject
import android.widget.ProgressBar
import android.widget.TextView
import com.normevio.extension.putIntentArgs
import com.normevio.extension.setOnSingleClick
import com.normevio.models.Certification
import com.normevio.models.Demand
import com.normevio.models.DetailInfoItem
import com.normevio.models.User
import com.normevio.models.isDispatched
import com.normevio.models.wizard.Wizard
import com.normevio.models.wizard.answer.Coordinates
import com.normevio.ui.demandLeadRefuse.DemandLeadRefuseActivity
import com.normevio.ui.hubAndSpoke.intro.HubAndSpokeIntroActivity
import com.normevio.ui.wizard.customer.demand.WizardCustomerActivity
import com.normevio.ui.wizard.supplier.proposition.WizardSupplierPropositionActivity
import com.normevio.ui.wizard.supplier.proposition.intro.WizardSupplierPropositionIntroActivity
import com.normevio.utils.UtilsDateTime
import com.normevio.utils.picture.UtilsPicture
import com.normevio.views.atoms.UserMatchView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

/**
 * Every presenter-facing method reads the current view and silently skips its work when the view
 * is null, so calls arriving after onDestroyView have no effect on the screen.
 */
class DemandDetailFragment : BaseFragment(), DemandDetailView {

  /**
   * The host activity must implement DemandAction; otherwise the cast throws ClassCastException
   * when the fragment attaches.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)

    demandAction = context as DemandAction
  }

  /**
   * Set in onAttach and used only by the home menu item to navigate back.
   */
  var demandAction : DemandAction? = null

  override val fragmentLayout = R.layout.fragment_demand_detail

  @Inject
  lateinit var presenter : DemandDetailPresenter

  /**
   * Read by onPrepareOptionsMenu; both flags start false, so the share and more items stay hidden
   * until displayMenuOptions sets them.
   */
  private var shareVisible : Boolean = false
  private var moreVisible : Boolean = false
  /**
   * Kept so showToast can cancel the previous toast before showing the next one.
   */
  private var toast : Toast? = null

  override fun onCreate(savedInstanceState : Bundle?) {
    super.onCreate(savedInstanceState)

    // Injection fills presenter here, so no presenter call may run before onCreate.
    Injector.inject(this)
  }

  /**
   * Only called because onViewCreated enables setHasOptionsMenu; visibility of the inflated items
   * is then decided in onPrepareOptionsMenu.
   */
  override fun onCreateOptionsMenu(menu : Menu, inflater : MenuInflater) {
    inflater.inflate(R.menu.menu_demand_detail, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The screen-displayed event goes out each time the view is created, not on every resume.
    analyticsManager.trackScreenDisplayed("demand_details", null)
    setHasOptionsMenu(true)

    activity?.let {
      val activity = it as AppCompatActivity
      // The activity's action bar is replaced by the toolbar from this layout, so up navigation
      // and the title live on that toolbar.
      activity.setSupportActionBar(view.findViewById(R.id.toolbar))
      activity.supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowHomeEnabled(true)
        title = getString(R.string.demand_detail_title)
      }
    }

    // A pull to refresh asks the presenter for trackDemandView; the spinner is stopped later
    // through setRefreshing.
    view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
      presenter.trackDemandView()
    }

    val linearLayoutManager = LinearLayoutManager(context)
    view.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = linearLayoutManager
    view.findViewById<RecyclerView>(R.id.recyclerView)?.isNestedScrollingEnabled = false
    // The primary CTA first goes through the certification check; the secondary one goes to
    // secondaryCtaInvoke.
    view.findViewById<DoubleCTABarView>(R.id.doubleCTABarVw)?.setOnPrimaryClickListener {
      presenter.checkCertifications()
    }
    view.findViewById<DoubleCTABarView>(R.id.doubleCTABarVw)?.setOnSecondaryClickListener {
      presenter.secondaryCtaInvoke()
    }
    // The CTA bar starts hidden and appears only when the presenter calls showCtaBar.
    view.findViewById<DoubleCTABarView>(R.id.doubleCTABarVw)?.setGone()
    // Focus is moved off the list and onto the avatar view, so the screen's initial focus sits on
    // the avatar.
    view.findViewById<RecyclerView>(R.id.recyclerView)?.clearFocus()
    view.findViewById<DetailAvatarDetailView>(R.id.avatarRatingUser)?.requestFocus()
  }

  override fun onResume() {
    super.onResume()

    // Both values come from the fragment arguments; a missing id reaches the presenter as null and
    // a missing flag as false.
    val demandId = arguments?.getString("demand_detail_id_key")
    val fromConversations = arguments?.getBoolean("from_conversations_key") ?: false

    // The refresh delay is the integer resource value, or 0 when the fragment has no context.
    val refreshDelay = context?.resources?.getInteger(R.integer.timestamp_1_min) ?: 0
    // Called on every resume, paired with dispose in onStop, so the presenter is set up again each
    // time the screen comes back.
    presenter.init(demandId, fromConversations, refreshDelay)
    // The lead card is hidden on each resume and shown again only if the presenter asks for one of
    // the showLeadZen cards.
    view?.findViewById<DemandDetailLeadCTAView>(R.id.leadCTAVw)?.setGone()
  }

  override fun onStop() {
    super.onStop()
    presenter.dispose()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Each handled item returns true to consume the event; any other id falls back to the default
   * handling.
   */
  override fun onOptionsItemSelected(item : MenuItem) = when (item.itemId) {
    // The share item triggers refreshDemand and the more item resumeSubscription on the presenter.
    R.id.actionShare -> {
      presenter.refreshDemand()
      true
    }
    R.id.actionMore -> {
      presenter.resumeSubscription()
      true
    }
    android.R.id.home -> {
      demandAction?.goBack()
      true
    }
    else -> {
      super.onOptionsItemSelected(item)
    }
  }

  override fun onPrepareOptionsMenu(menu : Menu) {
    super.onPrepareOptionsMenu(menu)

    // findItem may return null if the menu lacks the id, in which case the flag is simply not
    // applied.
    menu.findItem(R.id.actionShare)?.isVisible = shareVisible
    menu.findItem(R.id.actionMore)?.isVisible = moreVisible
  }

  override fun setLoading(visible : Boolean) {
     view?.findViewById<LoadingView>(R.id.loadingVw)?.setLoading(visible)
  }

  override fun hideSecondaryButton() {
    // Only the secondary button inside the bar is hidden; the bar and primary button keep their
    // state.
    view?.findViewById<DoubleCTABarView>(R.id.doubleCTABarVw)?.let {
      it.findViewById<SecondaryButton>(R.id.secondaryBtn).setGone()
    }
  }

  override fun setRefreshing(visible : Boolean) {
    view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = visible
  }

  override fun hideLeadCta() {
    view?.findViewById<DemandDetailLeadCTAView>(R.id.leadCTAVw)?.setGone()
  }

  override fun hideDispatchCounterBanner() {
    view?.findViewById<DispatchCounterBannerView>(R.id.dispatchCounterBannerVw)?.setGone()
  }

  override fun trackSubscriptionAccessed(supplierPackageId: String?, supplierPackageName: String?, demandServiceId: String?) {
    // For example, a null id with name "Basic" reports package_name "bits_key" and no package_id,
    // while an empty id keeps "Basic" as the name but still omits package_id.
    var packageName = supplierPackageName
    // Without a package id the event is reported under the bits key
    if (supplierPackageId == null) {
      packageName = "bits_key"
    }

    val application = analyticsManager.application
    val properties = Properties()
    if (!supplierPackageId.isNullOrEmpty()) {
      properties.put("package_id", supplierPackageId)
    }
    if (!packageName.isNullOrEmpty()) {
      // Accents are stripped from the package name before it is sent, as in
      // trackLeadCardDisplayed.
      properties.put("package_name", AnalyticsManager.stripAccents(packageName))
    }
    if (!demandServiceId.isNullOrEmpty()) {
      properties.put("demand_id", demandServiceId)
    }

    Analytics.with(application)
        .track("supplier_subscription_normevio_zen_accessed_front", properties)
  }

  fun applyContainerPadding() {
    // 210 dp converted to pixels for the current screen density, applied only as bottom padding.
    val padding = UtilsView.dpToPx(context, 210)
    view?.findViewById<LinearLayout>(R.id.containerLayout)?.setPadding(0, 0, 0, padding)
  }

  override fun hidePropositionBanner() {
    view?.findViewById<PropositionBannerView>(R.id.propositionBannerVw)?.setGone()
  }

  override fun showRestrictedBanner(visitorCount : Int) {
    // The visitor count is formatted into the string resource and shown in the proposition banner.
    val message = getString(R.string.room_state_banner_restricted_limited, visitorCount)
    showPropositionBanner(message)
  }

  override fun hideCtaLoading() {
    // Disables the primary CTA, while showCtaLoading enables it again.
    view?.findViewById<DoubleCTABarView>(R.id.doubleCTABarVw)?.setPrimaryEnabled(false)
  }

  fun requestRefresh() {
    presenter.trackDemandView()
  }

  fun finishHostActivity() {
    // Only finishes when the context is an AppCompatActivity; otherwise nothing happens.
    context?.let {
      if (it is AppCompatActivity) {
        it.finish()
      }
    }
  }

  fun showToast(message : Int) {
    // Cancelling first keeps only one long toast on screen when messages arrive in quick
    // succession.
    toast?.cancel()
    toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
    toast?.show()
  }

  override fun setPropositionCtaState(isActive : Boolean) {
    // The enabled state is applied first, then the primary label is bound through
    // DemandDetailPrimaryTextBinder with the proposition text.
    view?.findViewById<DoubleCTABarView>(R.id.doubleCTABarVw)?.setPrimaryEnabled(isActive)
    view?.findViewById<DoubleCTABarView>(R.id.doubleCTABarVw)?.let {
      DemandDetailPrimaryTextBinder.bindPrimaryText(this, R.string.detail_demand_cta_proposition, "getString(R.string.detail_demand_cta_proposition)", it)
    }
  }

  override fun showCtaLoading() {
    view?.findViewById<DoubleCTABarView>(R.id.doubleCTABarVw)?.setPrimaryEnabled(true)
  }

  override fun showCtaBar() {
    view?.findViewById<DoubleCTABarView>(R.id.doubleCTABarVw)?.setVisible()
  }

  override fun hideCtaBar() {
    view?.findViewById<DoubleCTABarView>(R.id.doubleCTABarVw)?.setGone()
  }

  fun showPropositionBanner(message : String) {
    // The banner is made visible before its animated content and message are set.
    view?.findViewById<PropositionBannerView>(R.id.propositionBannerVw)?.setVisible()
    view?.findViewById<PropositionBannerView>(R.id.propositionBannerVw)?.setAnimatedContent("dashboard_bolt.json", null, message, true)
  }

  /**
   * Forwards a tap on the user match view to the presenter's tryToMakeProposition; attached in
   * onUserMatchingView.
   */
  class UserMatchingClick(
    private val fragment : DemandDetailFragment
  ) : (View) -> Unit {
    override fun invoke(p1 : View) {
      fragment.presenter.tryToMakeProposition()
    }
  }

  /**
   * Used by the DISCOVER lead card; its tap calls loadAddress on the presenter.
   */
  class LeadZenSubscribeAction(
    private val fragment : DemandDetailFragment
  ) : () -> Unit {
    override fun invoke() {
      fragment.presenter.loadAddress()
    }
  }

  /**
   * Used by the UPGRADE lead card; its tap calls openZenSubscription.
   */
  class LeadZenUpgradeAction(
    private val fragment : DemandDetailFragment
  ) : () -> Unit {
    override fun invoke() {
      fragment.presenter.openZenSubscription()
    }
  }

  /**
   * Used by the CHANGE_PLAN lead card; its tap calls openChat.
   */
  class LeadZenChangePlanAction(
    private val fragment : DemandDetailFragment
  ) : () -> Unit {
    override fun invoke() {
      fragment.presenter.openChat()
    }
  }

  /**
   * Attached to the customer avatar in onCustomerInfo; a tap calls hideDemandDetails on the
   * presenter.
   */
  class CustomerInfoClick(
    private val fragment : DemandDetailFragment
  ) : (View) -> Unit {
    override fun invoke(p1 : View) {
      fragment.presenter.hideDemandDetails()
    }
  }

  /**
   * Passes the tapped info position from DetailInfoAdapter to the presenter's selectTab.
   */
  class InfoAdapterListener(
    private val fragment : DemandDetailFragment
  ) : DetailInfoAdapter.StootDetailListener {
    override fun onInfoClick(tabPosition : Int) {
      fragment.presenter.selectTab(tabPosition)
    }
  }

  class PicturesListener(
    private val fragment : DemandDetailFragment
  ) : DetailInfoPicturesView.PictureListener {
    /**
     * Adding a photo goes through onEditPhotos, so both callbacks behave the same.
     */
    override fun onAddPhoto() {
      onEditPhotos()
    }

    override fun onPictureClick(position : Int) {
      fragment.presenter.openPictureZoom(position)
    }

    override fun onEditPhotos() {
      // The pictures view is made focusable in touch mode before the presenter is told to show its
      // error state.
      fragment.view?.findViewById<DetailInfoPicturesView>(R.id.detailInfoPicturesVw)?.isFocusableInTouchMode = true
      fragment.presenter.showErrorState()
    }
  }

  class HideErrorClick(
    private val fragment : DemandDetailFragment
  ) : (View) -> Unit {
    override fun invoke(p1 : View) {
      fragment.presenter.hideErrorState()
    }
  }

  /**
   * Editing the address also makes the pictures view focusable in touch mode, then calls
   * showSupplierProfile on the presenter.
   */
  class MapAddressListener(
    private val fragment : DemandDetailFragment
  ) : DetailInfoMapView.AddressListener {
    override fun onEditAddress() {
      fragment.view?.findViewById<DetailInfoPicturesView>(R.id.detailInfoPicturesVw)?.isFocusableInTouchMode = true
      fragment.presenter.showSupplierProfile()
    }
  }

  /**
   * Bottom sheet callbacks: delete forwards to onPrimaryCtaClick, unfollow to unfollowDemand and
   * report to dismissDialog.
   */
  class ShowMoreOptionListener(
    private val fragment : DemandDetailFragment,
    showEdit : Boolean,
    showPause : Boolean,
    showResume : Boolean
  ) : DemandDetailBottomSheetFragment.Listener {
    override fun onDeleteClicked() {
      fragment.presenter.onPrimaryCtaClick()
    }

    override fun onUnfollowClicked() {
      fragment.presenter.unfollowDemand()
    }

    override fun onReportClicked() {
      fragment.presenter.dismissDialog()
    }
  }

  /**
   * Any button of the report alert calls reportDemand, whichever value which holds.
   */
  class ShowReportAlertListener(
    private val fragment : DemandDetailFragment
  ) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface : DialogInterface, which : Int) {
      fragment.presenter.reportDemand()
    }
  }

  override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // On success, 143 is the code used by showEditForm, 300 by the proposition intro and wizard,
    // and 100 by the hub-and-spoke flow; each maps to its own presenter call, and any other code
    // just stops the loading view.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        101,
        300  -> presenter.userUpdateSubscription()
        100  -> presenter.onSecondaryCtaClick()
        103  -> presenter.loadProfile()
        143  -> presenter.requestLocationPermission()
        else -> setLoading(false)
      }
    } else {
      // Even when cancelled, codes 101 and 300 still call userUpdateSubscription; every other
      // cancelled result only stops the loading view.
      when (requestCode) {
        101,
        300  -> presenter.userUpdateSubscription()
        else -> setLoading(false)
      }
    }
  }

  override fun openProfile(userId : String) {
    context?.let {
      // The profile opens as a plain activity with no result expected.
      startActivity(ProfileActivity.createIntentWithoutOrigin(it, userId, false, 0))
    }
  }

  /**
   * Both flags are read by onPrepareOptionsMenu, so the menu is rebuilt here.
   */
  fun displayMenuOptions(showShare : Boolean, showMore : Boolean) {
    shareVisible = showShare
    moreVisible = showMore
    // invalidateOptionsMenu makes the system call onPrepareOptionsMenu again with the new flags;
    // without an activity the flags are stored but the menu is not refreshed yet.
    activity?.invalidateOptionsMenu()
  }

  /**
   * Tells a selected lead supplier that the customer chose him; a tap makes the proposition.
   */
  fun onUserMatchingView(customerFirstName : String?, customerPictureUrl : String?, supplierName : String?) {
    view?.findViewById<UserMatchView>(R.id.userMatchVw)?.let {
      it.findViewById<TextView>(R.id.userMatchTitleTxtVw)?.text =
          getString(R.string.uid_detail_user_match, supplierName ?: "", customerFirstName ?: "")
      UtilsPicture.postLoadImageFit(it.findViewById(R.id.userMatchAvatarImgVw), customerPictureUrl, "avatar")
      // Setting the click here replaces any earlier listener, so repeated calls do not stack
      // handlers.
      it.setOnSingleClick(UserMatchingClick(this))
      it.setVisible()
    }
  }

  fun hideUserMatch() {
    view?.findViewById<UserMatchView>(R.id.userMatchVw)?.setGone()
  }

  /**
   * The banner counts down from the publication to the dispatch deadline, refreshed every minute
   * while it is attached.
   */
  fun showDispatchCounterBanner(publishedAt : Date, deadline : Date) {
    view?.findViewById<DispatchCounterBannerView>(R.id.dispatchCounterBannerVw)?.let { banner ->
      banner.startTime = publishedAt
      banner.endTime = deadline
      (banner.findCachedView(R.id.progressBar) as ProgressBar).max =
          ((deadline.time - publishedAt.time) / 60 / 1000).toInt()
      // Updating once before subscribing shows the current value at once instead of after the
      // first one-minute tick.
      banner.updateCounter()
      // Clearing first disposes any earlier interval, so calling this again does not leave two
      // timers updating the same banner.
      banner.disposables.clear()
      // Ticks come every minute on the main thread, so CounterTickConsumer can touch the banner
      // views directly.
      banner.disposables.add(Observable.interval(1, TimeUnit.MINUTES, AndroidSchedulers.mainThread())
          .timeInterval()
          .subscribe(CounterTickConsumer(banner)))
      banner.setVisible()
    }
  }

  fun hideCustomerInfo() {
    view?.findViewById<DetailAvatarDetailView>(R.id.avatarRatingUser)?.setGone()
  }

  /**
   * A tap on the customer opens his profile.
   */
  fun onCustomerInfo(user : User) {
    view?.findViewById<DetailAvatarDetailView>(R.id.avatarRatingUser)?.let {
      // The avatar is bound with the user only; the other optional arguments are passed as null
      // and false.
      it.setUser(user, null, null, false)
      it.setOnSingleClick(CustomerInfoClick(this))
      it.setVisible()
    }
  }

  /**
   * Title, price, address and publication date of the demand; the counts depend on who looks at
   * it: the owner sees the propositions received, a lead supplier the cost in credits.
   */
  fun displayHeader(demandId : String?, title : String?, priceUnit : String, address : String?, publishedAt : Date,
                    visibility : Demand.Visibility, propositionCount : Int, leadSupplierCount : Int,
                    leadCreditsCost : Float, leadCreditsCostFormatted : String, isOwner : Boolean, isSelected : Boolean) {
    // Returns without changing anything when the view is gone.
    val root = view ?: return
    root.findViewById<TextView>(R.id.headerTitleTxtVw)?.text = title
    root.findViewById<TextView>(R.id.headerPriceTxtVw)?.text = priceUnit
    root.findViewById<TextView>(R.id.headerAddressTxtVw)?.text = address
    // The date line shows the time elapsed between the publication date and now, formatted with
    // the date_since string.
    root.findViewById<TextView>(R.id.headerDateTxtVw)?.text =
        UtilsDateTime.formatElapsed(requireContext(), DateTime(publishedAt), DateTime(), R.string.date_since)
    // The first matching case wins: an owner of a LEAD demand sees the lead supplier count, any
    // other owner the proposition count, a non-owner of a LEAD demand the credits cost only when
    // it is above 0, and everyone else an empty line since the text is set to null.
    root.findViewById<TextView>(R.id.headerInfoTxtVw)?.text = when {
      isOwner && visibility == Demand.Visibility.LEAD ->
        resources.getQuantityString(R.plurals.uid_detail_lead_suppliers, leadSupplierCount, leadSupplierCount)
      isOwner -> resources.getQuantityString(R.plurals.uid_detail_propositions, propositionCount, propositionCount)
      visibility == Demand.Visibility.LEAD && leadCreditsCost > 0 ->
        getString(R.string.uid_detail_lead_credits_cost, leadCreditsCostFormatted)
      else -> null
    }
    // The selected label is shown or hidden on every call, so a later false hides it again.
    root.findViewById<View>(R.id.headerSelectedTxtVw)?.visibility = if (isSelected) View.VISIBLE else View.GONE
  }

  /**
   * The map shows the itinerary or the single address; a tap opens it full screen.
   */
  fun onMap(isOwner : Boolean, isEditable : Boolean, isOpen : Boolean, fromAddress : String?, toAddress : String?,
            fromCoordinates : Coordinates?, toCoordinates : Coordinates?, hasHiddenAddress : Boolean) {
    view?.findViewById<DetailInfoMapView>(R.id.detailInfoMapVw)?.let {
      it.setListener(MapAddressListener(this))
      it.setOnSingleClick(HideErrorClick(this))
      // Editing is offered only when the viewer both owns the demand and it is editable.
      it.bindFromFragment(this, isOwner && isEditable, isOpen, fromAddress, toAddress, fromCoordinates, toCoordinates, hasHiddenAddress)
    }
  }

  fun onPictures(isOwner : Boolean, isOpen : Boolean, picturePaths : ArrayList<String>?) {
    view?.findViewById<DetailInfoPicturesView>(R.id.detailInfoPicturesVw)?.let {
      it.setListener(PicturesListener(this))
      // A null list becomes an empty one, and adding pictures is allowed only to an owner while
      // the demand is open.
      it.setPictures(isOwner && isOpen, isOpen, picturePaths ?: ArrayList())
    }
  }

  fun onDetail(detailItems : List<DetailInfoItem>) {
    // A new adapter over a copy of the items is set on each call, so later changes to the caller's
    // list do not reach the screen.
    view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter =
        DetailInfoAdapter(ArrayList(detailItems), InfoAdapterListener(this))
  }

  fun showAvailabilityDates(availabilityDates : String) {
    view?.findViewById<TextView>(R.id.availabilityDatesTxtVw)?.let {
      it.text = availabilityDates
      it.setVisible()
    }
  }

  fun hideAvailabilityDates() {
    view?.findViewById<TextView>(R.id.availabilityDatesTxtVw)?.setGone()
  }

  fun setPrimaryText(textId : Int) {
    view?.findViewById<DoubleCTABarView>(R.id.doubleCTABarVw)?.let {
      // Binds the primary label from the given string resource through the same binder used by
      // setPropositionCtaState.
      DemandDetailPrimaryTextBinder.bindPrimaryText(this, textId, "getString(textId)", it)
    }
  }

  fun showSecondaryButton() {
    view?.findViewById<DoubleCTABarView>(R.id.doubleCTABarVw)?.let {
      it.findViewById<SecondaryButton>(R.id.secondaryBtn).setVisible()
    }
  }

  fun setSecondaryText(text : String) {
    view?.findViewById<DoubleCTABarView>(R.id.doubleCTABarVw)?.setSecondaryText(text)
  }

  fun showLeadZenInfoCardWhenNoSubscription(packageId : String?, demandId : String?) {
    // Shows the DISCOVER lead card; the package and demand ids passed in play no part in what is
    // shown.
    showLeadCard(DemandDetailLeadCTAView.DisplayMode.DISCOVER, LeadZenSubscribeAction(this))
  }

  fun showLeadZenInfoCardShouldUpgrade() {
    showLeadCard(DemandDetailLeadCTAView.DisplayMode.UPGRADE, LeadZenUpgradeAction(this))
  }

  fun showLeadZenInfoCardShouldChangePlan() {
    showLeadCard(DemandDetailLeadCTAView.DisplayMode.CHANGE_PLAN, LeadZenChangePlanAction(this))
  }

  /**
   * A null onClick is passed to the card as is; the card is made visible after binding.
   */
  fun showLeadCard(displayMode : DemandDetailLeadCTAView.DisplayMode, onClick : (() -> Unit)?) {
    view?.findViewById<DemandDetailLeadCTAView>(R.id.leadCTAVw)?.let {
      it.bind(displayMode, onClick)
      it.setVisible()
    }
  }

  /**
   * The lead card shown to a supplier who cannot answer yet is tracked with the same properties as
   * the subscription page.
   */
  fun trackLeadCardDisplayed(packageId : String?, packageName : String?, demandId : String?) {
    val properties = Properties()
    // Properties follow the same rules as trackSubscriptionAccessed, but no fallback name is used
    // when the package id is missing.
    if (!packageId.isNullOrEmpty()) properties.put("package_id", packageId)
    if (!packageName.isNullOrEmpty()) properties.put("package_name", AnalyticsManager.stripAccents(packageName))
    if (!demandId.isNullOrEmpty()) properties.put("demand_id", demandId)
    Analytics.with(analyticsManager.application).track("supplier_lead_card_displayed_front", properties)
  }

  /**
   * Opens the customer wizard on the answers of this demand; its result reloads the demand.
   */
  fun showEditForm(wizard : Wizard, position : Int, demandId : String, answerId : String, wizardSessionId : String) {
    context?.let {
      // The answers and session ids travel as intent extras, and request code 143 routes the
      // result to requestLocationPermission in onActivityResult when it comes back with RESULT_OK.
      val intent = Intent(it, WizardCustomerActivity::class.java)
      intent.putExtra("wizard", wizard)
      intent.putExtra("index", position)
      intent.putExtra("stoot_id_key", demandId)
      intent.putExtra("answer_id_key", answerId)
      intent.putExtra("wizard_session_id_key", wizardSessionId)
      intent.putExtra("origin_tracking_key", "demand_details")
      startActivityForResult(intent, 143)
    }
  }

  fun onShowMoreOption(canDelete : Boolean, canUnfollow : Boolean, canReport : Boolean) {
    // The permission flags are set on the bottom sheet before it is shown, and the listener sends
    // its choices back to this fragment's presenter.
    DemandDetailBottomSheetFragment().apply {
      this.canDelete = canDelete
      this.canUnfollow = canUnfollow
      this.canReport = canReport
      listener = ShowMoreOptionListener(this@DemandDetailFragment, canDelete, canUnfollow, canReport)
    }.show(childFragmentManager, "DemandDetailBottomSheetFragment")
  }

  fun trackDemandApply(demandId : String?, visibility : Demand.Visibility, isDispatched : Boolean) {
    val properties = Properties()
    if (!demandId.isNullOrEmpty()) properties.put("demand_id", demandId)
    // The visibility is sent as its enum name in lower case using the default locale;
    // lead_visibility is added only for LEAD demands, as lead_public when dispatched and
    // lead_private otherwise.
    properties.put("demand_visibility", visibility.name.lowercase(Locale.getDefault()))
    if (visibility == Demand.Visibility.LEAD) {
      properties.put("lead_visibility", if (isDispatched) "lead_public" else "lead_private")
    }
    Analytics.with(analyticsManager.application).track("supplier_demand_apply_front", properties)
  }

  fun navigateToPropositionIntro(packageId : String, demand : Demand) {
    context?.let {
      val intent = Intent(it, WizardSupplierPropositionIntroActivity::class.java)
      intent.putExtra("package_id_key", packageId)
      intent.putExtra("DEMAND_KEY", demand)
      intent.putExtra("origin_tracking_key", "demand_details")
      // Request code 300 makes onActivityResult call userUpdateSubscription whatever the result.
      startActivityForResult(intent, 300)
    }
  }

  fun navigateToPropositionWizard(packageId : String, demand : Demand) {
    context?.let {
      // A fresh random UUID string is generated for each launch, and the result shares request
      // code 300 with the intro screen.
      startActivityForResult(WizardSupplierPropositionActivity.getPackageIntent(it, packageId, demand,
          "demand_details", UUID.randomUUID().toString()), 300)
    }
  }

  /**
   * The supplier first accepts the certifications of the package; coming back with RESULT_OK
   * (request 100) reloads the demand and goes on with the proposition.
   */
  fun navigateToHubAndSpoke(packageCertifications : ArrayList<Certification>?) {
    context?.let {
      // Request code 100 sends a successful return to onSecondaryCtaClick; a cancelled return only
      // stops the loading view.
      startActivityForResult(HubAndSpokeIntroActivity.createIntent(it, packageCertifications, "demand_details"), 100)
    }
  }

  fun navigateToLeadRefusal(demand : Demand, userId : String, userLatitude : Double, userLongitude : Double) {
    context?.let {
      // Started without expecting a result; the lead credits balance falls back to 0 when the
      // demand has no subscription plan.
      startActivity(Intent(it, DemandLeadRefuseActivity::class.java).putIntentArgs(
          com.normevio.ui.demandLeadRefuse.StateArgs.Args(
              demand.id, demand.visibility, demand.isDispatched(), demand.getLatitude(), demand.getLongitude(),
              demand.packageId, demand.packageCategory?.name, userId,
              demand.subscriptionPlan?.leadCreditsBalance ?: 0F, userLatitude, userLongitude, "demand_details")))
    }
  }

  companion object
}
