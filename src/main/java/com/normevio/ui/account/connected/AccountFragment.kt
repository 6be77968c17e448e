/*
 * Shows a user's account screen as the view side of an account contract: a presenter is injected
 * in onCreate, attached in onViewCreated and then either subscribed with the fragment args or
 * handed the state saved by onSaveInstanceState. The presenter drives the screen by calling the
 * view methods here, which either show or hide sections of the layout or start other activities.
 * Every click is forwarded back to a presenter method. bindProfile fills the parts shared by the
 * own-account header (showProfileHeader) and another profile's details (showProfileDetails), and
 * setVisible toggles groups of views. Activity results with request code 200 refresh the
 * unavailability state, and any result that carries a confirm message shows that message.
 */
package com.normevio.ui.account.connected

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.normevio.R
import com.normevio.di.component.ViewComponent
import com.normevio.di.fragmentViewComponent
import com.normevio.domain.model.supplier.subscriptionPlan.SubscriptionPlan
import com.normevio.domain.model.supplier.workingZone.WorkingZone
import com.normevio.domain.model.user.Profile
import com.normevio.domain.model.user.User
import com.normevio.domain.model.user.activePackageIds
import com.normevio.domain.model.user.getOldRatings
import com.normevio.domain.model.user.toOldUser
import com.normevio.extension.getSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.lazyFragmentArgs
import com.normevio.extension.putFragmentArgs
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGroupOnClickListener
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.models.SupplierCategory
import com.normevio.models.wizard.answer.Coordinates
import com.normevio.ui.contacts.ContactsActivity
import com.normevio.ui.fieldOfExpertise.list.FieldOfExpertiseUserListActivity
import com.normevio.ui.fieldOfExpertise.top.FieldOfExpertiseTopActivity
import com.normevio.ui.legalNotices.LegalNoticesActivity
import com.normevio.ui.profile.ProfileFullScreenMapActivity
import com.normevio.ui.profile.edit.ProfileEditActivity
import com.normevio.ui.profile.evaluations.EvaluationsActivity
import com.normevio.ui.requestService.RequestServiceActivity
import com.normevio.ui.settings.SettingsActivity
import com.normevio.ui.sponsorship.SponsorshipActivity
import com.normevio.ui.supplierCategories.SupplierCategoriesActivity
import com.normevio.ui.switcher.intro.SwitcherIntroActivity
import com.normevio.ui.unavailability.UnavailabilityActivity
import com.normevio.ui.workingZone.WorkingZoneActivity
import com.normevio.utils.Utils
import com.normevio.utils.UtilsCall
import com.normevio.utils.UtilsDateTime
import com.normevio.utils.UtilsShare
import com.normevio.utils.UtilsSupport
import com.normevio.views.atoms.DoubleCenteredButtons
import com.normevio.views.atoms.TagView
import com.normevio.views.atoms.avatarDetail.AvatarBadgesClickListener
import com.normevio.views.base2.BaseFragment
import com.normevio.views.base2.Error
import com.normevio.views.dialog.help.HelpBottomSheetDialogFragment
import com.normevio.views.listeners.OnSingleClickListener
import kotlinx.android.synthetic.main.fragment_account_overview.*
import org.joda.time.DateTime
import java.util.Date
import javax.inject.Inject

/**
 * Also acts as the help bottom sheet's listener, because showName registers this fragment on the
 * sheet it opens.
 */
