/*
 * Builds the application-wide object graph from six modules and hands out two subcomponents: one
 * injects screens and one injects a WebSocketService. The constructor chains providers in
 * dependency order: local caches and preferences first, then one shared Retrofit client, then the
 * per-feature API services, remote and local data sources, and finally the repositories and
 * managers. Providers that later code needs are kept in public fields. Every provider is wrapped
 * by DoubleCheck, so nothing is created until the first get(), and from then on that single
 * instance is reused for the life of this component. viewComponent() lays a fresh presenter layer
 * over those shared fields on each call, while ObjectComponentImpl only copies two of them into a
 * service. Instances come from Builder, which must be given the modules before build() runs the
 * constructor.
 */
package com.normevio.di.component;

import android.app.Application;
import android.content.Context;

import com.normevio.datasources.services.apiservices.OtherApiService;
import com.normevio.datasources.services.apiservices.TrustPilotApiService;
import com.normevio.datasources.services.cacheservices.AccountCacheService;
import com.normevio.datasources.services.cacheservices.SkillsCacheService;
import com.normevio.datasources.services.localservices.preferences.LocalPreferences;
import com.normevio.datasources.sources.account.AccountSource;
import com.normevio.datasources.sources.application.ApplicationLocalSource;
import com.normevio.datasources.sources.application.ApplicationRemoteSource;
import com.normevio.datasources.sources.categories.CategorySource;
import com.normevio.datasources.sources.demand.DemandSource;
import com.normevio.datasources.sources.medias.MediaLocalSource;
import com.normevio.datasources.sources.medias.MediaRemoteSource;
import com.normevio.datasources.sources.mock.DataMockSource;
import com.normevio.datasources.sources.other.OtherRemoteSource;
import com.normevio.datasources.sources.payment.PaymentRemoteSource;
import com.normevio.datasources.sources.payment.PaymentStripeSource;
import com.normevio.datasources.sources.trustPilot.TrustPilotRemoteSource;
import com.normevio.datasources.sources.users.UserLocalSource;
import com.normevio.datasources.sources.webSocket.WebSocketRemoteSource;
import com.normevio.di.module.AppModule;
import com.normevio.di.module.AppModule_ProvideAnalyticsManagerFactory;
import com.normevio.di.module.AppModule_ProvideApplicationFactory;
import com.normevio.di.module.AppModule_ProvideBusFactory;
import com.normevio.di.module.AppModule_ProvideContextFactory;
import com.normevio.di.module.AppModule_ProvideDataMockSourceFactory;
import com.normevio.di.module.AppModule_ProvideLocalPreferencesFactory;
import com.normevio.di.module.AppModule_ProvidePermissionManagerFactory;
import com.normevio.di.module.AppModule_ProvidePushNotificationEventManagerFactory;
import com.normevio.di.module.AppModule_ProvideNormevioResourcesFactory;
import com.normevio.di.module.PresenterModule;
import com.normevio.di.module.PresenterModule_ProvideAccountPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideApplyCustomerPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideApplyPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideBankAccountPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideBenefitsContractPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideBioPickerContractPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideBookingConfirmationPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideBookingPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideCommentPickerPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideContactsPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideConversationsPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideCreditCardPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideCrossSellPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideDeepLinkDispatcherPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideFieldOfExpertiseAllPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideFieldOfExpertiseTopPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideFieldOfExpertiseUserDetailPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideFieldOfExpertiseUserListPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideGuestPlaceHolderPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideIdentityCheckIntroPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideLandingPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideLaunchScreenPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideLauncherSliderPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideLeadDemandConfirmationPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideLeadDemandRefusePresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideLegalNoticePresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideListLeadSupplierPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideMainPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideMultipleChoiceSurveyPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideOnBoardingPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvidePaymentRequirementAddressPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvidePaymentRequirementConfirmationPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvidePaymentRequirementIntroPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvidePaymentRequirementPreviewPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvidePhoneNumberIntroPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvidePhoneNumberPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvidePicturePickerPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvidePrivateDemandIntroPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvidePrivateDemandsPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideProfileEditPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvidePublicDemandsPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideRequestServicePresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideSelectMoreLeadSuppliersPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideSettingsPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideSupplierCategoriesPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideSupplierDashboardPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideSwitcherConfirmationPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideSwitcherIntroPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideTipsPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideTodoPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideTrustPilotContractPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideUnavailabilityPresenterFactory;
import com.normevio.di.module.PresenterModule_ProvideWorkingZonePresenterFactory;
import com.normevio.di.module.data.LocalDataSourceModule;
import com.normevio.di.module.data.LocalDataSourceModule_ProvideAccountLocalDataSourceFactory;
import com.normevio.di.module.data.LocalDataSourceModule_ProvideApplicationLocalSourceFactory;
import com.normevio.di.module.data.LocalDataSourceModule_ProvideCategoryLocalDataSourceFactory;
import com.normevio.di.module.data.LocalDataSourceModule_ProvideDemandLocalDataSourceFactory;
import com.normevio.di.module.data.LocalDataSourceModule_ProvideMediaLocalDataSourceFactory;
import com.normevio.di.module.data.LocalDataSourceModule_ProvideUserLocalDataSourceFactory;
import com.normevio.di.module.data.LocalServiceModule;
import com.normevio.di.module.data.LocalServiceModule_ProvideAccountCacheService$app_prodReleaseFactory;
import com.normevio.di.module.data.LocalServiceModule_ProvideAccountLocalService$app_prodReleaseFactory;
import com.normevio.di.module.data.LocalServiceModule_ProvideCategoryCacheService$app_prodReleaseFactory;
import com.normevio.di.module.data.LocalServiceModule_ProvideDemandLocalService$app_prodReleaseFactory;
import com.normevio.di.module.data.LocalServiceModule_ProvideMediaLocalService$app_prodReleaseFactory;
import com.normevio.di.module.data.LocalServiceModule_ProvideSkillCacheService$app_prodReleaseFactory;
import com.normevio.di.module.data.LocalServiceModule_ProvideSupplierCacheService$app_prodReleaseFactory;
import com.normevio.di.module.data.RemoteDataSourceModule;
import com.normevio.di.module.data.RemoteDataSourceModule_MediaRemoteDataSourceFactory;
import com.normevio.di.module.data.RemoteDataSourceModule_ProvideAccountRemoteSourceFactory;
import com.normevio.di.module.data.RemoteDataSourceModule_ProvideApplicationRemoteSourceFactory;
import com.normevio.di.module.data.RemoteDataSourceModule_ProvideCategoryRemoteSourceFactory;
import com.normevio.di.module.data.RemoteDataSourceModule_ProvideContactRemoteSourceFactory;
import com.normevio.di.module.data.RemoteDataSourceModule_ProvideConversationRemoteSourceFactory;
import com.normevio.di.module.data.RemoteDataSourceModule_ProvideDemandRemoteSourceFactory;
import com.normevio.di.module.data.RemoteDataSourceModule_ProvideOtherRemoteSourceFactory;
import com.normevio.di.module.data.RemoteDataSourceModule_ProvidePaymentRemoteDataSourceFactory;
import com.normevio.di.module.data.RemoteDataSourceModule_ProvideProvideStripeDataSourceFactory;
import com.normevio.di.module.data.RemoteDataSourceModule_ProvideStootRemoteDataSourceFactory;
import com.normevio.di.module.data.RemoteDataSourceModule_ProvideTrustPilotSourceFactory;
import com.normevio.di.module.data.RemoteDataSourceModule_ProvideUserRemoteDataSourceFactory;
import com.normevio.di.module.data.RemoteDataSourceModule_ProvideWebSocketRemoteSourceFactory;
import com.normevio.di.module.data.RemoteServiceModule;
import com.normevio.di.module.data.RemoteServiceModule_AccountApiServiceFactory;
import com.normevio.di.module.data.RemoteServiceModule_CategoryApiServiceFactory;
import com.normevio.di.module.data.RemoteServiceModule_ClientFactory;
import com.normevio.di.module.data.RemoteServiceModule_ConfigApiServiceFactory;
import com.normevio.di.module.data.RemoteServiceModule_ContactApiServiceFactory;
import com.normevio.di.module.data.RemoteServiceModule_ConversationApiServiceFactory;
import com.normevio.di.module.data.RemoteServiceModule_DemandApiServiceFactory;
import com.normevio.di.module.data.RemoteServiceModule_MediaApiServiceFactory;
import com.normevio.di.module.data.RemoteServiceModule_PaymentApiServiceFactory;
import com.normevio.di.module.data.RemoteServiceModule_StootApiServiceFactory;
import com.normevio.di.module.data.RemoteServiceModule_TrustPilotApiServiceFactory;
import com.normevio.di.module.data.RemoteServiceModule_UserApiServiceFactory;
import com.normevio.di.module.data.RemoteServiceModule_UserOtherApiServiceFactory;
import com.normevio.di.module.data.RemoteServiceModule_WebSocketApiServiceFactory;
import com.normevio.di.module.data.RepositoryModule;
import com.normevio.di.module.data.RepositoryModule_ProvideCategoryRepositoryFactory;
import com.normevio.di.module.data.RepositoryModule_ProvideConfigRepositoryFactory;
import com.normevio.di.module.data.RepositoryModule_ProvideContactRepositoryFactory;
import com.normevio.di.module.data.RepositoryModule_ProvideConversationRepositoryFactory;
import com.normevio.di.module.data.RepositoryModule_ProvideDemandRepositoryFactory;
import com.normevio.di.module.data.RepositoryModule_ProvideMediaRepositoryFactory;
import com.normevio.di.module.data.RepositoryModule_ProvideOtherRepositoryFactory;
import com.normevio.di.module.data.RepositoryModule_ProvidePaymentRepositoryFactory;
import com.normevio.di.module.data.RepositoryModule_ProvideStootRepositoryFactory;
import com.normevio.di.module.data.RepositoryModule_ProvideUserRepositoryFactory;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.module.bus.RxBus;
import com.normevio.repositories.CategoryRepository;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.ContactRepository;
import com.normevio.repositories.ConversationRepository;
import com.normevio.repositories.DemandRepository;
import com.normevio.repositories.MediaRepository;
import com.normevio.repositories.OtherRepository;
import com.normevio.repositories.PaymentRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.module.webSocket.WebSocketService;
import com.normevio.module.webSocket.WebSocketService_MembersInjector;
import com.normevio.ui._templates.mvp.TodoActivity;
import com.normevio.ui._templates.mvp.TodoContract;
import com.normevio.ui.account.connected.AccountContract;
import com.normevio.ui.account.guest.GuestPlaceHolderContract;
import com.normevio.ui.apply.customer.ApplyCustomerContract;
import com.normevio.ui.apply.customer.privateDemandIntro.PrivateDemandIntroContract;
import com.normevio.ui.apply.supplier.ApplyContract;
import com.normevio.ui.apply.supplier.demandList.privateList.PrivateDemandsContract;
import com.normevio.ui.apply.supplier.demandList.publicList.PublicDemandsContract;
import com.normevio.ui.bankAccount.BankAccountContract;
import com.normevio.ui.benefits.BenefitsContract;
import com.normevio.ui.bio.BioPickerContract;
import com.normevio.ui.booking.BookingContract;
import com.normevio.ui.commentPicker.CommentPickerContract;
import com.normevio.ui.contacts.ContactsContract;
import com.normevio.ui.conversation.supplier.ConversationsContract;
import com.normevio.ui.creditCard.CreditCardContract;
import com.normevio.ui.crossSell.CrossSellContract;
import com.normevio.ui.deepLinkDispatcher.DeeplinkDispatcherContract;
import com.normevio.ui.demandLeadConfirmation.DemandLeadConfirmationContract;
import com.normevio.ui.demandLeadRefuse.DemandLeadRefuseContract;
import com.normevio.ui.fieldOfExpertise.all.FieldOfExpertiseAllContract;
import com.normevio.ui.fieldOfExpertise.details.FieldOfExpertiseUserDetailContract;
import com.normevio.ui.fieldOfExpertise.list.FieldOfExpertiseUserListContract;
import com.normevio.ui.fieldOfExpertise.top.FieldOfExpertiseTopContract;
import com.normevio.ui.identityCheck.intro.IdentityCheckIntroContract;
import com.normevio.ui.landing.LandingContract;
import com.normevio.ui.launchScreen.LauncherForkContract;
import com.normevio.ui.launchScreen.slider.LauncherSliderContract;
import com.normevio.ui.legalNotices.LegalNoticesContract;
import com.normevio.ui.listLeadSupplier.ListLeadSupplierContract;
import com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers.SelectMoreLeadSuppliersContract;
import com.normevio.ui.main.MainContract;
import com.normevio.ui.multipleChoiceSurvey.MultipleChoiceSurveyContract;
import com.normevio.ui.onBoarding.OnBoardingContract;
import com.normevio.ui.paymentConfirmation.BookingConfirmationContract;
import com.normevio.ui.paymentRequirement.address.PaymentRequirementAddressContract;
import com.normevio.ui.paymentRequirement.confirmation.PaymentRequirementConfirmationContract;
import com.normevio.ui.paymentRequirement.intro.PaymentRequirementIntroContract;
import com.normevio.ui.paymentRequirement.preview.PaymentRequirementPreviewContract;
import com.normevio.ui.phoneNumber.PhoneNumberContract;
import com.normevio.ui.phoneNumberIntro.PhoneNumberIntroContract;
import com.normevio.ui.picturePicker.PicturePickerContract;
import com.normevio.ui.profile.edit.ProfileEditContract;
import com.normevio.ui.requestService.RequestServiceContract;
import com.normevio.ui.settings.SettingsContract;
import com.normevio.ui.supplierCategories.SupplierCategoriesContract;
import com.normevio.ui.supplierDashboard.SupplierDashboardContract;
import com.normevio.ui.switcher.confirmation.SwitcherConfirmationContract;
import com.normevio.ui.switcher.intro.SwitcherIntroContract;
import com.normevio.ui.trustPilot.TrustPilotContract;
import com.normevio.ui.unavailability.UnavailabilityContract;
import com.normevio.ui.wizard.tips.TipsContract;
import com.normevio.ui.workingZone.WorkingZoneContract;
import com.normevio.ui.account.connected.AccountFragment;
import com.normevio.ui.account.guest.GuestPlaceHolderFragment;
import com.normevio.ui.apply.customer.ApplyCustomerFragment;
import com.normevio.ui.apply.customer.privateDemandIntro.PrivateDemandIntroActivity;
import com.normevio.ui.apply.supplier.ApplyFragment;
import com.normevio.ui.apply.supplier.demandList.privateList.PrivateDemandsFragment;
import com.normevio.ui.apply.supplier.demandList.publicList.PublicDemandsFragment;
import com.normevio.ui.bankAccount.BankAccountActivity;
import com.normevio.ui.benefits.BenefitsActivity;
import com.normevio.ui.bio.BioPickerActivity;
import com.normevio.ui.booking.BookingActivity;
import com.normevio.ui.commentPicker.CommentPickerActivity;
import com.normevio.ui.contacts.ContactsActivity;
import com.normevio.ui.conversation.supplier.ConversationsFragment;
import com.normevio.ui.creditCard.CreditCardActivity;
import com.normevio.ui.crossSell.CrossSellActivity;
import com.normevio.ui.deepLinkDispatcher.DeepLinkDispatcherActivity;
import com.normevio.ui.demandLeadRefuse.DemandLeadRefuseActivity;
import com.normevio.ui.fieldOfExpertise.details.FieldOfExpertiseUserDetailActivity;
import com.normevio.ui.landing.LandingActivity;
import com.normevio.ui.launchScreen.LauncherForkActivity;
import com.normevio.ui.launchScreen.slider.LauncherSliderActivity;
import com.normevio.ui.legalNotices.LegalNoticesActivity;
import com.normevio.ui.listLeadSupplier.ListLeadSupplierActivity;
import com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers.SelectMoreLeadSuppliersActivity;
import com.normevio.ui.main.MainActivity;
import com.normevio.ui.multipleChoiceSurvey.MultipleChoiceSurveyActivity;
import com.normevio.ui.onBoarding.OnBoardingActivity;
import com.normevio.ui.paymentRequirement.address.PaymentRequirementAddressActivity;
import com.normevio.ui.paymentRequirement.confirmation.PaymentRequirementConfirmationActivity;
import com.normevio.ui.paymentRequirement.intro.PaymentRequirementIntroActivity;
import com.normevio.ui.paymentRequirement.preview.PaymentRequirementPreviewActivity;
import com.normevio.ui.phoneNumber.PhoneNumberActivity;
import com.normevio.ui.phoneNumberIntro.PhoneNumberIntroActivity;
import com.normevio.ui.picturePicker.PicturePickerActivity;
import com.normevio.ui.profile.edit.ProfileEditActivity;
import com.normevio.ui.requestService.RequestServiceActivity;
import com.normevio.ui.settings.SettingsActivity;
import com.normevio.ui.supplierCategories.SupplierCategoriesActivity;
import com.normevio.ui.switcher.intro.SwitcherIntroActivity;
import com.normevio.ui.trustPilot.TrustPilotActivity;
import com.normevio.ui.unavailability.UnavailabilityActivity;
import com.normevio.ui.wizard.tips.TipsActivity;
import com.normevio.ui.workingZone.WorkingZoneActivity;
import com.normevio.utils.PermissionManager;
import com.normevio.utils.PushNotificationEventManager;
import com.normevio.utils.resources.AppResources;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The constructor stores raw Provider locals and casts them into typed fields, and each of those
 * casts would raise an unchecked warning. This annotation silences all of them for the whole
 * class. A mismatched type therefore goes unnoticed until a consumer calls get() and uses the
 * result, where it fails with a ClassCastException rather than at compile time.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Scoped category local source. It is assigned from a raw local and read by the category
   * repository factory in the constructor, so that assignment has to come before the repository
   * binding is created.
   */
  public Provider<CategorySource.Local> categorySourceLocal;
  /**
   * Application context from AppModule. It is handed to the application local source, Retrofit,
   * the user repository, the media local service, the mock source, both TrustPilot bindings, the
   * Stripe source, push notifications and AppResources. It must be assigned before any of those
   * factories are created, because a factory captures the field's value at that moment, even if
   * that value is still null.
   */
  public Provider<Context> context;
  /**
   * Preferences from AppModule. They are shared by the application local source, the inline
   * account local service and the permission manager, so all three read the same instance once it
   * is created.
   */
  public Provider<LocalPreferences> localPreferences;
  /**
   * Application local source, built from context and preferences. One instance feeds Retrofit, the
   * user repository and the config repository.
   */
  public Provider<ApplicationLocalSource> applicationLocalSource;
  public Provider<AccountCacheService> accountCacheService;
  public Provider<AccountSource.Local> accountLocalSource;
  /**
   * The one Retrofit client. Every API service factory in the constructor takes this provider,
   * except the TrustPilot one, which is built from context instead.
   */
  public Provider<Retrofit> retrofit;
  public Provider<CategoryRepository> categoryRepository;
  /**
   * Application object. In this graph it is read only by the analytics manager binding.
   */
  public Provider<Application> application;
  public Provider<AccountSource.Remote> accountRemoteSource;
  public Provider<SkillsCacheService> skillsCacheService;
  public Provider<UserLocalSource> userLocalSource;
  /**
   * User repository, the most widely read binding. Analytics, push notifications and most
   * presenters take it, so it is assigned well before any of them.
   */
  public Provider<UserRepository> userRepository;
  /**
   * Repository built from a remote source only. Analytics and several presenters read it.
   */
  public Provider<StootRepository> stootRepository;
  /**
   * Analytics manager, built from the application, user repository and Stoot repository. Push
   * notifications and most presenters take it.
   */
  public Provider<AnalyticsManager> analyticsManager;
  public Provider<ApplicationRemoteSource> applicationRemoteSource;
  public Provider<ConfigRepository> configRepository;
  public Provider<MediaLocalSource> mediaLocalSource;
  public Provider<MediaRemoteSource> mediaRemoteSource;
  public Provider<MediaRepository> mediaRepository;
  public Provider<OtherApiService> otherApiService;
  /**
   * Mock source built from context. In the shown wiring only the other remote source receives it.
   */
  public Provider<DataMockSource> dataMockSource;
  public Provider<OtherRemoteSource> otherRemoteSource;
  public Provider<TrustPilotApiService> trustPilotApiService;
  public Provider<TrustPilotRemoteSource> trustPilotRemoteSource;
  public Provider<OtherRepository> otherRepository;
  public Provider<ConversationRepository> conversationRepository;
  public Provider<PaymentRemoteSource> paymentRemoteSource;
  public Provider<PaymentStripeSource> paymentStripeSource;
  public Provider<PaymentRepository> paymentRepository;
  public Provider<PushNotificationEventManager> pushNotificationEventManager;
  /**
   * Permission manager. The three payment-requirement activities receive it directly, alongside
   * their presenters.
   */
  public Provider<PermissionManager> permissionManager;
  /**
   * The single bus instance, shared by WebSocketService and every presenter that takes a bus. All
   * of them hold the same object.
   */
  public Provider<RxBus> rxBus;
  public Provider<ContactRepository> contactRepository;
  /**
   * Resources wrapper built from context. Many presenters read it.
   */
  public Provider<AppResources> appResources;
  public Provider<DemandSource.Local> demandLocalSource;
  public Provider<DemandSource.Remote> demandRemoteSource;
  public Provider<DemandRepository> demandRepository;
  /**
   * Web-socket remote source. Within this class it is read only by ObjectComponentImpl.inject.
   */
  public Provider<WebSocketRemoteSource> webSocketRemoteSource;

  // Every binding is scoped: each factory is wrapped in a DoubleCheck.
  public DaggerAppComponent(
      AppModule appModule,
      LocalDataSourceModule localDataSourceModule,
      LocalServiceModule localServiceModule,
      RemoteDataSourceModule remoteDataSourceModule,
      RemoteServiceModule remoteServiceModule,
      RepositoryModule repositoryModule) {
    // The category cache service is created first because the category local source takes it as a
    // provider. It stays a local variable, since no other binding in the constructor needs it.
    Provider provideCategoryCacheService$app_prodReleaseProvider =
        DoubleCheck.provider(
            new LocalServiceModule_ProvideCategoryCacheService$app_prodReleaseFactory(
                localServiceModule));

    // The local source factory receives the cache provider, not a cache instance. Nothing is built
    // here; the cache is only created when something further down first asks for the category
    // local source.
    Provider provideCategoryLocalDataSourceProvider =
        DoubleCheck.provider(
            new LocalDataSourceModule_ProvideCategoryLocalDataSourceFactory(
                localDataSourceModule, provideCategoryCacheService$app_prodReleaseProvider));

    // Copies the raw local into the typed field through an unchecked cast. The repository factory
    // below reads this field, so the assignment has to precede it.
    categorySourceLocal = (Provider) provideCategoryLocalDataSourceProvider;

    // Context is created first among the AppModule bindings because many later factories take it.
    // Moving this assignment below any of them would hand that factory a null provider for good.
    this.context = DoubleCheck.provider(new AppModule_ProvideContextFactory(appModule));
    // Preferences must be assigned before both the application local source and the inline account
    // local service below, because both factories receive this field.
    this.localPreferences =
        DoubleCheck.provider(new AppModule_ProvideLocalPreferencesFactory(appModule));
    // The application local source factory receives the context and preferences fields. Both were
    // assigned just above, which is why this comes third.
    this.applicationLocalSource =
        DoubleCheck.provider(
            new LocalDataSourceModule_ProvideApplicationLocalSourceFactory(
                localDataSourceModule, context, localPreferences));
    // Account cache service. It is kept in a field, but the account local source on the next
    // statement is its only reader in this class.
    this.accountCacheService =
        DoubleCheck.provider(
            new LocalServiceModule_ProvideAccountCacheService$app_prodReleaseFactory(
                localServiceModule));
    // The account local service is wrapped in its own DoubleCheck right inside the argument list
    // and is never stored. The account local source is therefore the only binding that can reach
    // it. The source combines that service with the account cache service.
    this.accountLocalSource =
        DoubleCheck.provider(
            new LocalDataSourceModule_ProvideAccountLocalDataSourceFactory(
                localDataSourceModule,
                accountCacheService,
                DoubleCheck.provider(
                    new LocalServiceModule_ProvideAccountLocalService$app_prodReleaseFactory(
                        localServiceModule, localPreferences))));
    // Retrofit takes context plus the application and account local sources, so all three must
    // already be assigned. Every API service created from this field afterwards shares one client
    // once it is built. For example, the category and demand services both receive this same
    // provider object.
    this.retrofit =
        DoubleCheck.provider(
            new RemoteServiceModule_ClientFactory(
                remoteServiceModule, context, applicationLocalSource, accountLocalSource));

    // Each feature repeats one chain: an API service from Retrofit, a remote source from that
    // service, and a repository from the remote source, sometimes with a local source too. For
    // categories, the service and remote source stay local variables because only the repository
    // needs them.
    Provider categoryApiServiceProvider =
        DoubleCheck.provider(
            new RemoteServiceModule_CategoryApiServiceFactory(
                remoteServiceModule, retrofit));

    // Category remote source, built from the category API service provider. It is passed only to
    // the category repository.
    Provider provideCategoryRemoteSourceProvider =
        DoubleCheck.provider(
            new RemoteDataSourceModule_ProvideCategoryRemoteSourceFactory(
                remoteDataSourceModule, categoryApiServiceProvider));

    // The category repository is given the local source through the field and the remote source
    // through a local variable. Both refer to scoped providers, so either way the repository gets
    // the single shared instance.
    Provider provideCategoryRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideCategoryRepositoryFactory(
                repositoryModule,
                categorySourceLocal,
                provideCategoryRemoteSourceProvider));

    // The typed field receives the same scoped provider as the local variable, so any later reader
    // and the local share one repository.
    this.categoryRepository = (Provider) provideCategoryRepositoryProvider;

    // The application binding comes from AppModule alone. It is placed before analytics, its only
    // reader here.
    this.application = DoubleCheck.provider(new AppModule_ProvideApplicationFactory(appModule));

    // Account API service on the shared Retrofit client. It feeds only the account remote source.
    Provider accountApiServiceProvider =
        DoubleCheck.provider(
            new RemoteServiceModule_AccountApiServiceFactory(
                remoteServiceModule, retrofit));

    // Account remote source. The typed field below keeps it so the user repository factory can
    // receive it.
    Provider provideAccountRemoteSourceProvider =
        DoubleCheck.provider(
            new RemoteDataSourceModule_ProvideAccountRemoteSourceFactory(
                remoteDataSourceModule, accountApiServiceProvider));

    // Must be assigned before the user repository binding, which takes this field as one of its
    // inputs.
    this.accountRemoteSource = (Provider) provideAccountRemoteSourceProvider;

    // Skills cache service. It is paired with the supplier cache service in the user local source.
    this.skillsCacheService =
        DoubleCheck.provider(
            new LocalServiceModule_ProvideSkillCacheService$app_prodReleaseFactory(
                localServiceModule));

    // As with the account local service, the supplier cache service is wrapped inline and never
    // stored. Only the user local source can reach it.
    Provider provideUserLocalDataSourceProvider =
        DoubleCheck.provider(
            new LocalDataSourceModule_ProvideUserLocalDataSourceFactory(
                localDataSourceModule,
                skillsCacheService,
                DoubleCheck.provider(
                    new LocalServiceModule_ProvideSupplierCacheService$app_prodReleaseFactory(
                        localServiceModule))));

    // User local source field, read by the user repository factory a few statements below.
    this.userLocalSource = (Provider) provideUserLocalDataSourceProvider;

    // User API service on the shared Retrofit client. It is used only to build the user remote
    // source.
    Provider userApiServiceProvider =
        DoubleCheck.provider(
            new RemoteServiceModule_UserApiServiceFactory(remoteServiceModule, retrofit));

    // The user remote source stays a local variable, since only the user repository needs it.
    Provider provideUserRemoteDataSourceProvider =
        DoubleCheck.provider(
            new RemoteDataSourceModule_ProvideUserRemoteDataSourceFactory(
                remoteDataSourceModule, userApiServiceProvider));

    // The user repository combines six inputs: context, account local and remote sources, user
    // local and remote sources, and the application local source. This is why it is built only
    // after the account and user chains are complete.
    Provider provideUserRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideUserRepositoryFactory(
                repositoryModule,
                context,
                accountLocalSource,
                accountRemoteSource,
                userLocalSource,
                provideUserRemoteDataSourceProvider,
                applicationLocalSource));

    // Assigned before the Stoot chain and analytics. Analytics, push notifications and the
    // presenters all receive this field, and any of them created earlier would capture null.
    this.userRepository = (Provider) provideUserRepositoryProvider;

    // Stoot API service on Retrofit. It exists here only to feed the Stoot remote source.
    Provider stootApiServiceProvider =
        DoubleCheck.provider(
            new RemoteServiceModule_StootApiServiceFactory(remoteServiceModule, retrofit));

    // The Stoot remote source is not stored in a field because the Stoot repository is its only
    // consumer.
    Provider provideStootRemoteDataSourceProvider =
        DoubleCheck.provider(
            new RemoteDataSourceModule_ProvideStootRemoteDataSourceFactory(
                remoteDataSourceModule, stootApiServiceProvider));

    // The Stoot repository has a remote source only, with no local source.
    Provider provideStootRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideStootRepositoryFactory(
                repositoryModule, provideStootRemoteDataSourceProvider));

    // Must be assigned before analytics, which takes both this field and userRepository.
    this.stootRepository = (Provider) provideStootRepositoryProvider;

    // The analytics manager reads the application, the user repository and the Stoot repository,
    // so it follows all three. Push notifications and most presenters take this field in turn, so
    // they come after it.
    this.analyticsManager =
        DoubleCheck.provider(
            new AppModule_ProvideAnalyticsManagerFactory(
                appModule,
                application,
                userRepository,
                stootRepository));

    // The config API service feeds the application remote source, not a separate config source.
    // The config repository then pairs it with the application local source.
    Provider configApiServiceProvider =
        DoubleCheck.provider(
            new RemoteServiceModule_ConfigApiServiceFactory(remoteServiceModule, retrofit));

    // Application remote source, built from the config API service provider.
    Provider provideApplicationRemoteSourceProvider =
        DoubleCheck.provider(
            new RemoteDataSourceModule_ProvideApplicationRemoteSourceFactory(
                remoteDataSourceModule, configApiServiceProvider));

    // Stored so that the config repository factory on the next binding can read it as a field.
    this.applicationRemoteSource = (Provider) provideApplicationRemoteSourceProvider;

    // The config repository combines the application local and remote sources. The local source is
    // the same instance that Retrofit and the user repository receive.
    Provider provideConfigRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideConfigRepositoryFactory(
                repositoryModule, applicationLocalSource, applicationRemoteSource));

    this.configRepository = (Provider) provideConfigRepositoryProvider;

    // Media local service, built from context. It is wrapped in its own DoubleCheck and passed
    // only to the media local source.
    Provider provideMediaLocalService$app_prodReleaseProvider =
        DoubleCheck.provider(
            new LocalServiceModule_ProvideMediaLocalService$app_prodReleaseFactory(
                localServiceModule, context));

    // Media local source, built from the media local service provider.
    Provider provideMediaLocalDataSourceProvider =
        DoubleCheck.provider(
            new LocalDataSourceModule_ProvideMediaLocalDataSourceFactory(
                localDataSourceModule, provideMediaLocalService$app_prodReleaseProvider));

    // Kept in a field and read by the media repository factory below.
    this.mediaLocalSource = (Provider) provideMediaLocalDataSourceProvider;

    // Media API service on the shared Retrofit client.
    Provider mediaApiServiceProvider =
        DoubleCheck.provider(
            new RemoteServiceModule_MediaApiServiceFactory(remoteServiceModule, retrofit));

    // Media remote source. It is stored as a field, and the media repository factory reads that
    // field.
    Provider mediaRemoteSourceProvider =
        DoubleCheck.provider(
            new RemoteDataSourceModule_MediaRemoteDataSourceFactory(
                remoteDataSourceModule, mediaApiServiceProvider));

    this.mediaRemoteSource = (Provider) mediaRemoteSourceProvider;

    // The media repository pairs the local and remote media sources, each taken from its field.
    Provider provideMediaRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideMediaRepositoryFactory(
                repositoryModule, mediaLocalSource, mediaRemoteSource));

    this.mediaRepository = (Provider) provideMediaRepositoryProvider;

    // The API service for the other remote source comes from a factory named differently from the
    // field. Anyone searching for it should look for both names.
    this.otherApiService =
        DoubleCheck.provider(
            new RemoteServiceModule_UserOtherApiServiceFactory(remoteServiceModule, retrofit));

    // Mock source built from context. It must exist before the other remote source, which takes it
    // together with the API service.
    Provider provideDataMockSourceProvider =
        DoubleCheck.provider(
            new AppModule_ProvideDataMockSourceFactory(appModule, context));

    // Mock source field, passed to the other remote source factory.
    this.dataMockSource = (Provider) provideDataMockSourceProvider;

    // The other remote source receives both the API service and the mock source provider. Both
    // fields are assigned just above.
    Provider provideOtherRemoteSourceProvider =
        DoubleCheck.provider(
            new RemoteDataSourceModule_ProvideOtherRemoteSourceFactory(
                remoteDataSourceModule, otherApiService, dataMockSource));

    // Other remote source field, one of the two inputs of the other repository.
    this.otherRemoteSource = (Provider) provideOtherRemoteSourceProvider;

    // The TrustPilot API service is built from context, not from the shared Retrofit provider. It
    // therefore does not depend on the Retrofit client or its local-source inputs.
    this.trustPilotApiService =
        DoubleCheck.provider(
            new RemoteServiceModule_TrustPilotApiServiceFactory(
                remoteServiceModule, context));

    // The TrustPilot remote source receives context as well as its API service.
    Provider provideTrustPilotSourceProvider =
        DoubleCheck.provider(
            new RemoteDataSourceModule_ProvideTrustPilotSourceFactory(
                remoteDataSourceModule, context, trustPilotApiService));

    // TrustPilot source field, the second input of the other repository.
    this.trustPilotRemoteSource = (Provider) provideTrustPilotSourceProvider;

    // The other repository joins the other remote source and the TrustPilot remote source. It is
    // read by the TrustPilot, cross-sell, survey and account presenters.
    Provider provideOtherRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideOtherRepositoryFactory(
                repositoryModule,
                otherRemoteSource,
                trustPilotRemoteSource));

    // Must precede ViewComponentImpl construction. That is guaranteed, because a ViewComponentImpl
    // can only be made from a fully constructed enclosing instance.
    this.otherRepository = (Provider) provideOtherRepositoryProvider;

    // Conversation API service on Retrofit. Its chain ends in a repository with only a remote
    // source.
    Provider conversationApiServiceProvider =
        DoubleCheck.provider(
            new RemoteServiceModule_ConversationApiServiceFactory(
                remoteServiceModule, retrofit));

    // The conversation remote source stays a local variable, since only the conversation
    // repository reads it.
    Provider provideConversationRemoteSourceProvider =
        DoubleCheck.provider(
            new RemoteDataSourceModule_ProvideConversationRemoteSourceFactory(
                remoteDataSourceModule, conversationApiServiceProvider));

    // Conversation repository, built from the remote source alone.
    Provider provideConversationRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideConversationRepositoryFactory(
                repositoryModule, provideConversationRemoteSourceProvider));

    // Conversation repository field. Among the presenters, only the conversations presenter
    // receives it.
    this.conversationRepository = (Provider) provideConversationRepositoryProvider;

    // Payment API service on the shared Retrofit client.
    Provider paymentApiServiceProvider =
        DoubleCheck.provider(
            new RemoteServiceModule_PaymentApiServiceFactory(remoteServiceModule, retrofit));

    // Payment remote source, built from the payment API service.
    Provider providePaymentRemoteDataSourceProvider =
        DoubleCheck.provider(
            new RemoteDataSourceModule_ProvidePaymentRemoteDataSourceFactory(
                remoteDataSourceModule, paymentApiServiceProvider));

    // Payment remote source field, the first input of the payment repository.
    this.paymentRemoteSource = (Provider) providePaymentRemoteDataSourceProvider;

    // The Stripe source needs only context. It does not go through Retrofit, so creating it never
    // triggers the client chain.
    Provider provideProvideStripeDataSourceProvider =
        DoubleCheck.provider(
            new RemoteDataSourceModule_ProvideProvideStripeDataSourceFactory(
                remoteDataSourceModule, context));

    // Stripe source field, the second input of the payment repository.
    this.paymentStripeSource = (Provider) provideProvideStripeDataSourceProvider;

    // The payment repository pairs the API-backed remote source with the Stripe source. The bank
    // account, booking, credit card, payment-requirement and supplier dashboard presenters share
    // this instance.
    Provider providePaymentRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvidePaymentRepositoryFactory(
                repositoryModule,
                paymentRemoteSource,
                paymentStripeSource));

    this.paymentRepository = (Provider) providePaymentRepositoryProvider;

    // Push notification event manager, built from context, analytics and the user repository. It
    // must come after analytics, because it receives that field.
    Provider providePushNotificationEventManagerProvider =
        DoubleCheck.provider(
            new AppModule_ProvidePushNotificationEventManagerFactory(
                appModule, context, analyticsManager, userRepository));

    // Push notification field. Within this class, no injection method reads it.
    this.pushNotificationEventManager = (Provider) providePushNotificationEventManagerProvider;

    // The permission manager takes preferences, which are the same instance the application local
    // source and the account local service receive.
    Provider providePermissionManagerProvider =
        DoubleCheck.provider(
            new AppModule_ProvidePermissionManagerFactory(appModule, localPreferences));

    // Permission manager field. It is injected directly into the address, intro and preview
    // payment-requirement activities.
    this.permissionManager = (Provider) providePermissionManagerProvider;

    // The bus factory takes only the module. As a scoped binding, the first get() creates the bus
    // and every later caller receives that object.
    Provider provideBusProvider =
        DoubleCheck.provider(new AppModule_ProvideBusFactory(appModule));

    // Bus field, read by ObjectComponentImpl and by many presenters.
    this.rxBus = (Provider) provideBusProvider;

    // Contact API service on Retrofit. It feeds only the contact remote source.
    Provider contactApiServiceProvider =
        DoubleCheck.provider(
            new RemoteServiceModule_ContactApiServiceFactory(remoteServiceModule, retrofit));

    // The contact remote source stays a local variable, since only the contact repository reads
    // it.
    Provider provideContactRemoteSourceProvider =
        DoubleCheck.provider(
            new RemoteDataSourceModule_ProvideContactRemoteSourceFactory(
                remoteDataSourceModule, contactApiServiceProvider));

    // Contact repository, built from the remote source alone.
    Provider provideContactRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideContactRepositoryFactory(
                repositoryModule, provideContactRemoteSourceProvider));

    // Contact repository field, read by the contacts and account presenters.
    this.contactRepository = (Provider) provideContactRepositoryProvider;

    // AppResources is built from context, so it must follow the context assignment. It does not
    // depend on any repository.
    Provider provideNormevioResourcesProvider =
        DoubleCheck.provider(
            new AppModule_ProvideNormevioResourcesFactory(appModule, context));

    // AppResources field, shared by many presenters.
    this.appResources = (Provider) provideNormevioResourcesProvider;

    // The demand local service factory takes only the module, unlike the media local service,
    // which also needs context.
    Provider provideDemandLocalService$app_prodReleaseProvider =
        DoubleCheck.provider(
            new LocalServiceModule_ProvideDemandLocalService$app_prodReleaseFactory(
                localServiceModule));

    // Demand local source, built from the demand local service provider.
    Provider provideDemandLocalDataSourceProvider =
        DoubleCheck.provider(
            new LocalDataSourceModule_ProvideDemandLocalDataSourceFactory(
                localDataSourceModule, provideDemandLocalService$app_prodReleaseProvider));

    // Demand local source field, one of the two inputs of the demand repository.
    this.demandLocalSource = (Provider) provideDemandLocalDataSourceProvider;

    // Demand API service on the shared Retrofit client.
    Provider demandApiServiceProvider =
        DoubleCheck.provider(
            new RemoteServiceModule_DemandApiServiceFactory(remoteServiceModule, retrofit));

    // Demand remote source, built from the demand API service.
    Provider provideDemandRemoteSourceProvider =
        DoubleCheck.provider(
            new RemoteDataSourceModule_ProvideDemandRemoteSourceFactory(
                remoteDataSourceModule, demandApiServiceProvider));

    // Demand remote source field, the other input of the demand repository.
    this.demandRemoteSource = (Provider) provideDemandRemoteSourceProvider;

    // The demand repository pairs the local and remote demand sources. Only the apply-customer
    // presenter reads it.
    Provider provideDemandRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideDemandRepositoryFactory(
                repositoryModule,
                demandLocalSource,
                demandRemoteSource));

    // Demand repository field, passed to the apply-customer presenter factory.
    this.demandRepository = (Provider) provideDemandRepositoryProvider;

    // The web-socket chain comes last because nothing else in the constructor depends on it.
    Provider webSocketApiServiceProvider =
        DoubleCheck.provider(
            new RemoteServiceModule_WebSocketApiServiceFactory(remoteServiceModule, retrofit));

    // Web-socket remote source, built from its API service on Retrofit.
    Provider provideWebSocketRemoteSourceProvider =
        DoubleCheck.provider(
            new RemoteDataSourceModule_ProvideWebSocketRemoteSourceFactory(
                remoteDataSourceModule, webSocketApiServiceProvider));

    // Web-socket remote source field. ObjectComponentImpl reads it when injecting a
    // WebSocketService.
    this.webSocketRemoteSource = (Provider) provideWebSocketRemoteSourceProvider;
  }

  /**
   * Returns a Builder whose six module fields all start null. The setters must fill them before
   * build() is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new ViewComponentImpl on every call. Presenters are therefore scoped to that
   * ViewComponentImpl, while repositories and managers stay shared. Example: two calls give
   * components A and B. Injecting two BookingActivity instances through A gives both presenter P1,
   * and one through B gives a different P2. P1 and P2 still receive the same user and payment
   * repositories.
   */
  @Override
  public ViewComponent viewComponent() {
    return new ViewComponentImpl();
  }

  /**
   * Returns a new ObjectComponentImpl on every call. It holds no fields of its own, so separate
   * instances hand out identical objects.
   */
  @Override
  public ObjectComponent objectComponent() {
    return new ObjectComponentImpl();
  }

  /**
   * A non-static inner class, so it reads webSocketRemoteSource and rxBus from the enclosing
   * component. It cannot exist without a constructed DaggerAppComponent.
   */
  public final class ObjectComponentImpl implements ObjectComponent {
    public ObjectComponentImpl() {}

    /**
     * Fills the two injected fields of a WebSocketService from app-wide scoped providers. Every
     * service injected through any ObjectComponentImpl of this component gets the same pair of
     * objects.
     */
    @Override
    public void inject(WebSocketService webSocketService) {
      // The first call here creates the web-socket remote source if nothing has requested it
      // before. Later calls return that same instance.
      WebSocketService_MembersInjector.injectWebSocketRemoteSource(
          webSocketService, webSocketRemoteSource.get());
      // The same bus instance that presenters receive, so the service and those presenters hold
      // one shared object.
      WebSocketService_MembersInjector.injectBus(webSocketService, rxBus.get());
    }
  }

  /**
   * A non-static inner class. Its presenter factories read the enclosing component's repository,
   * manager and resource fields, so presenters built here use the app-wide instances.
   */
  public final class ViewComponentImpl implements ViewComponent {
    /**
     * The presenter module is created here rather than supplied through Builder, so each
     * ViewComponentImpl has its own. Every presenter factory below receives it as the first
     * argument.
     */
    public final PresenterModule presenterModule = new PresenterModule();

    /**
     * Each presenter field holds a DoubleCheck provider. Repeated get() calls on one
     * ViewComponentImpl return one presenter per type, and a new ViewComponentImpl starts again
     * with none created.
     */
    public Provider<BankAccountContract.Presenter> bankAccountPresenterProvider;

    public Provider<BookingContract.Presenter> bookingPresenterProvider;

    public Provider<CommentPickerContract.Presenter> commentPickerPresenterProvider;

    public Provider<ContactsContract.Presenter> contactsPresenterProvider;

    public Provider<CreditCardContract.Presenter> creditCardPresenterProvider;

    /**
     * The field spells Deeplink with a lower-case l, the factory spells DeepLink, and the screen
     * class is DeepLinkDispatcherActivity. The names do not match exactly.
     */
    public Provider<DeeplinkDispatcherContract.Presenter> deeplinkDispatcherPresenterProvider;

    /**
     * Filled from a factory whose name puts Lead before Demand. The words appear in the opposite
     * order to this field.
     */
    public Provider<DemandLeadConfirmationContract.Presenter>
        demandLeadConfirmationPresenterProvider;

    public Provider<DemandLeadRefuseContract.Presenter> demandLeadRefusePresenterProvider;

    public Provider<IdentityCheckIntroContract.Presenter> identityCheckIntroPresenterProvider;

    public Provider<LandingContract.Presenter> landingPresenterProvider;

    public Provider<LegalNoticesContract.Presenter> legalNoticesPresenterProvider;

    public Provider<ListLeadSupplierContract.Presenter> listLeadSupplierPresenterProvider;

    public Provider<SelectMoreLeadSuppliersContract.Presenter>
        selectMoreLeadSuppliersPresenterProvider;

    public Provider<MainContract.Presenter> mainPresenterProvider;

    public Provider<PaymentRequirementAddressContract.Presenter>
        paymentRequirementAddressPresenterProvider;

    public Provider<PaymentRequirementConfirmationContract.Presenter>
        paymentRequirementConfirmationPresenterProvider;

    public Provider<PaymentRequirementIntroContract.Presenter>
        paymentRequirementIntroPresenterProvider;

    public Provider<PaymentRequirementPreviewContract.Presenter>
        paymentRequirementPreviewPresenterProvider;

    public Provider<PhoneNumberContract.Presenter> phoneNumberPresenterProvider;

    public Provider<PhoneNumberIntroContract.Presenter> phoneNumberIntroPresenterProvider;

    public Provider<SettingsContract.Presenter> settingsPresenterProvider;

    public Provider<SwitcherIntroContract.Presenter> switcherIntroPresenterProvider;

    public Provider<SwitcherConfirmationContract.Presenter>
        switcherConfirmationPresenterProvider;

    public Provider<UnavailabilityContract.Presenter> unavailabilityPresenterProvider;

    public Provider<WorkingZoneContract.Presenter> workingZonePresenterProvider;

    public Provider<BioPickerContract.Presenter> bioPickerPresenterProvider;

    public Provider<TrustPilotContract.Presenter> trustPilotPresenterProvider;

    public Provider<BenefitsContract.Presenter> benefitsPresenterProvider;

    public Provider<CrossSellContract.Presenter> crossSellPresenterProvider;

    public Provider<SupplierCategoriesContract.Presenter>
        supplierCategoriesPresenterProvider;

    public Provider<RequestServiceContract.Presenter> requestServicePresenterProvider;

    public Provider<FieldOfExpertiseUserDetailContract.Presenter>
        fieldOfExpertiseUserDetailPresenterProvider;

    public Provider<FieldOfExpertiseUserListContract.Presenter>
        fieldOfExpertiseUserListPresenterProvider;

    public Provider<FieldOfExpertiseAllContract.Presenter> fieldOfExpertiseAllPresenterProvider;

    public Provider<FieldOfExpertiseTopContract.Presenter> fieldOfExpertiseTopPresenterProvider;

    public Provider<MultipleChoiceSurveyContract.Presenter>
        multipleChoiceSurveyPresenterProvider;

    public Provider<PrivateDemandIntroContract.Presenter>
        privateDemandIntroPresenterProvider;

    public Provider<TipsContract.Presenter> tipsPresenterProvider;

    public Provider<PicturePickerContract.Presenter> picturePickerPresenterProvider;

    public Provider<ProfileEditContract.Presenter> profileEditPresenterProvider;

    public Provider<OnBoardingContract.Presenter> onBoardingPresenterProvider;

    /**
     * Filled from the factory named for the launch screen, and read when injecting
     * LauncherForkActivity.
     */
    public Provider<LauncherForkContract.Presenter> launcherForkPresenterProvider;

    public Provider<LauncherSliderContract.Presenter> launcherSliderPresenterProvider;

    public Provider<BookingConfirmationContract.Presenter>
        bookingConfirmationPresenterProvider;

    public Provider<TodoContract.Presenter> todoPresenterProvider;

    public Provider<AccountContract.Presenter> accountPresenterProvider;

    public Provider<ApplyContract.Presenter> applyPresenterProvider;

    public Provider<ApplyCustomerContract.Presenter> applyCustomerPresenterProvider;

    public Provider<ConversationsContract.Presenter> conversationsPresenterProvider;

    public Provider<PrivateDemandsContract.Presenter> privateDemandsPresenterProvider;

    public Provider<PublicDemandsContract.Presenter> publicDemandsPresenterProvider;

    public Provider<GuestPlaceHolderContract.Presenter> guestPlaceHolderPresenterProvider;

    public Provider<SupplierDashboardContract.Presenter> supplierDashboardPresenterProvider;

    /**
     * Fills every presenter field in the same two steps: create the unwrapped factory in a raw
     * local, then wrap it with DoubleCheck into the typed field. The factories capture the outer
     * fields as they stand. That works because the enclosing constructor has already assigned all
     * of them.
     */
    public ViewComponentImpl() {

      // The bank account presenter takes the user and payment repositories, analytics and the bus,
      // in that argument order. The order must match the factory constructor.
      Provider provideBankAccountPresenterProvider =
          new PresenterModule_ProvideBankAccountPresenterFactory(
              presenterModule,
              userRepository,
              paymentRepository,
              analyticsManager,
              rxBus);

      this.bankAccountPresenterProvider =
          DoubleCheck.provider(provideBankAccountPresenterProvider);

      // The booking presenter takes the Stoot, payment and user repositories plus analytics.
      Provider provideBookingPresenterProvider =
          new PresenterModule_ProvideBookingPresenterFactory(
              presenterModule,
              stootRepository,
              paymentRepository,
              userRepository,
              analyticsManager);

      // Scoped here, so every BookingActivity injected through this ViewComponentImpl shares one
      // presenter.
      this.bookingPresenterProvider = DoubleCheck.provider(provideBookingPresenterProvider);

      // This factory receives only the module, so the comment picker presenter draws nothing from
      // the app graph.
      Provider provideCommentPickerPresenterProvider =
          new PresenterModule_ProvideCommentPickerPresenterFactory(presenterModule);

      this.commentPickerPresenterProvider =
          DoubleCheck.provider(provideCommentPickerPresenterProvider);

      // The contacts presenter takes only the contact repository.
      Provider provideContactsPresenterProvider =
          new PresenterModule_ProvideContactsPresenterFactory(
              presenterModule, contactRepository);

      this.contactsPresenterProvider = DoubleCheck.provider(provideContactsPresenterProvider);

      // The credit card presenter takes the payment repository and analytics.
      Provider provideCreditCardPresenterProvider =
          new PresenterModule_ProvideCreditCardPresenterFactory(
              presenterModule, paymentRepository, analyticsManager);

      this.creditCardPresenterProvider = DoubleCheck.provider(provideCreditCardPresenterProvider);

      // The deep-link dispatcher presenter takes the user and Stoot repositories, analytics and
      // the bus.
      Provider
          provideDeepLinkDispatcherPresenterProvider =
              new PresenterModule_ProvideDeepLinkDispatcherPresenterFactory(
                  presenterModule,
                  userRepository,
                  stootRepository,
                  analyticsManager,
                  rxBus);

      this.deeplinkDispatcherPresenterProvider =
          DoubleCheck.provider(provideDeepLinkDispatcherPresenterProvider);

      // The lead-demand confirmation presenter is built from the user repository and analytics.
      Provider
          provideLeadDemandConfirmationPresenterProvider =
              new PresenterModule_ProvideLeadDemandConfirmationPresenterFactory(
                  presenterModule, userRepository, analyticsManager);

      this.demandLeadConfirmationPresenterProvider =
          DoubleCheck.provider(provideLeadDemandConfirmationPresenterProvider);

      // The lead-demand refuse presenter takes the Stoot repository, analytics and the bus.
      Provider
          provideLeadDemandRefusePresenterProvider =
              new PresenterModule_ProvideLeadDemandRefusePresenterFactory(
                  presenterModule, stootRepository, analyticsManager, rxBus);

      this.demandLeadRefusePresenterProvider =
          DoubleCheck.provider(provideLeadDemandRefusePresenterProvider);

      // The identity check intro presenter takes the user repository and analytics.
      Provider
          provideIdentityCheckIntroPresenterProvider =
              new PresenterModule_ProvideIdentityCheckIntroPresenterFactory(
                  presenterModule, userRepository, analyticsManager);

      this.identityCheckIntroPresenterProvider =
          DoubleCheck.provider(provideIdentityCheckIntroPresenterProvider);

      // The landing presenter reads the user and config repositories plus analytics.
      Provider provideLandingPresenterProvider =
          new PresenterModule_ProvideLandingPresenterFactory(
              presenterModule, userRepository, configRepository, analyticsManager);

      this.landingPresenterProvider = DoubleCheck.provider(provideLandingPresenterProvider);

      // The factory is named LegalNotice in the singular but fills the legalNotices field.
      Provider provideLegalNoticePresenterProvider =
          new PresenterModule_ProvideLegalNoticePresenterFactory(
              presenterModule, userRepository);

      this.legalNoticesPresenterProvider = DoubleCheck.provider(provideLegalNoticePresenterProvider);

      // The list-lead-supplier presenter takes the Stoot and config repositories, analytics and
      // AppResources.
      Provider
          provideListLeadSupplierPresenterProvider =
              new PresenterModule_ProvideListLeadSupplierPresenterFactory(
                  presenterModule,
                  stootRepository,
                  configRepository,
                  analyticsManager,
                  appResources);

      this.listLeadSupplierPresenterProvider =
          DoubleCheck.provider(provideListLeadSupplierPresenterProvider);

      // The select-more-lead-suppliers presenter depends only on AppResources, with no repository.
      Provider
          provideSelectMoreLeadSuppliersPresenterProvider =
              new PresenterModule_ProvideSelectMoreLeadSuppliersPresenterFactory(
                  presenterModule, appResources);

      this.selectMoreLeadSuppliersPresenterProvider =
          DoubleCheck.provider(provideSelectMoreLeadSuppliersPresenterProvider);

      // The main presenter takes the user and config repositories, analytics and the bus.
      Provider provideMainPresenterProvider =
          new PresenterModule_ProvideMainPresenterFactory(
              presenterModule,
              userRepository,
              configRepository,
              analyticsManager,
              rxBus);

      this.mainPresenterProvider = DoubleCheck.provider(provideMainPresenterProvider);

      // The payment requirement address presenter takes the payment repository and analytics. Its
      // activity also receives the permission manager separately.
      Provider
          providePaymentRequirementAddressPresenterProvider =
              new PresenterModule_ProvidePaymentRequirementAddressPresenterFactory(
                  presenterModule, paymentRepository, analyticsManager);

      this.paymentRequirementAddressPresenterProvider =
          DoubleCheck.provider(providePaymentRequirementAddressPresenterProvider);

      // Module only: the payment requirement confirmation presenter has no graph inputs.
      Provider
          providePaymentRequirementConfirmationPresenterProvider =
              new PresenterModule_ProvidePaymentRequirementConfirmationPresenterFactory(
                  presenterModule);

      this.paymentRequirementConfirmationPresenterProvider =
          DoubleCheck.provider(providePaymentRequirementConfirmationPresenterProvider);

      // The payment requirement intro presenter needs analytics only.
      Provider
          providePaymentRequirementIntroPresenterProvider =
              new PresenterModule_ProvidePaymentRequirementIntroPresenterFactory(
                  presenterModule, analyticsManager);

      this.paymentRequirementIntroPresenterProvider =
          DoubleCheck.provider(providePaymentRequirementIntroPresenterProvider);

      // The payment requirement preview presenter takes the user and payment repositories,
      // analytics and the bus.
      Provider
          providePaymentRequirementPreviewPresenterProvider =
              new PresenterModule_ProvidePaymentRequirementPreviewPresenterFactory(
                  presenterModule,
                  userRepository,
                  paymentRepository,
                  analyticsManager,
                  rxBus);

      this.paymentRequirementPreviewPresenterProvider =
          DoubleCheck.provider(providePaymentRequirementPreviewPresenterProvider);

      // The phone number presenter takes the user repository, analytics and the bus.
      Provider providePhoneNumberPresenterProvider =
          new PresenterModule_ProvidePhoneNumberPresenterFactory(
              presenterModule, userRepository, analyticsManager, rxBus);

      this.phoneNumberPresenterProvider = DoubleCheck.provider(providePhoneNumberPresenterProvider);

      // The phone number intro presenter needs analytics only.
      Provider
          providePhoneNumberIntroPresenterProvider =
              new PresenterModule_ProvidePhoneNumberIntroPresenterFactory(
                  presenterModule, analyticsManager);

      this.phoneNumberIntroPresenterProvider =
          DoubleCheck.provider(providePhoneNumberIntroPresenterProvider);

      // The settings presenter takes the user, Stoot and config repositories plus analytics.
      Provider provideSettingsPresenterProvider =
          new PresenterModule_ProvideSettingsPresenterFactory(
              presenterModule,
              userRepository,
              stootRepository,
              configRepository,
              analyticsManager);

      this.settingsPresenterProvider = DoubleCheck.provider(provideSettingsPresenterProvider);

      // Here the bus comes before analytics, unlike most factories in this constructor. Arguments
      // must follow this factory's own constructor order, not the usual pattern.
      Provider
          provideSwitcherIntroPresenterProvider =
              new PresenterModule_ProvideSwitcherIntroPresenterFactory(
                  presenterModule,
                  userRepository,
                  rxBus,
                  analyticsManager);

      this.switcherIntroPresenterProvider =
          DoubleCheck.provider(provideSwitcherIntroPresenterProvider);

      // Module only: the switcher confirmation presenter takes no graph inputs.
      Provider
          provideSwitcherConfirmationPresenterProvider =
              new PresenterModule_ProvideSwitcherConfirmationPresenterFactory(
                  presenterModule);

      this.switcherConfirmationPresenterProvider =
          DoubleCheck.provider(provideSwitcherConfirmationPresenterProvider);

      // The unavailability presenter takes the user repository and analytics.
      Provider provideUnavailabilityPresenterProvider =
          new PresenterModule_ProvideUnavailabilityPresenterFactory(
              presenterModule, userRepository, analyticsManager);

      this.unavailabilityPresenterProvider =
          DoubleCheck.provider(provideUnavailabilityPresenterProvider);

      // The working zone presenter takes the user repository, analytics and the bus.
      Provider provideWorkingZonePresenterProvider =
          new PresenterModule_ProvideWorkingZonePresenterFactory(
              presenterModule, userRepository, analyticsManager, rxBus);

      this.workingZonePresenterProvider = DoubleCheck.provider(provideWorkingZonePresenterProvider);

      // The factory name includes Contract, but the result fills bioPickerPresenterProvider. Its
      // only input is the user repository.
      Provider provideBioPickerContractPresenterProvider =
          new PresenterModule_ProvideBioPickerContractPresenterFactory(
              presenterModule, userRepository);

      this.bioPickerPresenterProvider = DoubleCheck.provider(provideBioPickerContractPresenterProvider);

      // The TrustPilot presenter reaches TrustPilot data through the other repository, which holds
      // the TrustPilot remote source, plus analytics.
      Provider provideTrustPilotContractPresenterProvider =
          new PresenterModule_ProvideTrustPilotContractPresenterFactory(
              presenterModule, otherRepository, analyticsManager);

      this.trustPilotPresenterProvider =
          DoubleCheck.provider(provideTrustPilotContractPresenterProvider);

      // The benefits presenter needs analytics only.
      Provider provideBenefitsContractPresenterProvider =
          new PresenterModule_ProvideBenefitsContractPresenterFactory(
              presenterModule, analyticsManager);

      this.benefitsPresenterProvider = DoubleCheck.provider(provideBenefitsContractPresenterProvider);

      // The cross-sell presenter takes the other and Stoot repositories, analytics and
      // AppResources.
      Provider provideCrossSellPresenterProvider =
          new PresenterModule_ProvideCrossSellPresenterFactory(
              presenterModule,
              otherRepository,
              stootRepository,
              analyticsManager,
              appResources);

      this.crossSellPresenterProvider = DoubleCheck.provider(provideCrossSellPresenterProvider);

      // The supplier categories presenter takes only the user repository.
      Provider
          provideSupplierCategoriesPresenterProvider =
              new PresenterModule_ProvideSupplierCategoriesPresenterFactory(
                  presenterModule, userRepository);

      this.supplierCategoriesPresenterProvider =
          DoubleCheck.provider(provideSupplierCategoriesPresenterProvider);

      // The request service presenter takes the user repository and analytics.
      Provider provideRequestServicePresenterProvider =
          new PresenterModule_ProvideRequestServicePresenterFactory(
              presenterModule, userRepository, analyticsManager);

      this.requestServicePresenterProvider =
          DoubleCheck.provider(provideRequestServicePresenterProvider);

      // The field-of-expertise detail presenter takes the user repository, analytics and the bus.
      Provider
          provideFieldOfExpertiseUserDetailPresenterProvider =
              new PresenterModule_ProvideFieldOfExpertiseUserDetailPresenterFactory(
                  presenterModule,
                  userRepository,
                  analyticsManager,
                  rxBus);

      this.fieldOfExpertiseUserDetailPresenterProvider =
          DoubleCheck.provider(provideFieldOfExpertiseUserDetailPresenterProvider);

      // The field-of-expertise list presenter takes the user repository and analytics, with no
      // bus.
      Provider
          provideFieldOfExpertiseUserListPresenterProvider =
              new PresenterModule_ProvideFieldOfExpertiseUserListPresenterFactory(
                  presenterModule, userRepository, analyticsManager);

      this.fieldOfExpertiseUserListPresenterProvider =
          DoubleCheck.provider(provideFieldOfExpertiseUserListPresenterProvider);

      // The field-of-expertise all presenter takes the user repository, analytics and the bus.
      Provider
          provideFieldOfExpertiseAllPresenterProvider =
              new PresenterModule_ProvideFieldOfExpertiseAllPresenterFactory(
                  presenterModule,
                  userRepository,
                  analyticsManager,
                  rxBus);

      this.fieldOfExpertiseAllPresenterProvider =
          DoubleCheck.provider(provideFieldOfExpertiseAllPresenterProvider);

      // The field-of-expertise top presenter takes the same three inputs as the all and detail
      // presenters.
      Provider
          provideFieldOfExpertiseTopPresenterProvider =
              new PresenterModule_ProvideFieldOfExpertiseTopPresenterFactory(
                  presenterModule,
                  userRepository,
                  analyticsManager,
                  rxBus);

      this.fieldOfExpertiseTopPresenterProvider =
          DoubleCheck.provider(provideFieldOfExpertiseTopPresenterProvider);

      // The survey presenter takes the other repository and analytics.
      Provider
          provideMultipleChoiceSurveyPresenterProvider =
              new PresenterModule_ProvideMultipleChoiceSurveyPresenterFactory(
                  presenterModule, otherRepository, analyticsManager);

      this.multipleChoiceSurveyPresenterProvider =
          DoubleCheck.provider(provideMultipleChoiceSurveyPresenterProvider);

      // Module only: the private demand intro presenter has no graph inputs.
      Provider
          providePrivateDemandIntroPresenterProvider =
              new PresenterModule_ProvidePrivateDemandIntroPresenterFactory(
                  presenterModule);

      this.privateDemandIntroPresenterProvider =
          DoubleCheck.provider(providePrivateDemandIntroPresenterProvider);

      // The tips presenter takes the Stoot repository, analytics and AppResources.
      Provider provideTipsPresenterProvider =
          new PresenterModule_ProvideTipsPresenterFactory(
              presenterModule,
              stootRepository,
              analyticsManager,
              appResources);

      this.tipsPresenterProvider = DoubleCheck.provider(provideTipsPresenterProvider);

      // Module only: the picture picker presenter has no graph inputs.
      Provider providePicturePickerPresenterProvider =
          new PresenterModule_ProvidePicturePickerPresenterFactory(presenterModule);

      this.picturePickerPresenterProvider = DoubleCheck.provider(providePicturePickerPresenterProvider);

      // The profile edit presenter takes the user repository, analytics and the bus.
      Provider provideProfileEditPresenterProvider =
          new PresenterModule_ProvideProfileEditPresenterFactory(
              presenterModule, userRepository, analyticsManager, rxBus);

      this.profileEditPresenterProvider = DoubleCheck.provider(provideProfileEditPresenterProvider);

      // The onboarding presenter takes the same three inputs as profile edit.
      Provider provideOnBoardingPresenterProvider =
          new PresenterModule_ProvideOnBoardingPresenterFactory(
              presenterModule, userRepository, analyticsManager, rxBus);

      this.onBoardingPresenterProvider = DoubleCheck.provider(provideOnBoardingPresenterProvider);

      // The launch screen factory fills launcherForkPresenterProvider. LauncherForkActivity is
      // injected from it, so the screen and factory names differ.
      Provider provideLaunchScreenPresenterProvider =
          new PresenterModule_ProvideLaunchScreenPresenterFactory(
              presenterModule, configRepository, analyticsManager);

      this.launcherForkPresenterProvider =
          DoubleCheck.provider(provideLaunchScreenPresenterProvider);

      // The launcher slider presenter takes five graph inputs: the user and config repositories,
      // AppResources, analytics and the bus.
      Provider
          provideLauncherSliderPresenterProvider =
              new PresenterModule_ProvideLauncherSliderPresenterFactory(
                  presenterModule,
                  userRepository,
                  configRepository,
                  appResources,
                  analyticsManager,
                  rxBus);

      this.launcherSliderPresenterProvider =
          DoubleCheck.provider(provideLauncherSliderPresenterProvider);

      // The booking confirmation presenter takes AppResources first, then the user repository and
      // analytics.
      Provider
          provideBookingConfirmationPresenterProvider =
              new PresenterModule_ProvideBookingConfirmationPresenterFactory(
                  presenterModule,
                  appResources,
                  userRepository,
                  analyticsManager);

      this.bookingConfirmationPresenterProvider =
          DoubleCheck.provider(provideBookingConfirmationPresenterProvider);

      Provider provideTodoPresenterProvider =
          new PresenterModule_ProvideTodoPresenterFactory(
              presenterModule,
              stootRepository,
              configRepository,
              analyticsManager,
              appResources);

      this.todoPresenterProvider = DoubleCheck.provider(provideTodoPresenterProvider);

      // The account presenter has the widest input list: the user, contact, other and config
      // repositories, the bus, analytics and AppResources. It is created after all of these exist
      // in the outer component.
      Provider provideAccountPresenterProvider =
          new PresenterModule_ProvideAccountPresenterFactory(
              presenterModule,
              userRepository,
              contactRepository,
              otherRepository,
              configRepository,
              rxBus,
              analyticsManager,
              appResources);

      this.accountPresenterProvider = DoubleCheck.provider(provideAccountPresenterProvider);

      // The supplier apply presenter takes the user and Stoot repositories and the bus.
      Provider provideApplyPresenterProvider =
          new PresenterModule_ProvideApplyPresenterFactory(
              presenterModule,
              userRepository,
              stootRepository,
              rxBus);

      this.applyPresenterProvider = DoubleCheck.provider(provideApplyPresenterProvider);

      // The apply-customer presenter is the only presenter here given the demand repository, along
      // with the user repository, analytics and the bus.
      Provider
          provideApplyCustomerPresenterProvider =
              new PresenterModule_ProvideApplyCustomerPresenterFactory(
                  presenterModule,
                  userRepository,
                  demandRepository,
                  analyticsManager,
                  rxBus);

      this.applyCustomerPresenterProvider =
          DoubleCheck.provider(provideApplyCustomerPresenterProvider);

      // The conversations presenter is the only one given the conversation repository. It also
      // takes the user repository, the bus and AppResources.
      Provider
          provideConversationsPresenterProvider =
              new PresenterModule_ProvideConversationsPresenterFactory(
                  presenterModule,
                  conversationRepository,
                  userRepository,
                  rxBus,
                  appResources);

      this.conversationsPresenterProvider =
          DoubleCheck.provider(provideConversationsPresenterProvider);

      // The private demands presenter takes the user repository, analytics and the bus.
      Provider
          providePrivateDemandsPresenterProvider =
              new PresenterModule_ProvidePrivateDemandsPresenterFactory(
                  presenterModule,
                  userRepository,
                  analyticsManager,
                  rxBus);

      this.privateDemandsPresenterProvider =
          DoubleCheck.provider(providePrivateDemandsPresenterProvider);

      // The public demands presenter has the same inputs as the private demands presenter, but its
      // own scoped instance.
      Provider
          providePublicDemandsPresenterProvider =
              new PresenterModule_ProvidePublicDemandsPresenterFactory(
                  presenterModule,
                  userRepository,
                  analyticsManager,
                  rxBus);

      this.publicDemandsPresenterProvider =
          DoubleCheck.provider(providePublicDemandsPresenterProvider);

      // The guest placeholder presenter depends only on AppResources.
      Provider
          provideGuestPlaceHolderPresenterProvider =
              new PresenterModule_ProvideGuestPlaceHolderPresenterFactory(
                  presenterModule, appResources);

      this.guestPlaceHolderPresenterProvider =
          DoubleCheck.provider(provideGuestPlaceHolderPresenterProvider);

      // The supplier dashboard presenter takes AppResources and the payment repository.
      Provider
          provideSupplierDashboardPresenterProvider =
              new PresenterModule_ProvideSupplierDashboardPresenterFactory(
                  presenterModule,
                  appResources,
                  paymentRepository);

      this.supplierDashboardPresenterProvider =
          DoubleCheck.provider(provideSupplierDashboardPresenterProvider);
    }

    /**
     * Each inject method writes straight into the screen's presenter field from outside that
     * screen's package. The field must stay public, or this assignment stops compiling.
     */
    @Override
    public void inject(BioPickerActivity bioPickerActivity) {
      bioPickerActivity.presenter = bioPickerPresenterProvider.get();
    }

    @Override
    public void inject(PaymentRequirementConfirmationActivity paymentRequirementConfirmationActivity) {
      // Reads the scoped provider, so injecting the same activity type twice through one
      // ViewComponentImpl hands back the same presenter.
      paymentRequirementConfirmationActivity.presenter = paymentRequirementConfirmationPresenterProvider.get();
    }

    @Override
    public void inject(PaymentRequirementIntroActivity paymentRequirementIntroActivity) {
      // Intro activity: presenter first, then the app-wide permission manager.
      paymentRequirementIntroActivity.presenter = paymentRequirementIntroPresenterProvider.get();
      // The permission manager comes from the enclosing component, so it is shared by every
      // ViewComponentImpl, unlike the presenter.
      paymentRequirementIntroActivity.permissionManager = permissionManager.get();
    }

    @Override
    public void inject(LauncherSliderActivity launcherSliderActivity) {
      // The slider presenter is created on this first get() together with its five inputs, if they
      // do not exist yet.
      launcherSliderActivity.presenter = launcherSliderPresenterProvider.get();
    }

    @Override
    public void inject(TipsActivity tipsActivity) {
      tipsActivity.presenter = tipsPresenterProvider.get();
    }

    @Override
    public void inject(ProfileEditActivity profileEditActivity) {
      profileEditActivity.presenter = profileEditPresenterProvider.get();
    }

    @Override
    public void inject(BookingActivity bookingActivity) {
      // BookingActivity receives the scoped booking presenter.
      bookingActivity.presenter = bookingPresenterProvider.get();
    }

    @Override
    public void inject(CrossSellActivity crossSellActivity) {
      crossSellActivity.presenter = crossSellPresenterProvider.get();
    }

    @Override
    public void inject(LandingActivity landingActivity) {
      landingActivity.presenter = landingPresenterProvider.get();
    }

    @Override
    public void inject(AccountFragment accountFragment) {
      // Fragments are injected the same way as activities, by direct assignment to a public
      // presenter field.
      accountFragment.presenter = accountPresenterProvider.get();
    }

    @Override
    public void inject(PrivateDemandIntroActivity privateDemandIntroActivity) {
      privateDemandIntroActivity.presenter = privateDemandIntroPresenterProvider.get();
    }

    @Override
    public void inject(PrivateDemandsFragment privateDemandsFragment) {
      // PrivateDemandsFragment gets its own presenter type, distinct from the public demands one.
      privateDemandsFragment.presenter = privateDemandsPresenterProvider.get();
    }

    @Override
    public void inject(MultipleChoiceSurveyActivity multipleChoiceSurveyActivity) {
      multipleChoiceSurveyActivity.presenter = multipleChoiceSurveyPresenterProvider.get();
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
      settingsActivity.presenter = settingsPresenterProvider.get();
    }

    @Override
    public void inject(RequestServiceActivity requestServiceActivity) {
      requestServiceActivity.presenter = requestServicePresenterProvider.get();
    }

    @Override
    public void inject(SupplierCategoriesActivity supplierCategoriesActivity) {
      supplierCategoriesActivity.presenter = supplierCategoriesPresenterProvider.get();
    }

    @Override
    public void inject(CreditCardActivity creditCardActivity) {
      creditCardActivity.presenter = creditCardPresenterProvider.get();
    }

    @Override
    public void inject(ListLeadSupplierActivity listLeadSupplierActivity) {
      // ListLeadSupplierActivity receives the presenter built with the Stoot and config
      // repositories.
      listLeadSupplierActivity.presenter = listLeadSupplierPresenterProvider.get();
    }

    @Override
    public void inject(DemandLeadRefuseActivity demandLeadRefuseActivity) {
      demandLeadRefuseActivity.presenter = demandLeadRefusePresenterProvider.get();
    }

    @Override
    public void inject(TrustPilotActivity trustPilotActivity) {
      trustPilotActivity.presenter = trustPilotPresenterProvider.get();
    }

    @Override
    public void inject(PicturePickerActivity picturePickerActivity) {
      picturePickerActivity.presenter = picturePickerPresenterProvider.get();
    }

    @Override
    public void inject(ConversationsFragment conversationsFragment) {
      // The conversations fragment gets the only presenter wired to the conversation repository.
      conversationsFragment.presenter = conversationsPresenterProvider.get();
    }

    @Override
    public void inject(CommentPickerActivity commentPickerActivity) {
      commentPickerActivity.presenter = commentPickerPresenterProvider.get();
    }

    @Override
    public void inject(FieldOfExpertiseUserDetailActivity fieldOfExpertiseUserDetailActivity) {
      fieldOfExpertiseUserDetailActivity.presenter = fieldOfExpertiseUserDetailPresenterProvider.get();
    }

    @Override
    public void inject(PaymentRequirementAddressActivity paymentRequirementAddressActivity) {
      // The address activity gets both its presenter and the app-wide permission manager.
      paymentRequirementAddressActivity.presenter = paymentRequirementAddressPresenterProvider.get();
      // The same permission manager instance as the intro and preview activities receive.
      paymentRequirementAddressActivity.permissionManager = permissionManager.get();
    }

    @Override
    public void inject(PaymentRequirementPreviewActivity paymentRequirementPreviewActivity) {
      // The preview activity also gets its presenter plus the shared permission manager.
      paymentRequirementPreviewActivity.presenter = paymentRequirementPreviewPresenterProvider.get();
      // Third and last screen here that receives the permission manager.
      paymentRequirementPreviewActivity.permissionManager = permissionManager.get();
    }

    @Override
    public void inject(LauncherForkActivity launcherForkActivity) {
      // Fed from the launch screen factory's provider. A change to that factory's inputs affects
      // this screen.
      launcherForkActivity.presenter = launcherForkPresenterProvider.get();
    }

    @Override
    public void inject(PhoneNumberActivity phoneNumberActivity) {
      phoneNumberActivity.presenter = phoneNumberPresenterProvider.get();
    }

    @Override
    public void inject(OnBoardingActivity onBoardingActivity) {
      onBoardingActivity.presenter = onBoardingPresenterProvider.get();
    }

    @Override
    public void inject(GuestPlaceHolderFragment guestPlaceHolderFragment) {
      guestPlaceHolderFragment.presenter = guestPlaceHolderPresenterProvider.get();
    }

    @Override
    public void inject(ApplyCustomerFragment applyCustomerFragment) {
      // The apply-customer fragment is the screen that reaches the demand repository.
      applyCustomerFragment.presenter = applyCustomerPresenterProvider.get();
    }

    @Override
    public void inject(ApplyFragment applyFragment) {
      applyFragment.presenter = applyPresenterProvider.get();
    }

    @Override
    public void inject(PublicDemandsFragment publicDemandsFragment) {
      // The public demands fragment receives its own presenter type.
      publicDemandsFragment.presenter = publicDemandsPresenterProvider.get();
    }

    @Override
    public void inject(BenefitsActivity benefitsActivity) {
      benefitsActivity.presenter = benefitsPresenterProvider.get();
    }

    @Override
    public void inject(LegalNoticesActivity legalNoticesActivity) {
      legalNoticesActivity.presenter = legalNoticesPresenterProvider.get();
    }

    @Override
    public void inject(TodoActivity todoActivity) {
      todoActivity.presenter = todoPresenterProvider.get();
    }

    @Override
    public void inject(ContactsActivity contactsActivity) {
      contactsActivity.presenter = contactsPresenterProvider.get();
    }

    @Override
    public void inject(SelectMoreLeadSuppliersActivity selectMoreLeadSuppliersActivity) {
      selectMoreLeadSuppliersActivity.presenter = selectMoreLeadSuppliersPresenterProvider.get();
    }

    @Override
    public void inject(PhoneNumberIntroActivity phoneNumberIntroActivity) {
      phoneNumberIntroActivity.presenter = phoneNumberIntroPresenterProvider.get();
    }

    @Override
    public void inject(MainActivity mainActivity) {
      // MainActivity receives the main presenter, scoped to this ViewComponentImpl.
      mainActivity.presenter = mainPresenterProvider.get();
    }

    @Override
    public void inject(SwitcherIntroActivity switcherIntroActivity) {
      switcherIntroActivity.presenter = switcherIntroPresenterProvider.get();
    }

    @Override
    public void inject(WorkingZoneActivity workingZoneActivity) {
      workingZoneActivity.presenter = workingZonePresenterProvider.get();
    }

    @Override
    public void inject(DeepLinkDispatcherActivity deepLinkDispatcherActivity) {
      // Reads the field whose name spells Deeplink.
      deepLinkDispatcherActivity.presenter = deeplinkDispatcherPresenterProvider.get();
    }

    @Override
    public void inject(UnavailabilityActivity unavailabilityActivity) {
      unavailabilityActivity.presenter = unavailabilityPresenterProvider.get();
    }

    @Override
    public void inject(BankAccountActivity bankAccountActivity) {
      // Last injection method: the bank account screen receives its scoped presenter.
      bankAccountActivity.presenter = bankAccountPresenterProvider.get();
    }
  }

  /**
   * A mutable holder for the six modules the constructor needs. It does no checking, and each
   * build() creates a fully separate graph.
   */
  public static final class Builder {
    /**
     * Starts null, like every module field, until its setter runs.
     */
    public AppModule appModule;

    public LocalDataSourceModule localDataSourceModule;

    public LocalServiceModule localServiceModule;

    public RemoteDataSourceModule remoteDataSourceModule;

    public RemoteServiceModule remoteServiceModule;

    public RepositoryModule repositoryModule;

    public Builder() {}

    /**
     * Stores the module and returns this for chaining. Calling it twice keeps only the last module
     * given.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = appModule;
      return this;
    }

    /**
     * The same store-and-return pattern as the other setters.
     */
    public Builder localDataSourceModule(LocalDataSourceModule localDataSourceModule) {
      this.localDataSourceModule = localDataSourceModule;
      return this;
    }

    /**
     * Stores the local service module, which the cache and local service factories receive.
     */
    public Builder localServiceModule(LocalServiceModule localServiceModule) {
      this.localServiceModule = localServiceModule;
      return this;
    }

    /**
     * Stores the remote data source module, used by every remote source factory.
     */
    public Builder remoteDataSourceModule(RemoteDataSourceModule remoteDataSourceModule) {
      this.remoteDataSourceModule = remoteDataSourceModule;
      return this;
    }

    /**
     * Stores the remote service module, which the Retrofit and API service factories receive.
     */
    public Builder remoteServiceModule(RemoteServiceModule remoteServiceModule) {
      this.remoteServiceModule = remoteServiceModule;
      return this;
    }

    /**
     * Stores the repository module, which every repository factory receives.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = repositoryModule;
      return this;
    }

    /**
     * Passes the six fields to the constructor unchanged, so any setter that was not called leaves
     * null in its place. Two build() calls create two components with separate Retrofit clients,
     * repositories and buses, because each constructor makes its own DoubleCheck providers.
     */
    public DaggerAppComponent build() {
      // The constructor only wires providers here, and no service, source or repository exists
      // until something calls get().
      return new DaggerAppComponent(
          appModule,
          localDataSourceModule,
          localServiceModule,
          remoteDataSourceModule,
          remoteServiceModule,
          repositoryModule);
    }
  }
}
