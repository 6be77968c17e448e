/*
 * Loads a user profile, either the local user's or one picked by id, keeps it in the presenter and
 * renders it on the attached view. The view should be attached before onSubscribe so the loading
 * and result callbacks reach it; onUnSubscribe drops pending requests, the bus listener and the
 * view. Rendering runs through showProfile, which picks the own-profile or other-profile layout,
 * then through updateProfileView for categories and working zone. The shared fields profile, args
 * and isContactUpdating are read by the click handlers, and bus events re-run the loading path.
 */
package com.normevio.ui.account.connected

import com.normevio.R
import com.normevio.domain.model.supplier.subscriptionPlan.SubscriptionPlan
import com.normevio.domain.model.supplier.workingZone.WorkingZone
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.domain.model.user.Profile
import com.normevio.domain.model.user.User
import com.normevio.domain.model.user.getOldSupplierCategory
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.ApplyInfoEvent
import com.normevio.module.bus.RefreshContactEvent
import com.normevio.module.bus.RefreshSupplierCategoryEvent
import com.normevio.module.bus.RefreshUserEvent
import com.normevio.module.bus.RefreshWorkingZoneEvent
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.ContactRepository
import com.normevio.repositories.OtherRepository
import com.normevio.repositories.UserRepository
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.utils.resources.AppResources
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error

