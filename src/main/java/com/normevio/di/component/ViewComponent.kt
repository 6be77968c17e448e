/*
 * Declares one inject overload per screen, forty-five in all, covering both activities and
 * fragments, each taking the concrete screen type. A screen obtains the component through
 * activityViewComponent or fragmentViewComponent and passes itself to the matching overload.
 * Because inject sets the presenter, it has to run before the screen first reads that presenter.
 * Both accessors return null when the application context is not an App, so a call written as
 * component?.inject(this) then does nothing.
 */
package com.normevio.di.component

import com.normevio.ui._templates.mvp.TodoActivity
import com.normevio.ui.account.connected.AccountFragment
import com.normevio.ui.account.guest.GuestPlaceHolderFragment
import com.normevio.ui.apply.customer.ApplyCustomerFragment
import com.normevio.ui.apply.customer.privateDemandIntro.PrivateDemandIntroActivity
import com.normevio.ui.apply.supplier.ApplyFragment
import com.normevio.ui.apply.supplier.demandList.privateList.PrivateDemandsFragment
import com.normevio.ui.apply.supplier.demandList.publicList.PublicDemandsFragment
import com.normevio.ui.bankAccount.BankAccountActivity
import com.normevio.ui.benefits.BenefitsActivity
import com.normevio.ui.bio.BioPickerActivity
import com.normevio.ui.booking.BookingActivity
import com.normevio.ui.commentPicker.CommentPickerActivity
import com.normevio.ui.contacts.ContactsActivity
import com.normevio.ui.conversation.supplier.ConversationsFragment
import com.normevio.ui.creditCard.CreditCardActivity
import com.normevio.ui.crossSell.CrossSellActivity
import com.normevio.ui.deepLinkDispatcher.DeepLinkDispatcherActivity
import com.normevio.ui.demandLeadRefuse.DemandLeadRefuseActivity
import com.normevio.ui.fieldOfExpertise.details.FieldOfExpertiseUserDetailActivity
import com.normevio.ui.landing.LandingActivity
import com.normevio.ui.launchScreen.LauncherForkActivity
import com.normevio.ui.launchScreen.slider.LauncherSliderActivity
import com.normevio.ui.legalNotices.LegalNoticesActivity
import com.normevio.ui.listLeadSupplier.ListLeadSupplierActivity
import com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers.SelectMoreLeadSuppliersActivity
import com.normevio.ui.main.MainActivity
import com.normevio.ui.multipleChoiceSurvey.MultipleChoiceSurveyActivity
import com.normevio.ui.onBoarding.OnBoardingActivity
import com.normevio.ui.paymentRequirement.address.PaymentRequirementAddressActivity
import com.normevio.ui.paymentRequirement.confirmation.PaymentRequirementConfirmationActivity
import com.normevio.ui.paymentRequirement.intro.PaymentRequirementIntroActivity
import com.normevio.ui.paymentRequirement.preview.PaymentRequirementPreviewActivity
import com.normevio.ui.phoneNumber.PhoneNumberActivity
import com.normevio.ui.phoneNumberIntro.PhoneNumberIntroActivity
import com.normevio.ui.picturePicker.PicturePickerActivity
import com.normevio.ui.profile.edit.ProfileEditActivity
import com.normevio.ui.requestService.RequestServiceActivity
import com.normevio.ui.settings.SettingsActivity
import com.normevio.ui.supplierCategories.SupplierCategoriesActivity
import com.normevio.ui.switcher.intro.SwitcherIntroActivity
import com.normevio.ui.trustPilot.TrustPilotActivity
import com.normevio.ui.unavailability.UnavailabilityActivity
import com.normevio.ui.wizard.tips.TipsActivity
import com.normevio.ui.workingZone.WorkingZoneActivity

/**
 * Type returned by both view-component extensions. Each inject sets the screen's presenter (and its
 * permission manager where it has one) from the presenters this component holds.
 */
interface ViewComponent {
    /**
     * Overloads are picked at compile time from the argument's static type. A subclass of a listed
     * screen therefore binds to its parent's overload, and a screen type with neither its own
     * overload nor a listed parent does not compile.
     */
    fun inject(bioPickerActivity: BioPickerActivity)