class AccountFragment : BaseFragment(), AccountContract.View,
    HelpBottomSheetDialogFragment.Listener {
    /**
     * Set by injection in onCreate; as a lateinit, reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: AccountContract.Presenter

    /**
     * Read lazily from the fragment arguments stored by newInstance: first in onViewCreated when
     * there is no saved state, and again in onPrepareOptionsMenu.
     */
    private val args by lazyFragmentArgs<StateArgs.Args>()

    override val fragmentLayout: Int get() {
        return R.layout.fragment_account_overview
    }

    //region Error
    override public fun showError(error: Error) {
        // Delegates to the base fragment's error handling.
        handleError(error)
    }

    override public fun hideError() {
        // Shows the map block in an error form: the address text is cleared and the error text is
        // visible.
        profileMapVw.setVisible()
        profileMapDelimiterVw.setVisible()
        profileMapVw.addressTxtVw.text = null
        profileMapVw.errorTxtVw.visibility = View.VISIBLE
        // Replaces any click listener set earlier. A later showWorkingZone call installs its own
        // listener in turn, so the most recent call decides where a tap goes.
        profileMapVw.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                context?.let { startActivity(WorkingZoneActivity.createIntent(it, "profile")) }
            }
        })
    }
    //endregion

    public override fun showLoading() {
        loadingVw.setLoading(true)
    }

    public override fun hideLoading() {
        loadingVw.setLoading(false)
    }

    public override fun showRatings() {
        // Each navigation method wraps startActivity in context?.let, so nothing starts while the
        // fragment is detached and context is null.
        context?.let { startActivity(ContactsActivity.createIntent(it)) }
    }

    public override fun hideRatings() {
        context?.let { startActivity(Intent(context, LegalNoticesActivity::class.java)) }
    }

    public override fun showEmptyState() {
        context?.let { startActivity(SwitcherIntroActivity.createIntent(it, "profile")) }
    }

    public override fun hideEmptyState() {
        // Sets up the shared switch banner with the supplier title and the switch-to-customer
        // icon, tapping it calls presenter.onRefresh. hideDemandsPlaceholder sets up the same view
        // the other way, so whichever runs last decides its content.
        with((switchBannerVw)) {
            findViewById<ImageView>(R.id.icon).apply {
                contentDescription = context.getString(R.string.switch_banner_profile_supplier_title)
                setImageResource(R.drawable.ic_switch_to_customer)
            }
            findViewById<TextView>(R.id.titleTxtVw).setText(R.string.switch_banner_profile_supplier_title)
            setOnSingleClick { presenter.onRefresh() }
        }
        switchBannerVw.setVisible()
    }

    /**
     * Header for the connected user's own account: the action bar is set as the home tab and the
     * avatar is bound with zero evaluations.
     */
    public override fun showProfileHeader(
        profile: Profile,
        isEnabled: Boolean,
        hasProfile: Boolean,
        isFullProfileEnabled: Boolean
    ) {
        updateActionBar(true)
        bindProfile(profile, 0)

        // The availability tag appears only for LEAD subscription plans. A null plan or any other
        // type hides the whole group.
        if (profile.subscriptionPlan?.subscriptionType == SubscriptionPlan.Type.LEAD) {
            unavailabilityGrp.setVisible()
            // A missing privateData or unavailability counts as available, so the tag turns GREEN.
            val hasUnavailability =
                profile.privateData?.unavailability?.isUnavailable() ?: false
            if (hasUnavailability) {
                unavailabilityTagTxtVw.setStyle(TagView.TagStyle.RED)
                unavailabilityTagTxtVw.text =
                    getString(R.string.profile_availability_unavailable)
            } else {
                unavailabilityTagTxtVw.setStyle(TagView.TagStyle.GREEN)
                unavailabilityTagTxtVw.text =
                    getString(R.string.profile_availability_available)
            }
            unavailabilityGrp.setGroupOnClickListener { presenter.onSupplierClicked() }
        } else {
            unavailabilityGrp.setGone()
        }

        // Left is edit (presenter.onEditClicked) and right is sponsorship
        // (presenter.onStatsClicked). hasProfile is fixed to false here and the separator is on.
        setupDoubleButtons(
            isEnabled,
            false,
            true,
            resources.getDrawable(R.drawable.ic_edit_profile, null),
            getString(R.string.edit),
            resources.getDrawable(R.drawable.ic_sponsorship, null),
            getString(R.string.profile_menu_sponsorship),
            object : DoubleCenteredButtons.Listener {
                override fun onRightClicked() {
                    presenter.onStatsClicked()
                }

                override fun onLeftClicked() {
                    presenter.onEditClicked()
                }
            })
    }

    fun setupDoubleButtons(
        isEnabled: Boolean,
        hasProfile: Boolean,
        addSeparator: Boolean,
        drawableLeft: Drawable?,
        stringLeft: String?,
        drawableRight: Drawable?,
        stringRight: String?,
        doubleCenteredButtonsListener: DoubleCenteredButtons.Listener
    ) {
        // The listener is attached before the buttons are built, so it is in place as soon as they
        // exist. The fixed 0, -1 and null arguments go to setupButtons unchanged.
        doubleCenteredButtonsVw.setListener(doubleCenteredButtonsListener)
        doubleCenteredButtonsVw.setupButtons(
            isEnabled, hasProfile, addSeparator,
            drawableLeft, stringLeft, 0,
            drawableRight, stringRight, 0,
            -1, null, null
        )
        // After setupButtons has taken isEnabled, both centered buttons are set to enabled
        // explicitly.
        doubleCenteredButtonsVw.setCenteredButtonLeftEnabled(true)
        doubleCenteredButtonsVw.setCenteredButtonRightEnabled(true)
    }

    public override fun setLoading2(isLoading: Boolean) {
        val drawable = resources.getDrawable(R.drawable.ic_unlike_profil, null)
        val title = getString(R.string.profile_add_contact)

        // Same icon and title as an unfollowed profile in showProfileDetails, so the button keeps
        // its look while loading.
        doubleCenteredButtonsVw.centeredButtonLeft.setButtonContent(
            isLoading, drawable, title,
            0
        )
    }

    public override fun setRemoveContactLoading(isLoading: Boolean) {
        val drawable = resources.getDrawable(R.drawable.ic_like_profil, null)
        val title = getString(R.string.profile_remove_contact)

        // Same icon and title as a followed profile in showProfileDetails.
        doubleCenteredButtonsVw.centeredButtonLeft.setButtonContent(
            isLoading, drawable, title,
            0
        )
    }

    //region Connected profile
    public override fun showWorkingZone(isCurrentUser: Boolean, firstName: String, workingZone: WorkingZone) {
        // The city falls back to an empty string when null, and lat/lng are wrapped into
        // Coordinates for the map.
        profileMapVw.setVisible()
        profileMapDelimiterVw.setVisible()
        profileMapVw.setWorkingZone(
            workingZone.city ?: "",
            Coordinates(workingZone.lat, workingZone.lng),
            firstName,
            workingZone.radius,
            false,
            childFragmentManager
        )
        // A tap on the connected user's own map opens WorkingZoneActivity so the zone can be
        // edited. For anyone else it opens a full-screen map with the same city, coordinates,
        // first name and radius, which this listener captures.
        profileMapVw.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                context?.let {
                    startActivity(
                        if (isCurrentUser)
                            WorkingZoneActivity.createIntent(it, "profile")
                        else
                            ProfileFullScreenMapActivity.newIntent(
                                it,
                                workingZone.city ?: "",
                                Coordinates(workingZone.lat, workingZone.lng),
                                firstName,
                                workingZone.radius
                            )
                    )
                }
            }
        })
    }

    public override fun onChatSupportRequested() {
        // Forwards this callback to presenter.onWorkingZoneClicked.
        presenter.onWorkingZoneClicked()
    }

    public override fun showName(userId: String, showContactUs: Boolean) {
        // Opens the help bottom sheet in the child fragment manager under the tag
        // "helpBottomSheetTag", with this fragment as its listener.
        val fragment = HelpBottomSheetDialogFragment.newInstance(userId, showContactUs)
        fragment.listener = this
        fragment.show(childFragmentManager, "helpBottomSheetTag")

    }

    public override fun showTitle(address: String) {
        // Passes the given string to UtilsCall.dial.
        context?.let { UtilsCall.dial(it, address) }
    }

    public override fun onCallSupportRequested() {
        // Forwards this callback to presenter.onDemandsClicked.
        presenter.onDemandsClicked()
    }

    public override fun showActions(isSuperStooter: Boolean, hasProBadge: Boolean) {
        // Builds the badge message. If both flags are true it reads super-stooter text, a blank
        // line, then pro text. If only hasProBadge is true it is the pro text alone, with no
        // leading blank line.
        val sb = StringBuilder()
        if (isSuperStooter) {
            sb.append(getString(R.string.profile_badges_super_stooter_description))
        }
        if (hasProBadge) {
            if (isSuperStooter) sb.append("\n\n")
            sb.append(getString(R.string.profile_badges_pro_description))
        }
        // With both flags false the builder stays empty, so no dialog opens.
        if (sb.isNotBlank()) {
            context?.let {
                AlertDialog.Builder(it)
                    .setTitle(R.string.profile_badges_more_info_title)
                    .setMessage(sb)
                    .setPositiveButton(R.string.OK) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }
    //endregion

    //region User profile
    public override fun showLeadBadge() {
        context?.let { UtilsSupport.openFaq(it) }
    }

    public override fun showBio(title: String) {
        context?.let { startActivity(EvaluationsActivity.newIntent(it, title)) }
    }

    public override fun showMissions() {
        // Request code 300 has no branch in onActivityResult. Only a confirm message carried by
        // the result is acted on.
        context?.let { startActivityForResult(FieldOfExpertiseUserListActivity.newIntent(it), 300) }
    }

    public override fun goToSettings() {
        context?.let { startActivity(Intent(context, SettingsActivity::class.java)) }
    }

    public override fun hideMissions() {
        context?.let { startActivityForResult(FieldOfExpertiseTopActivity.createIntent(it), 300) }
    }

    public override fun showProfileCategories(isEmpty: Boolean, profile: Profile, services: List<SupplierCategory>) {
        servicesVw.setVisible()
        // The click callback hands back the same profile and isEmpty the view was bound with.
        servicesVw.bind(services, isEmpty) { presenter.onProfileSelected(profile, isEmpty) }
    }

    public override fun hideProfileCategories() {
        servicesVw.setGone()
    }

    public override fun showAchievements() {
        // Tags the sponsorship screen with the origin "account".
        context?.let { startActivity(Intent(it, SponsorshipActivity::class.java).apply { putExtra("origin_tracking_key", "account") }) }
    }

    public override fun hideAchievements() {
        contactsBannerVw.setGone()
    }

    public override fun showDemandsPlaceholder() {
        // Request code 139 has no branch in onActivityResult apart from the confirm message
        // handling.
        context?.let { startActivityForResult(Intent(it, ProfileEditActivity::class.java), 139) }
    }

    public override fun hideDemandsPlaceholder() {
        // Sets up the shared switch banner with the customer title and the switch-to-supplier
        // icon. Tapping it calls presenter.onProfileClicked.
        with((switchBannerVw)) {
            findViewById<ImageView>(R.id.icon).apply {
                contentDescription = context.getString(R.string.switch_banner_profile_customer_title)
                setImageResource(R.drawable.ic_switch_to_supplier)
            }
            findViewById<TextView>(R.id.titleTxtVw).setText(R.string.switch_banner_profile_customer_title)
            setOnSingleClick { presenter.onProfileClicked() }
        }
        switchBannerVw.setVisible()
    }

    public override fun showUser(user: User, isGuest: Boolean) {
        // The early return keeps requireContext from throwing when the fragment is detached.
        if (context == null) return
        // The origin is read from the raw arguments bundle under its own key, falling back to
        // "profile" when that key is absent.
        val originTrackingKey = arguments?.getString("origin_tracking_key")
            ?: "profile"
        // The fully qualified name selects the request-service screen's StateArgs, not the one in
        // this package.
        val args = com.normevio.ui.requestService.StateArgs.Args(
            user.toOldUser(),
            originTrackingKey,
            isGuest
        )
        startActivity(Intent(requireContext(), RequestServiceActivity::class.java).apply { putIntentArgs(args) })
    }

    public override fun showProfilePlaceholder() {
        profileMapVw.setGone()
        profileMapDelimiterVw.setGone()
    }

    public override fun hideProfilePlaceholder() {
        switchBannerVw.setGone()
    }

    public override fun showDateRange(dateFrom: Date?, dateTo: Date?) {
        // Uses request code 200, so a RESULT_OK from the unavailability screen triggers
        // presenter.onRefreshUnavailability in onActivityResult.
        context?.let { startActivityForResult(UnavailabilityActivity.newIntent(it, false, dateFrom, dateTo, "account"), ACTIVITY_REQ_CODE) }
    }

    public override fun showRetry() {
        contactsBannerVw.setVisible()
    }

    public override fun showProfileDetails(
        profile: Profile,
        isOwnProfile: Boolean,
        totalAchievedMissions: Int,
        hasProfile: Boolean,
        isFullProfileEnabled: Boolean,
        showDemands: Boolean
    ) {
        // Sets the action bar to the non-home form with an up arrow, which onOptionsItemSelected
        // handles through android.R.id.home.
        updateActionBar(false)
        bindProfile(profile, totalAchievedMissions)

        val user = profile.user
        // The ask-service button needs both conditions. A profile with no active package ids hides
        // it even when it belongs to someone else.
        val hasProfilePackages = profile.activePackageIds().isNotEmpty()
        setVisible(
            !isOwnProfile && hasProfilePackages,
            {
                askServiceBtn.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(view: View) {
                        presenter.onUserSelected(user)
                    }
                })
            },
            askServiceBtn
        )

        // This icon and label must match the pairs used while loading; the label names what the
        // click does. An unfollowed profile shows the unlike icon with the add-contact label, which
        // setLoading2 redraws. A followed one shows the like icon with the remove-contact label,
        // which setRemoveContactLoading redraws.
        var drawableLeft = resources.getDrawable(R.drawable.ic_like_profil, null)
        var stringLeft = getString(R.string.profile_remove_contact)
        if (!profile.followed) {
            drawableLeft = resources.getDrawable(R.drawable.ic_unlike_profil, null)
            stringLeft = getString(R.string.profile_add_contact)
        }
        // The availability tag belongs only to the LEAD branch of showProfileHeader, so it is
        // hidden here.
        unavailabilityGrp.setGone()
        // isEnabled comes from hasProfile and there is no separator. Right (share) calls
        // presenter.onProfileUpdated with this profile, and left (follow) calls
        // presenter.onSettingsClicked.
        setupDoubleButtons(
            hasProfile, false, false,
            drawableLeft, stringLeft,
            resources.getDrawable(R.drawable.ic_share_profile, null), getString(R.string.share),
            object : DoubleCenteredButtons.Listener {
                override fun onRightClicked() {
                    presenter.onProfileUpdated(profile)
                }

                override fun onLeftClicked() {
                    presenter.onSettingsClicked()
                }
            }
        )
    }

    public override fun showSupplierSection() {
        aboutVw.setVisible()
        // The three lambdas are passed in the order setListeners takes them.
        aboutVw.setListeners(
            { presenter.onCategoryClicked() },
            { presenter.onBackClicked() },
            { presenter.onResume() }
        )
    }

    public override fun hideSupplierSection() {
        aboutVw.setGone()
    }

    public override fun showAddress(title: String, message: String, url: String) {
        // Needs the activity instead of a plain context, so nothing is shared while detached.
        activity?.let { UtilsShare.shareText(it, url, title, message) }
    }

    public override fun showAvatar(profile: Profile) {
        // Opens the category screen for this profile's user id with the origin "FROM_ACCOUNT".
        context?.let { startActivity(SupplierCategoriesActivity.newIntent(it, profile.user.id, "FROM_ACCOUNT")) }
    }

    public override fun hideAvatar() {
        // Shows the share button that onViewCreated hides at first.
        shareProfileCellButton.setVisible()
    }

    public override fun hideShareProfileButton() {
        shareProfileCellButton.setGone()
    }
    //endregion

    //region lifecycle
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects before onViewCreated reads presenter. If fragmentViewComponent is null, the ?.
        // call skips injection.
        fragmentViewComponent?.inject(this)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches the presenter first, then installs the toolbar as the support action bar that
        // updateActionBar later reads.
        presenter.onAttach(this)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)

        // Starts hidden until the presenter calls hideAvatar. A tap calls
        // presenter.onLoginClicked.
        shareProfileCellButton.setGone()
        shareProfileCellButton.setIcon(R.drawable.ic_share_profile_new)
        shareProfileCellButton.setText(R.string.profile_share_action)
        shareProfileCellButton.setOnSingleClick {
            presenter.onLoginClicked()
        }

        // The contacts banner is only configured here. showRetry and hideAchievements toggle it
        // later, and a tap calls presenter.onInit.
        with((contactsBannerVw)) {
            setBackgroundIcon(R.drawable.button_circle_black)
            setText(R.string.profile_contact_title)
            setOnSingleClick { presenter.onInit() }
        }

        // A first creation subscribes with the fragment args. A recreation restores the State
        // saved in onSaveInstanceState instead.
        if (savedInstanceState == null) {
            presenter.onSubscribe(args)
        } else {
            val state = savedInstanceState.getSavedInstance<StateArgs.State>()
            presenter.onRestoreState(state)
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores whatever the presenter reports as its state, which onViewCreated reads back as
        // StateArgs.State.
        outState.putSavedInstance(presenter.getState())
    }

    public override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated into the toolbar, not into the passed menu. Clearing it first keeps
        // repeated calls from adding the items again.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.menu_account)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                // The settings item is handled by presenter.onGuestClicked.
                presenter.onGuestClicked()
                return true
            }
            android.R.id.home -> {
                // Up finishes the host activity. updateActionBar enables the up arrow only when
                // the screen is not the home page.
                activity?.finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    public override fun onPrepareOptionsMenu(menu: Menu) {
        // The settings item is shown only for the current local user. bindProfile invalidates the
        // activity's options menu after each bind, which asks for the menu to be prepared again.
        val item = toolbar.menu.findItem(R.id.action_settings)
        item?.isVisible = args.isCurrentLocalUser
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every request and result code: any non-empty CONFIRM_MESSAGE_KEY extra is shown
        // as a message.
        if (data != null) {
            val message = data.getStringExtra("CONFIRM_MESSAGE_KEY")
            if (message != null && message.isNotEmpty()) {
                showMessage(message)
            }
        }

        // Only code 200 together with RESULT_OK refreshes. For example, the unavailability screen
        // returning RESULT_CANCELED leaves the state as it is.
        if (requestCode == ACTIVITY_REQ_CODE && resultCode == Activity.RESULT_OK) {
            presenter.onRefreshUnavailability()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Unsubscribes with the view it subscribed for, so a view rebuilt from the back stack
        // subscribes again in onViewCreated.
        presenter.onUnSubscribe()
    }
    //endregion

    fun bindProfile(profile: Profile, totalEvaluations: Int) {
        // Both headers share this avatar binding. The empty string, the two nulls and true are
        // passed unchanged, and totalEvaluations is 0 for the own-account header.
        avatarDetailVw.bindData(
            profile.isProfessional,
            profile.user.isSuperStooter,
            profile.hasIdentityVerified,
            profile.user.ratingAverage,
            profile.user.ratingCount,
            profile.user.profilePictureUrl,
            profile.user.shortName,
            profile.birthday,
            profile.workingZone?.city,
            "",
            null, null,
            true,
            totalEvaluations
        )

        // All three badge taps call the same presenter method, presenter.onLogoutClicked.
        avatarDetailVw.setBadgesInfoListener(object : AvatarBadgesClickListener {
            override fun onMoreInfoClick() {
                presenter.onLogoutClicked()
            }

            override fun onSuperStooterClick() {
                presenter.onLogoutClicked()
            }

            override fun onProTagClick() {
                presenter.onLogoutClicked()
            }

        })

        userDemandsStatsVw.updateCounts(
            profile.demandStats.booked,
            profile.demandStats.cancelled
        )

        val achievedDemandsCount = profile.demandsAchievedCount
        // The plural form is chosen by the count, and the count also fills the format argument.
        // For example, 1 picks the singular form and prints 1.
        achievedDemandCountTxtVw.text = resources.getQuantityString(
            R.plurals.profile_achieved_demands_count,
            achievedDemandsCount,
            achievedDemandsCount
        )

        // The seniority text covers the time from createdAt to now. It is left unchanged while the
        // fragment is detached.
        context?.let {
            userCreatedDateTxtVw.text =
                UtilsDateTime.formatElapsed(it, DateTime(profile.createdAt), DateTime(), R.string.profile_user_seniority)
        }
        val bio = profile.bio
        setVisible(!Utils.isNullOrEmpty(bio),
            {
                val title = getString(R.string.profile_bio_title)
                // The `!!` relies on setVisible running this block only when Utils.isNullOrEmpty(bio)
                // returned false.
                bioExpandableLytVw.setData(title, bio!!)
            },
            bioExpandableLytVw, bioExpandableBottomDelimiterVw
        )

        // Only INDIVIDUAL and PROFESSIONAL get a label. Any other status leaves it null, which
        // hides the label and its delimiter below.
        var legalStatusName: String? = null
        when (profile.legalStatus) {
            Profile.LegalStatus.INDIVIDUAL -> legalStatusName = getString(R.string.account_legal_status_individual)
            Profile.LegalStatus.PROFESSIONAL -> legalStatusName = getString(R.string.account_legal_status_professional)
            else -> { /* no-op */ }
        }
        setVisible(
            !Utils.isNullOrEmpty(legalStatusName),
            {
                legalStatusTxtVw.text = legalStatusName
            },
            legalStatusTxtVw, legalStatusBottomDelimiterVw
        )
        // The explanation dialog is attached only when the label is shown.
        if (!Utils.isNullOrEmpty(legalStatusName)) {
            legalStatusTxtVw.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    context?.let { context ->
                        AlertDialog.Builder(context)
                            .setTitle(R.string.account_legal_status_dialog_title)
                            .setMessage(getString(R.string.account_legal_status_dialog_description))
                            .setPositiveButton(R.string.understood) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()
                    }
                }
            })
        }

        // Ratings appear only when ratingCount is above zero. Tapping them passes the user id to
        // presenter.onSearchSubmitted.
        setVisible(
            profile.user.ratingCount > 0,
            {
                ratingVw.bind(
                    profile.user.ratingAverage,
                    profile.user.ratingCount,
                    profile.getOldRatings()
                ) {
                    presenter.onSearchSubmitted(profile.user.id)
                }
            },
            ratingVw
        )

        val phone = profile.trustedElements.phone
        val mail = profile.trustedElements.email
        // Shown when either flag is set. For example, phone true and mail false shows the block
        // and calls setData(true, false).
        setVisible(
            phone || mail,
            {
                trustedElementsVw.setData(phone, mail)
            },
            trustedElementsVw
        )

        // invalidateOptionsMenu runs only while the fragment is added, and the activity is also
        // null-checked.
        avatarDetailVw.requestFocus()
        if (isAdded) activity?.invalidateOptionsMenu()
    }

    fun updateActionBar(isHomePage: Boolean) {
        // The cast requires an AppCompatActivity host. true gives the tab title with no up arrow,
        // and false gives the profile title with the up arrow and the home button enabled.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.let {
            it.title = if (isHomePage) getString(R.string.main_tab_me)
                    else getString(R.string.profile_title_screen)
            it.setDisplayHomeAsUpEnabled(!isHomePage)
            it.setHomeButtonEnabled(!isHomePage)
        }
    }

    fun setVisible(
        visible: Boolean,
        fct: Function0<Unit>,
        vararg views: View
    ) {
        // Sets each view to VISIBLE or GONE, then runs fct only when visible, so the binding code
        // can assume its condition held. For example, setVisible(false, block, a, b) hides a and b
        // and never runs block.
        views.map { it.visibility = if (visible) View.VISIBLE else View.GONE }
        if (visible) fct()
    }

    companion object {
        /**
         * Shared by showDateRange and the refresh branch of onActivityResult.
         */
        private const val ACTIVITY_REQ_CODE = 200

        /**
         * The connected user's own account, as shown in the main screen's tab.
         */
        fun instance(): AccountFragment = newInstance(null, null, false, 0, false)

        /**
         * Stores the parameters as StateArgs.Args in the fragment arguments, which args reads back
         * lazily. instance() passes a null screen and user id, false flags and 0 missions.
         */
        fun newInstance(
            fromScreen: String?,
            userId: String?,
            isEnabled: Boolean,
            totalAchievedMissions: Int,
            hasProfile: Boolean
        ): AccountFragment = AccountFragment().apply {
            // The hasProfile parameter is stored in the args as isGuest.
            putFragmentArgs(
                StateArgs.Args(
                    fromScreen,
                    userId,
                    isEnabled,
                    totalAchievedMissions,
                    isGuest = hasProfile
                )
            )
        }
    }
}
