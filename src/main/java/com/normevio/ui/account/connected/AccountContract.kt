/*
 * Declares the two sides of the connected account screen's model-view-presenter pair. Presenter
 * extends BaseStatefulPresenter<View>, so it is bound to a View and has saved state. Presenter
 * methods are entry points for lifecycle and user events: init, resume, refresh, clicks, search,
 * and profile or user selection. View methods are the rendering commands it can issue in reply,
 * mostly paired show/hide calls that toggle sections (achievements, ratings, missions, supplier
 * section, categories, placeholders). These interfaces fix no call order.
 */
package com.normevio.ui.account.connected

import com.normevio.domain.model.supplier.workingZone.WorkingZone
import com.normevio.domain.model.user.Profile
import com.normevio.domain.model.user.User
import com.normevio.models.SupplierCategory
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView
import java.util.Date

interface AccountContract {

    interface View : BaseView {
        fun goToSettings()

        fun showAvatar(profile: Profile)

        /**
         * Either bound may be null, so implementations must handle an open or missing start or
         * end.
         */
        fun showDateRange(start: Date?, end: Date?)

        fun showAchievements()

        fun hideAchievements()

        fun showLeadBadge()

        /**
         * The three flags are passed separately from the profile, so the header can be drawn
         * differently for the same profile.
         */
        fun showProfileHeader(
            profile: Profile,
            isEnabled: Boolean,
            hasProfile: Boolean,
            isFullProfileEnabled: Boolean
        )

        /**
         * Takes the same hasProfile and isFullProfileEnabled flags as showProfileHeader, plus
         * ownership, mission count and whether demands are shown.
         */
        fun showProfileDetails(
            profile: Profile,
            isOwnProfile: Boolean,
            totalAchievedMissions: Int,
            hasProfile: Boolean,
            isFullProfileEnabled: Boolean,
            showDemands: Boolean
        )

        fun hideEmptyState()

        fun hideAvatar()

        /**
         * Favourite state is only meaningful when isLoggedUserProfile is false, since it is passed
         * together with the own-profile flag.
         */
        fun showActions(isLoggedUserProfile: Boolean, isFavorite: Boolean)

        fun showName(supplierName: String, isSupplier: Boolean)

        fun showAddress(streetName: String, streetNumber: String, city: String)

        fun showEmptyState()

        fun showRatings()

        fun hideRatings()

        fun showUser(user: User, isEmployee: Boolean)

        fun showRetry()

        /**
         * isEditMode lets the same call render categories as read-only or editable, with
         * selectedCategories marking the current choice.
         */
        fun showProfileCategories(
            isEditMode: Boolean,
            profile: Profile,
            selectedCategories: List<SupplierCategory>
        )

        fun showBio(bio: String)

        fun hideShareProfileButton()

        fun showMessage(message: String)

        fun hideSupplierSection()

        fun showMissions()

        fun showSupplierSection()

        /**
         * The zone name is passed apart from the WorkingZone object, so the caller decides the
         * label text.
         */
        fun showWorkingZone(isEditMode: Boolean, zoneName: String, workingZone: WorkingZone)

        fun hideMissions()

        fun hideProfileCategories()

        fun setRemoveContactLoading(isLoading: Boolean)

        fun hideError()

        fun showDemandsPlaceholder()

        fun hideDemandsPlaceholder()

        fun showProfilePlaceholder()

        fun hideProfilePlaceholder()

        fun setLoading2(isLoading: Boolean)

        fun showTitle(address: String)
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun onInit()

        fun onRefreshUnavailability()

        fun onLoginClicked()

        fun onLogoutClicked()

        fun onSupplierClicked()

        fun onDemandsClicked()

        fun onProfileUpdated(profile: Profile)

        fun onStatsClicked()

        fun onResume()

        fun onEditClicked()

        fun onWorkingZoneClicked()

        fun onCategoryClicked()

        fun onRefresh()

        fun onSearchSubmitted(searchText: String)

        fun onSettingsClicked()

        fun onBackClicked()

        fun onGuestClicked()

        /**
         * isLoggedUserProfile travels with the selected profile, so the presenter need not work
         * out ownership itself.
         */
        fun onProfileSelected(user: Profile, isLoggedUserProfile: Boolean)

        fun onProfileClicked()

        fun onUserSelected(user: User)
    }
}