    fun inject(paymentRequirementConfirmationActivity: PaymentRequirementConfirmationActivity)

    fun inject(paymentRequirementIntroActivity: PaymentRequirementIntroActivity)

    fun inject(launcherSliderActivity: LauncherSliderActivity)

    fun inject(tipsActivity: TipsActivity)

    fun inject(profileEditActivity: ProfileEditActivity)

    fun inject(bookingActivity: BookingActivity)

    fun inject(crossSellActivity: CrossSellActivity)

    fun inject(landingActivity: LandingActivity)

    /**
     * Fragment overloads are reached through fragmentViewComponent, which reads context and so
     * yields null before the fragment is attached. A call made before attachment therefore never
     * reaches this method.
     */
    fun inject(accountFragment: AccountFragment)

    fun inject(privateDemandIntroActivity: PrivateDemandIntroActivity)

    /**
     * Fragment overload: as with AccountFragment, it is reachable only once the fragment has a
     * context.
     */
    fun inject(privateDemandsFragment: PrivateDemandsFragment)

    fun inject(multipleChoiceSurveyActivity: MultipleChoiceSurveyActivity)

    fun inject(settingsActivity: SettingsActivity)

    fun inject(requestServiceActivity: RequestServiceActivity)

    fun inject(supplierCategoriesActivity: SupplierCategoriesActivity)

    fun inject(creditCardActivity: CreditCardActivity)

    fun inject(listLeadSupplierActivity: ListLeadSupplierActivity)

    fun inject(demandLeadRefuseActivity: DemandLeadRefuseActivity)

    fun inject(trustPilotActivity: TrustPilotActivity)

    fun inject(picturePickerActivity: PicturePickerActivity)

    /**
     * Fragment overload: reachable through fragmentViewComponent only after the fragment is
     * attached and has a context.
     */
    fun inject(conversationsFragment: ConversationsFragment)

    fun inject(commentPickerActivity: CommentPickerActivity)

    fun inject(fieldOfExpertiseUserDetailActivity: FieldOfExpertiseUserDetailActivity)

    fun inject(paymentRequirementAddressActivity: PaymentRequirementAddressActivity)

    fun inject(paymentRequirementPreviewActivity: PaymentRequirementPreviewActivity)

    fun inject(launcherForkActivity: LauncherForkActivity)

    fun inject(phoneNumberActivity: PhoneNumberActivity)

    fun inject(onBoardingActivity: OnBoardingActivity)

    /**
     * Fragment overload: before attachment the component lookup yields null, so this is not
     * reached.
     */
    fun inject(guestPlaceHolderFragment: GuestPlaceHolderFragment)

    /**
     * Fragment overload: as above, it needs an attached fragment for the component lookup to
     * return non-null.
     */
    fun inject(applyCustomerFragment: ApplyCustomerFragment)

    /**
     * Fragment overload: reachable only once the fragment's context, and so the App, can be read.
     */
    fun inject(applyFragment: ApplyFragment)

    /**
     * Fragment overload: like the other fragments, it gets no component until the fragment is
     * attached.
     */
    fun inject(publicDemandsFragment: PublicDemandsFragment)

    fun inject(benefitsActivity: BenefitsActivity)

    fun inject(legalNoticesActivity: LegalNoticesActivity)

    fun inject(todoActivity: TodoActivity)

    fun inject(contactsActivity: ContactsActivity)

    fun inject(selectMoreLeadSuppliersActivity: SelectMoreLeadSuppliersActivity)

    fun inject(phoneNumberIntroActivity: PhoneNumberIntroActivity)

    fun inject(mainActivity: MainActivity)

    fun inject(switcherIntroActivity: SwitcherIntroActivity)

    fun inject(workingZoneActivity: WorkingZoneActivity)

    fun inject(deepLinkDispatcherActivity: DeepLinkDispatcherActivity)

    fun inject(unavailabilityActivity: UnavailabilityActivity)

    /**
     * A new screen needs its own overload added here; without one, there is no path that sets its
     * presenter.
     */
    fun inject(bankAccountActivity: BankAccountActivity)
}