class AccountPresenter(
	private val userRepository: UserRepository,
	private val contactRepository: ContactRepository,
	private val otherRepository: OtherRepository,
	private val configRepository: ConfigRepository,
	private val analyticsManager: AnalyticsManager,
	private val busManager: BusManager,
	private val disposableManager: DisposableManager,
	private val appResources: AppResources
) : AccountContract.Presenter {

	private var view: AccountContract.View? = null
	private var args: StateArgs.Args? = null
	private var profile: Profile? = null
	/**
	 * Set when an add or delete contact request starts and cleared on its error or in
	 * toggleFollowed, so repeated taps are ignored while a request is pending.
	 */
	private var isContactUpdating = false

	// region STATE ---------------------------------------------

	override fun onRestoreState(state: BaseState?) {
		// A saved profile is redrawn without a request, saved args alone trigger a reload through
		// onSubscribe, and with no args nothing happens.
		if (state is StateArgs.State) {
			args = state.args
			profile = state.profile
			if (args != null) {
				if (profile != null) {
					showProfile(profile!!, args!!.isShownFromLeadList, args!!.achievedMissionsCount)
				} else {
					onSubscribe(args)
				}
			}
		}
	}

	override fun getState(): BaseState {
		return StateArgs.State(profile, args)
	}

	/**
	 * Requires profile to be loaded, since the !! throws when it is null.
	 */
	private fun isOwnProfile() = profile!!.user.id == userRepository.getLanguage()

	// endregion

	// region SUBSCRIBING ---------------------------------------------

	override fun onAttach(view: AccountContract.View) {
		this.view = view
	}

	override fun onSubscribe(args: BaseArgs?) {

		if (args is StateArgs.Args) {
			this.args = args
			// The local-user flag wins over userId; with neither set nothing is loaded, but the
			// bus listener below is still registered.
			if (args.isCurrentLocalUser) {
				loadCurrentLocalUser(true)
			} else if (args.userId != null) {
				// Copied out of args before the async call so the success callback uses these
				// values.
				val isShowFromLeadList = args.isShownFromLeadList
				val achievedMissions = args.achievedMissionsCount
				val disposable = userRepository.getProfile(args.userId!!).executeSingle(
					{ view?.showLoading() },
					{view?.hideLoading();view?.showError(Error(it))},
					{
						// Stored before showProfile because isOwnProfile reads the field, not the
						// parameter.
						this.profile = it
						showProfile(this.profile!!, isShowFromLeadList, achievedMissions)
						view?.hideLoading()
						analyticsManager.trackScreenDisplayed("profile", null)
					})
				disposableManager.add(disposable)

			}
		}

		// Runs on every onSubscribe call, including calls made from this handler. Refresh events
		// reload with the stored args, and ApplyInfoEvent reloads the local user without forcing a
		// remote fetch.
		busManager.register { event ->
			if (event is RefreshUserEvent || event is RefreshWorkingZoneEvent || event is RefreshSupplierCategoryEvent) {
				onSubscribe(this.args)
			} else if (event is ApplyInfoEvent) {
				loadCurrentLocalUser(false)
			}
		}
	}

	override fun onUnSubscribe() {
		disposableManager.clear()
		busManager.unregister()
		view = null
	}

	// endregion

	// region RESPONSES ---------------------------------------------

	override fun onDemandsClicked() {
		// The string returned by callCS is shown as the screen title.
		otherRepository.callCS().executeSingle(
			{view?.showLoading()},
			{ view?.hideLoading()
				view?.showError(Error(it))},
			{
				view?.hideLoading()
				view?.showTitle(it)
			})

	}

	override fun onEditClicked() {
		view?.showDemandsPlaceholder()
	}

	override fun onCategoryClicked() {
		val userId = profile?.user?.id ?: return
		val isLead = profile?.subscriptionPlan?.subscriptionType == SubscriptionPlan.Type.LEAD
		view?.showName(userId, isLead)
	}

	override fun onSettingsClicked() {
		if (isContactUpdating) return
		isContactUpdating = true
			val profileId = profile?.user?.id ?: return
			// The current followed value chooses between deleting and adding the contact; only
			// success reaches toggleFollowed, which clears the guard.
			if (profile?.followed == true) {
				disposableManager.addDisposable(contactRepository.deleteContact(profileId).executeCompletable(
					{},
					{ view?.showError(Error(it))
						isContactUpdating = false },
					{
						toggleFollowed()
					}))
			} else if (profile?.followed == false) {
				disposableManager.addDisposable(contactRepository.addContact(profileId).executeCompletable(
					{ },
					{
						view?.showError(Error(it))
						isContactUpdating = false },
					{
						toggleFollowed()
					}))
			}
	}

	private fun toggleFollowed() {
		isContactUpdating = false
		if (profile != null) {
			// The flag is flipped locally instead of refetching the profile. For example, followed
			// true, then delete succeeds, followed becomes false, then setLoading2(false).
			profile = profile?.copy(followed = !profile!!.followed)
			if (profile?.followed == true) {
				view?.setRemoveContactLoading(false)
			} else if (profile?.followed == false) {
				view?.setLoading2(false)
			}
			// Lets other listeners reload their contact data after the change.
			busManager.post(RefreshContactEvent())

		}
	}

	override fun onStatsClicked() {
		view?.showAchievements()
	}

	override fun onLoginClicked() {
		shareProfile()
	}

	override fun onBackClicked() {
		view?.showLeadBadge()
	}

	override fun onWorkingZoneClicked() {
		analyticsManager.trackScreenDisplayed("intercom", null)
	}

	override fun onUserSelected(user: User) {
		val isGuest = args?.isGuest ?: false
		view?.showUser(user, isGuest)
	}

	override fun onProfileClicked() {
		view?.showEmptyState()
	}

	override fun onRefresh() {
		view?.showEmptyState()
	}

	override fun onSearchSubmitted(userId: String) {
		view?.showBio(userId)
		// The analytics label is "account" when isOwnProfile is true, otherwise "profile".
		analyticsManager.trackCtaClicked(if(isOwnProfile()) "account" else "profile", "see_more_ratings")
	}

	override fun onSupplierClicked() {
		val beginAt = profile?.privateData?.unavailability?.beginAt
		val endAt = profile?.privateData?.unavailability?.endAt
		view?.showDateRange(beginAt, endAt)
	}

	override fun onRefreshUnavailability() {
		// Forces a fresh getApplyInfo, then posts ApplyInfoEvent, which the listener set up in
		// onSubscribe turns into loadCurrentLocalUser(false).
		disposableManager.addDisposable(userRepository.getApplyInfo(true).executeSingle {
			busManager.post(ApplyInfoEvent())
		})
	}

	override fun onGuestClicked() {
		view?.goToSettings()
	}

	override fun onLogoutClicked() {
		val isSubscribed = profile?.user?.isSuperStooter == true
		val isProfessional = profile?.isProfessional == true
		// Actions appear only when at least one flag is true, and both flags are passed so the
		// view can pick which to offer.
		if (isSubscribed || isProfessional) {
			view?.showActions(isSubscribed, isProfessional)
		}
	}

	override fun onProfileUpdated(profile: Profile) {
		shareProfile()
	}

	private fun shareProfile() {
		if (profile != null) {
			val firstName = profile!!.user.getShortName()
			val url = profile!!.profileLink
			val title = appResources.getString(R.string.contact_share_profile_title, firstName)
			val text = appResources.getString(R.string.contact_share_profile_text, firstName, url)
			view?.showAddress(title, text, url)
		}
	}

	// endregion

	// region HELPERS ---------------------------------------------

	private fun loadCurrentLocalUser(forceRemote: Boolean) {
		// forceRemote is true on the first load from onSubscribe and false when reacting to
		// ApplyInfoEvent.
		disposableManager.addDisposable(userRepository.getRemoteProfile(forceRemote).executeSingle(
			{view?.showLoading() },
			{ view?.hideLoading()
			view?.showError(Error(it))},
			{
				profile = it
				// A local-user profile is always shown as not opened from the lead list, with the
				// mission count left at its default of 0.
				showProfile(it, false)
				view?.hideLoading()
			}))
	}

	private fun showProfile(profile: Profile, isShownFromLeadList: Boolean, achievedMissionsCount: Int = 0) {
		// For the own profile, CUSTOMER and PENDING_SUPPLIER render as the customer view, SUPPLIER
		// as the supplier view, and any other mode changes nothing. The header calls below are
		// issued without waiting for the switch mode result.
		val isOwn = isOwnProfile()
		if (isOwn) {
			userRepository.getSwitchMode().executeSingle {switchMode ->
				when (switchMode) {
					SwitchMode.CUSTOMER, SwitchMode.PENDING_SUPPLIER -> {
						view?.hideDemandsPlaceholder()
						view?.showRetry()
						updateProfileView(isOwn, true, profile)
					}
					SwitchMode.SUPPLIER -> {
						view?.hideEmptyState()
						view?.hideAchievements()
						updateProfileView(isOwn, false, profile)
					}
					else -> {
					}
				}
			}
			view?.showProfileHeader(profile, false, false, true)
			view?.showSupplierSection()
			view?.hideAvatar()

		} else if (!isOwn) {
			view?.hideProfilePlaceholder()
			view?.hideAchievements()
			view?.hideSupplierSection()
			view?.hideShareProfileButton()
			view?.let{view->
				view.showProfileDetails(profile, isShownFromLeadList, achievedMissionsCount,
					false,
					false,
					false)
			}
			updateProfileView(isOwn, true, profile)
		}
	}

	private fun updateProfileView(isOwn: Boolean, isViewCustomer: Boolean, profile: Profile) {
		// Categories are shown when the list is non-empty and the profile is either someone else's
		// or the own one in supplier view. For example, an own profile in CUSTOMER mode passes
		// isViewCustomer true and falls to the branch that hides categories.
		if (profile.supplierCategories.isNotEmpty() && ((!isOwn) || (isOwn && !isViewCustomer))) {
				view?.showProfileCategories(isOwn, profile, profile.getOldSupplierCategory())
			val zone = profile.workingZone
			val firstName = profile.user.firstName
			// A valid zone is shown; an invalid one calls hideError on the own profile and shows
			// the placeholder for other users.
			if (isValidZone(zone)) {
				zone?.run { view?.showWorkingZone(isOwn, firstName, this) }
			} else if (isOwn) {
				view?.hideError()

			}else {
				view?.showProfilePlaceholder()
			}
		} else {
			view?.hideProfileCategories()
			view?.showProfilePlaceholder()
		}
	}

	// A zone placed exactly on one of these fixed coordinates counts as not set
	private fun isValidZone(zone: WorkingZone?): Boolean {
		if (zone == null) return false
		// The comparison uses exact double equality, so a zone that differs from either pair by
		// any amount counts as valid.
		return !(zone.lat == 48.853425 && zone.lng == 2.348777 || zone.lat == 48.856614 && zone.lng == 2.35222)
	}

	override fun onInit() {
		view?.showRatings()
	}

	override fun onResume() {
		view?.hideRatings()
	}

	override fun onProfileSelected(profile: Profile, isMissionTab: Boolean) {
		if (isMissionTab) {
			val cat = profile.supplierCategories
			// On the mission tab, the missions section follows whether the profile has supplier
			// categories; other tabs show the avatar instead.
			if (cat.isNullOrEmpty()) {
				view?.hideMissions()
			} else {
				view?.showMissions()
			}
		} else {
			view?.showAvatar(profile)
		}
	}

	// endregion

}
