/*
 * Wires shared services and per-screen presenters into the app's activities and fragments through
 * one process-wide holder. initComponents builds a Dagger ResourcesComponent from the
 * repositories, analytics manager, push notification event manager, permission manager and bus
 * handed to it, and stores it on the enum's single instance. Each inject overload then builds a
 * new screen-level Dagger component on top of that stored parent, reads the bus, the analytics
 * manager and, for most screens, a presenter and other helpers from it, and assigns them to the
 * screen's fields. initComponents has to run before any inject call. Each component built by
 * inject is not kept, so the objects assigned to the screen's fields are all that outlives the
 * call.
 */
package com.normevio.dependencies

import com.normevio.dependencies.component.DaggerResourcesComponent
import com.normevio.dependencies.component.DaggerViewComponent
import com.normevio.dependencies.component.ResourcesComponent
import com.normevio.dependencies.modules.AnalyticsModule
import com.normevio.dependencies.modules.BusModule
import com.normevio.dependencies.modules.NotificationModule
import com.normevio.dependencies.modules.PermissionManagerModule
import com.normevio.dependencies.modules.RepositoryModule
import com.normevio.dependencies.ui.activity.ActivityModule
import com.normevio.dependencies.ui.activity.DaggerActivityComponent
import com.normevio.dependencies.ui.archive.ArchiveModule
import com.normevio.dependencies.ui.archive.DaggerArchiveComponent
import com.normevio.dependencies.ui.ask.AskModule
import com.normevio.dependencies.ui.ask.DaggerAskComponent
import com.normevio.dependencies.ui.blockOffer.BlockOfferModule
import com.normevio.dependencies.ui.blockOffer.DaggerBlockOfferComponent
import com.normevio.dependencies.ui.browseAndSearch.BrowseAndSearchModule
import com.normevio.dependencies.ui.browseAndSearch.DaggerBrowseAndSearchComponent
import com.normevio.dependencies.ui.call.CallModule
import com.normevio.dependencies.ui.call.DaggerCallComponent
import com.normevio.dependencies.ui.certification.CertificationModule
import com.normevio.dependencies.ui.certification.DaggerCertificationComponent
import com.normevio.dependencies.ui.conversation.ConversationModule
import com.normevio.dependencies.ui.conversation.DaggerConversationComponent
import com.normevio.dependencies.ui.credential.CredentialModule
import com.normevio.dependencies.ui.credential.DaggerCredentialComponent
import com.normevio.dependencies.ui.demand.DaggerDemandComponent
import com.normevio.dependencies.ui.demand.DemandModule
import com.normevio.dependencies.ui.demandCancel.DaggerDemandCancelComponent
import com.normevio.dependencies.ui.demandCancel.DemandCancelModule
import com.normevio.dependencies.ui.demandConfirmation.DaggerDemandConfirmationComponent
import com.normevio.dependencies.ui.demandConfirmation.DemandConfirmationModule
import com.normevio.dependencies.ui.demandDashboard.DaggerDemandDashboardComponent
import com.normevio.dependencies.ui.demandDashboard.DemandDashboardModule
import com.normevio.dependencies.ui.demandDetail.DaggerDemandDetailComponent
import com.normevio.dependencies.ui.demandDetail.DemandDetailModule
import com.normevio.dependencies.ui.demandListing.DaggerDemandListingComponent
import com.normevio.dependencies.ui.demandListing.DemandListingModule
import com.normevio.dependencies.ui.demandPublishing.DaggerDemandPublishingComponent
import com.normevio.dependencies.ui.demandPublishing.DemandPublishingModule
import com.normevio.dependencies.ui.evaluations.DaggerEvaluationsComponent
import com.normevio.dependencies.ui.evaluations.EvaluationsModule
import com.normevio.dependencies.ui.faq.DaggerFaqComponent
import com.normevio.dependencies.ui.faq.FaqModule
import com.normevio.dependencies.ui.hubAndSpoke.DaggerHubAndSpokeIntroComponent
import com.normevio.dependencies.ui.hubAndSpoke.DaggerHubAndSpokeMainComponent
import com.normevio.dependencies.ui.hubAndSpoke.HubAndSpokeIntroModule
import com.normevio.dependencies.ui.hubAndSpoke.HubAndSpokeMainModule
import com.normevio.dependencies.ui.ibanIntro.DaggerIbanIntroComponent
import com.normevio.dependencies.ui.ibanOptionalIntro.DaggerIbanOptionalIntroComponent
import com.normevio.dependencies.ui.ibanOptionalIntro.IbanOptionalIntroModule
import com.normevio.dependencies.ui.legalIndividualStatus.DaggerLegalIndividualStatusComponent
import com.normevio.dependencies.ui.legalIndividualStatus.LegalIndividualStatusModule
import com.normevio.dependencies.ui.legalProfessionalStatus.DaggerLegalProfessionalStatusComponent
import com.normevio.dependencies.ui.legalProfessionalStatus.LegalProfessionalStatusModule
import com.normevio.dependencies.ui.legalStatusDispatcher.DaggerLegalStatusDispatcherComponent
import com.normevio.dependencies.ui.location.DaggerLocationComponent
import com.normevio.dependencies.ui.location.LocationModule
import com.normevio.dependencies.ui.notificationActivation.DaggerNotificationActivationComponent
import com.normevio.dependencies.ui.pictureCropping.DaggerPictureCroppingComponent
import com.normevio.dependencies.ui.pictureCropping.PictureCroppingModule
import com.normevio.dependencies.ui.pictureGuide.DaggerPictureGuideComponent
import com.normevio.dependencies.ui.pictureGuide.PictureGuideModule
import com.normevio.dependencies.ui.picturePicking.DaggerPicturePickingComponent
import com.normevio.dependencies.ui.picturePicking.PicturePickingModule
import com.normevio.dependencies.ui.proposition.DaggerPropositionComponent
import com.normevio.dependencies.ui.proposition.PropositionModule
import com.normevio.dependencies.ui.propositionLeadConfirmation.DaggerPropositionLeadConfirmationComponent
import com.normevio.dependencies.ui.propositionLeadConfirmation.PropositionLeadConfirmationModule
import com.normevio.dependencies.ui.propositions.DaggerPropositionsComponent
import com.normevio.dependencies.ui.propositions.PropositionsModule
import com.normevio.dependencies.ui.rating.DaggerRatingComponent
import com.normevio.dependencies.ui.rating.RatingModule
import com.normevio.dependencies.ui.signIn.DaggerSignInComponent
import com.normevio.dependencies.ui.signIn.SignInModule
import com.normevio.dependencies.ui.signUp.DaggerSignUpComponent
import com.normevio.dependencies.ui.signUp.SignUpModule
import com.normevio.dependencies.ui.socialSignIn.DaggerSocialSignInComponent
import com.normevio.dependencies.ui.socialSignIn.SocialSignInModule
import com.normevio.dependencies.ui.sponsorship.DaggerSponsorshipComponent
import com.normevio.dependencies.ui.sponsorship.SponsorshipModule
import com.normevio.dependencies.ui.supplierPropositionPublished.DaggerSupplierPropositionPublishedComponent
import com.normevio.dependencies.ui.supplierPropositionPublished.SupplierPropositionPublishedModule
import com.normevio.dependencies.ui.userFork.DaggerUserForkComponent
import com.normevio.dependencies.ui.userFork.UserForkModule
import com.normevio.dependencies.ui.webView.DaggerWebViewComponent
import com.normevio.dependencies.ui.webView.WebViewModule
import com.normevio.dependencies.ui.wizardCustomer.DaggerWizardCustomerComponent
import com.normevio.dependencies.ui.wizardCustomer.WizardCustomerModule
import com.normevio.dependencies.ui.wizardCustomerIntro.DaggerWizardIntroComponent
import com.normevio.dependencies.ui.wizardCustomerIntro.WizardIntroModule
import com.normevio.dependencies.ui.wizardModeration.DaggerWizardModerationComponent
import com.normevio.dependencies.ui.wizardModeration.WizardModerationModule
import com.normevio.dependencies.ui.wizardSupplierProposal.DaggerWizardSupplierPropositionComponent
import com.normevio.dependencies.ui.wizardSupplierProposal.WizardSupplierPropositionModule
import com.normevio.dependencies.ui.wizardSupplierPropositionIntro.DaggerWizardSupplierPropositionIntroComponent
import com.normevio.dependencies.ui.wizardSupplierPropositionIntro.WizardSupplierPropositionIntroModule
import com.normevio.dependencies.ui.zipCode.DaggerZipCodeComponent
import com.normevio.dependencies.ui.zipCode.ZipCodeModule
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.CategoryRepository
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.ConversationRepository
import com.normevio.repositories.MediaRepository
import com.normevio.repositories.OtherRepository
import com.normevio.repositories.PaymentRepository
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.activity.connected.ActivityFragment
import com.normevio.ui.activity.connected.ActivityPresenterImpl
import com.normevio.ui.archive.ArchiveActivity
import com.normevio.ui.ask.AskFragment
import com.normevio.ui.authentication.AuthenticationActivity
import com.normevio.ui.authentication.signIn.SignInFragment
import com.normevio.ui.authentication.signUp.SignUpFragment
import com.normevio.ui.authentication.socialSignIn.SocialSignInPresenterImpl
import com.normevio.ui.blockOffer.BlockOfferActivity
import com.normevio.ui.browseAndSearch.BrowseAndSearchActivity
import com.normevio.ui.call.CallActivity
import com.normevio.ui.certification.CertificationActivity
import com.normevio.ui.conversation.ConversationActivity
import com.normevio.ui.demand.DemandActivity
import com.normevio.ui.demand.cancel.DemandCancelActivity
import com.normevio.ui.demand.dashboard.DemandDashboardFragment
import com.normevio.ui.demand.detail.DemandDetailFragment
import com.normevio.ui.demandConfirmation.DemandConfirmationActivity
import com.normevio.ui.demandListing.DemandRefusedActivity
import com.normevio.ui.demandPublishing.DemandPublishingActivity
import com.normevio.ui.faq.FaqActivity
import com.normevio.ui.hubAndSpoke.intro.HubAndSpokeIntroActivity
import com.normevio.ui.hubAndSpoke.main.HubAndSpokeMainActivity
import com.normevio.ui.ibanIntro.IbanIntroActivity
import com.normevio.ui.ibanOptionalIntro.IbanOptionalIntroActivity
import com.normevio.ui.legalStatus.dispatcher.LegalStatusDispatcherActivity
import com.normevio.ui.legalStatus.individual.IndividualStatusActivity
import com.normevio.ui.legalStatus.professional.ProfessionalStatusActivity
import com.normevio.ui.location.LocationActivity
import com.normevio.ui.notificationActivation.NotificationActivationActivity
import com.normevio.ui.pictureCropping.PictureCroppingActivity
import com.normevio.ui.pictureGuide.PictureGuideActivity
import com.normevio.ui.profile.evaluations.EvaluationsActivity
import com.normevio.ui.proposition.PropositionActivity
import com.normevio.ui.propositionLeadConfirmation.PropositionLeadConfirmationActivity
import com.normevio.ui.propositions.PropositionsActivity
import com.normevio.ui.rating.RatingActivity
import com.normevio.ui.sponsorship.SponsorshipActivity
import com.normevio.ui.supplierPropositionPublished.SupplierPropositionPublishedActivity
import com.normevio.ui.userCredentials.CredentialActivity
import com.normevio.ui.userFork.UserForkActivity
import com.normevio.ui.webView.WebViewActivity
import com.normevio.ui.wizard.customer.demand.WizardCustomerActivity
import com.normevio.ui.wizard.customer.intro.WizardCustomerIntroActivity
import com.normevio.ui.wizard.moderation.WizardModerationActivity
import com.normevio.ui.wizard.questionFragment.PhotoFragment
import com.normevio.ui.wizard.supplier.proposition.WizardSupplierPropositionActivity
import com.normevio.ui.wizard.supplier.proposition.intro.WizardSupplierPropositionIntroActivity
import com.normevio.ui.zipCode.ZipCodeActivity
import com.normevio.utils.DisposableManager
import com.normevio.utils.PermissionManager
import com.normevio.utils.PushNotificationEventManager
import com.normevio.views.base.BaseActivity
import com.normevio.views.base.BaseFragment

/**
 * A single-element enum serves as a process-wide singleton whose one mutable field is the parent
 * component. The Deprecated annotation makes Kotlin code that uses Injector show a deprecation
 * warning, but the code still compiles and runs unchanged.
 */
@Deprecated("Composant déclaré comme variable globale de l'application et utilisé pour l'injection de ll'intégralité des objets.")
enum class Injector {
    INSTANCE;

    // Set once by initComponents; every inject builds its component on top of it
    @JvmField
    var resourcesComponent: ResourcesComponent? = null

    companion object {

        /**
         * This must run before any inject overload, because every overload passes
         * INSTANCE.resourcesComponent to its builder, and while the field is still null no screen
         * component has a parent to take the bus, analytics manager or repositories from. Calling
         * it a second time replaces the stored component. Screens injected afterwards build on the
         * new parent, and screens injected earlier keep the objects they already received.
         */
        @JvmStatic
        fun initComponents(analyticsManager: AnalyticsManager,
                           categoryRepository: CategoryRepository,
                           userRepository: UserRepository,
                           configRepository: ConfigRepository,
                           stootRepository: StootRepository,
                           mediaRepository: MediaRepository,
                           paymentRepository: PaymentRepository,
                           otherRepository: OtherRepository,
                           conversationRepository: ConversationRepository,
                           pushNotificationEventManager: PushNotificationEventManager,
                           permissionManager: PermissionManager,
                           bus: RxBus) {
            // All eight repositories go into a single RepositoryModule, and each of the other four
            // objects gets its own module. The caller creates these objects and passes them in
            // through the module constructors. Dagger builder setters can be called in any order,
            // and build() produces the component from the modules that were set.
            INSTANCE.resourcesComponent = DaggerResourcesComponent.builder()
                    .repositoryModule(RepositoryModule(categoryRepository, userRepository, configRepository, stootRepository, mediaRepository, paymentRepository, otherRepository, conversationRepository))
                    .analyticsModule(AnalyticsModule(analyticsManager))
                    .notificationModule(NotificationModule(pushNotificationEventManager))
                    .permissionManagerModule(PermissionManagerModule(permissionManager))
                    .busModule(BusModule(bus))
                    .build()
        }

        // region Activities
        @JvmStatic
        fun inject(ibanIntroActivity: IbanIntroActivity) {
            // No screen module is passed here, so the component only exposes what comes from the
            // parent: the screen gets the bus and analytics manager and no presenter. Calling this
            // again on the same activity overwrites both fields with whatever a freshly built
            // component returns.
            DaggerIbanIntroComponent.builder()
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        // This component names its bus accessor rxBus(), while most components
                        // further down use bus(). The accessor name comes from each component's
                        // own declaration, so a rename must be followed here.
                        ibanIntroActivity.bus = it.rxBus()
                        ibanIntroActivity.analyticsManager = it.analyticsManager()
                    }
        }

        /**
         * This is the same shape as the IbanIntro overload: a parent only, no module and no
         * presenter. If the screen needs more, this component has to expose more accessors before
         * they can be assigned here.
         */
        @JvmStatic
        fun inject(legalStatusDispatcherActivity: LegalStatusDispatcherActivity) {
            DaggerLegalStatusDispatcherComponent.builder()
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        legalStatusDispatcherActivity.bus = it.rxBus()
                        legalStatusDispatcherActivity.analyticsManager = it.analyticsManager()
                    }
        }

        /**
         * Besides the bus and analytics manager, this screen also gets the push notification event
         * manager exposed by its component. In this file the parent is the only place that takes
         * such an object, through NotificationModule in initComponents.
         */
        @JvmStatic
        fun inject(notificationActivationActivity: NotificationActivationActivity) {
            DaggerNotificationActivationComponent.builder()
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        notificationActivationActivity.bus = it.rxBus()
                        notificationActivationActivity.analyticsManager = it.analyticsManager()
                        // The screen field is called eventManager here. ActivityFragment,
                        // DemandConfirmationActivity and DemandDashboardFragment receive the same
                        // accessor's result in a field named pushNotificationEventManager.
                        notificationActivationActivity.eventManager = it.getPushNotificationEventManager()
                    }
        }

        /**
         * This is the fallback for any activity whose static type at the call site is
         * BaseActivity. Kotlin and Java choose the most specific overload at compile time, so a
         * screen that passes itself under its own type reaches its dedicated overload, while one
         * passed as BaseActivity gets only the bus and analytics manager.
         */
        @JvmStatic
        fun inject(baseActivity: BaseActivity) {
            // DaggerViewComponent takes no screen module, so no presenter can come from it. The
            // BaseFragment overload below builds the same component type.
            DaggerViewComponent.builder()
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        baseActivity.bus = it.bus()
                        baseActivity.analyticsManager = it.analyticsManager()
                    }
        }
        // endregion

        // region Fragments
        @JvmStatic
        fun inject(baseFragment: BaseFragment) {
            // This works like the BaseActivity overload for fragments whose static type is
            // BaseFragment. A new ViewComponent is built on each call and dropped once the two
            // fields are set.
            DaggerViewComponent.builder()
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        baseFragment.bus = it.bus()
                        baseFragment.analyticsManager = it.analyticsManager()
                    }
        }

        /**
         * Unlike most screens, this fragment's presenter does not come from the component.
         * ActivityPresenterImpl is constructed here from the module's view and three repositories
         * the component exposes, so any change to that constructor's parameters must be repeated
         * in this call.
         */
        @JvmStatic
        fun inject(activityFragment: ActivityFragment) {
            // Here the parent is set before the screen module, which is the reverse of most chains
            // below. For a Dagger builder the order of setters does not change the result.
            DaggerActivityComponent.builder()
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .module(ActivityModule(activityFragment))
                    .build()
                    .let {
                        activityFragment.bus = it.bus()
                        activityFragment.analyticsManager = it.analyticsManager()
                        // The view handed to the presenter is read back from the module the
                        // component exposes through module(), not taken from the activityFragment
                        // parameter. What ActivityModule stores as view therefore decides what the
                        // presenter talks to.
                        activityFragment.presenter = ActivityPresenterImpl(it.module().view,
                                it.provideUserRepository(),
                                it.provideOtherRepository(),
                                it.provideConfigRepository())
                        // This fragment also receives the push notification event manager. It is
                        // one of three screens in this file that store it under the name
                        // pushNotificationEventManager.
                        activityFragment.pushNotificationEventManager = it.getPushNotificationEventManager()
                    }
        }
        // endregion

        @JvmStatic
        fun inject(authenticationActivity: AuthenticationActivity) {
            // This is the social sign-in component, built around the authentication activity. As
            // with ActivityFragment, the presenter is built by hand instead of being read from the
            // graph.
            DaggerSocialSignInComponent.builder()
                    .socialSignInModule(SocialSignInModule(authenticationActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        authenticationActivity.bus = it.rxBus()
                        authenticationActivity.analyticsManager = it.analyticsManager()
                        // SocialSignInPresenterImpl gets three things: the view held by
                        // SocialSignInModule, the user repository from the component, and a
                        // DisposableManager created right here. Each call to this overload
                        // therefore creates its own DisposableManager, and none is shared with
                        // other screens through Dagger.
                        authenticationActivity.presenter = SocialSignInPresenterImpl(it.socialSignInModule().socialSignInView, it.provideUserRepository(), DisposableManager())
                    }
        }

        /**
         * From here on most overloads follow one pattern. A screen module wraps the screen, the
         * parent component is set, build() runs, and then the bus, analytics manager and a
         * presenter are read from the result. How the presenter is built and how it refers back to
         * the screen is decided by each screen's module and component, not by this file.
         */
        @JvmStatic
        fun inject(blockOfferActivity: BlockOfferActivity) {
            DaggerBlockOfferComponent.builder()
                    .blockOfferModule(BlockOfferModule(blockOfferActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        blockOfferActivity.bus = it.rxBus()
                        blockOfferActivity.analyticsManager = it.analyticsManager()
                        // The presenter comes from whatever presenter() the BlockOffer component
                        // provides. Like the bus and analytics manager, the assignment replaces
                        // any earlier value on the activity.
                        blockOfferActivity.presenter = it.presenter()
                    }
        }

        /**
         * DemandRefusedActivity is wired through the demand listing module and component. Its
         * presenter is defined under DemandListing, not under a name matching the activity.
         */
        @JvmStatic
        fun inject(demandRefusedActivity: DemandRefusedActivity) {
            DaggerDemandListingComponent.builder()
                    .demandListingModule(DemandListingModule(demandRefusedActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        demandRefusedActivity.bus = it.rxBus()
                        demandRefusedActivity.analyticsManager = it.analyticsManager()
                        demandRefusedActivity.presenter = it.presenter()
                    }
        }

        /**
         * This follows the common pattern, but this component's bus accessor is bus(), while the
         * BlockOffer and DemandListing components above use rxBus(). Each call must match the
         * accessor its own component declares.
         */
        @JvmStatic
        fun inject(propositionLeadConfirmationActivity: PropositionLeadConfirmationActivity) {
            DaggerPropositionLeadConfirmationComponent.builder()
                    .propositionLeadConfirmationModule(PropositionLeadConfirmationModule(propositionLeadConfirmationActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        propositionLeadConfirmationActivity.bus = it.bus()
                        propositionLeadConfirmationActivity.analyticsManager = it.analyticsManager()
                        propositionLeadConfirmationActivity.presenter = it.presenter()
                    }
        }

        /**
         * The standard pattern applies. WizardSupplierPropositionIntroModule receives the
         * activity, and the presenter is read from the component built around that module.
         */
        @JvmStatic
        fun inject(wizardSupplierPropositionIntroActivity: WizardSupplierPropositionIntroActivity) {
            DaggerWizardSupplierPropositionIntroComponent.builder()
                    .wizardSupplierPropositionIntroModule(WizardSupplierPropositionIntroModule(wizardSupplierPropositionIntroActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        wizardSupplierPropositionIntroActivity.bus = it.bus()
                        wizardSupplierPropositionIntroActivity.analyticsManager = it.analyticsManager()
                        wizardSupplierPropositionIntroActivity.presenter = it.presenter()
                    }
        }

        /**
         * The presenter accessor here is askPresenter(), not presenter(). Call, PhotoFragment and
         * PictureGuide below also use their own accessor names, each set by its component's
         * declaration.
         */
        @JvmStatic
        fun inject(askFragment: AskFragment) {
            DaggerAskComponent.builder()
                    .askModule(AskModule(askFragment))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        askFragment.bus = it.bus()
                        askFragment.analyticsManager = it.analyticsManager()
                        askFragment.presenter = it.askPresenter()
                    }
        }

        /**
         * The standard pattern applies: one Faq component is built per call and dropped after the
         * three fields are set.
         */
        @JvmStatic
        fun inject(faqActivity: FaqActivity) {
            DaggerFaqComponent.builder()
                    .faqModule(FaqModule(faqActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        faqActivity.bus = it.bus()
                        faqActivity.analyticsManager = it.analyticsManager()
                        faqActivity.presenter = it.presenter()
                    }
        }

        /**
         * The standard pattern, for the archive screen; the presenter comes from the component
         * built around ArchiveModule.
         */
        @JvmStatic
        fun inject(archiveActivity: ArchiveActivity) {
            DaggerArchiveComponent.builder()
                    .archiveModule(ArchiveModule(archiveActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        archiveActivity.bus = it.bus()
                        archiveActivity.analyticsManager = it.analyticsManager()
                        archiveActivity.presenter = it.presenter()
                    }
        }

        /**
         * The parent setter here is resources(), not resourcesComponent(). The SignUp, Rating and
         * Propositions builders use the same name. Both names receive the same
         * INSTANCE.resourcesComponent; only the generated method name differs.
         */
        @JvmStatic
        fun inject(signInActivity: SignInFragment) {
            DaggerSignInComponent.builder()
                    .signInModule(SignInModule(signInActivity))
                    .resources(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        signInActivity.bus = it.bus()
                        signInActivity.analyticsManager = it.analyticsManager()
                        signInActivity.presenter = it.presenter()
                    }
        }

        /**
         * This mirrors the SignIn overload with its own module and component, and uses the same
         * resources() parent setter.
         */
        @JvmStatic
        fun inject(signUpActivity: SignUpFragment) {
            DaggerSignUpComponent.builder()
                    .signUpModule(SignUpModule(signUpActivity))
                    .resources(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        signUpActivity.bus = it.bus()
                        signUpActivity.analyticsManager = it.analyticsManager()
                        signUpActivity.presenter = it.presenter()
                    }
        }

        /**
         * The standard pattern, with BrowseAndSearchModule wrapping the activity.
         */
        @JvmStatic
        fun inject(browseAndSearchActivity: BrowseAndSearchActivity) {
            DaggerBrowseAndSearchComponent.builder()
                    .browseAndSearchModule(BrowseAndSearchModule(browseAndSearchActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        browseAndSearchActivity.bus = it.bus()
                        browseAndSearchActivity.analyticsManager = it.analyticsManager()
                        browseAndSearchActivity.presenter = it.presenter()
                    }
        }

        /**
         * The standard pattern, with CertificationModule wrapping the activity.
         */
        @JvmStatic
        fun inject(certificationActivity: CertificationActivity) {
            DaggerCertificationComponent.builder()
                    .certificationModule(CertificationModule(certificationActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        certificationActivity.bus = it.bus()
                        certificationActivity.analyticsManager = it.analyticsManager()
                        certificationActivity.presenter = it.presenter()
                    }
        }

        /**
         * DemandCancelActivity has its own cancel component, separate from the components used for
         * DemandActivity and the demand fragments further down.
         */
        @JvmStatic
        fun inject(demandCancelActivity: DemandCancelActivity) {
            DaggerDemandCancelComponent.builder()
                    .demandCancelModule(DemandCancelModule(demandCancelActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        demandCancelActivity.bus = it.bus()
                        demandCancelActivity.analyticsManager = it.analyticsManager()
                        demandCancelActivity.presenter = it.presenter()
                    }
        }

        /**
         * The intro and main hub-and-spoke screens have separate overloads, modules and
         * components. Each one is built around its own activity type.
         */
        @JvmStatic
        fun inject(hubAndSpokeIntroActivity: HubAndSpokeIntroActivity) {
            DaggerHubAndSpokeIntroComponent.builder()
                    .hubAndSpokeIntroModule(HubAndSpokeIntroModule(hubAndSpokeIntroActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        hubAndSpokeIntroActivity.bus = it.bus()
                        hubAndSpokeIntroActivity.analyticsManager = it.analyticsManager()
                        hubAndSpokeIntroActivity.presenter = it.presenter()
                    }
        }

        /**
         * The same pattern as the hub-and-spoke intro overload, built on HubAndSpokeMainModule.
         */
        @JvmStatic
        fun inject(hubAndSpokeMainActivity: HubAndSpokeMainActivity) {
            DaggerHubAndSpokeMainComponent.builder()
                    .hubAndSpokeMainModule(HubAndSpokeMainModule(hubAndSpokeMainActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        hubAndSpokeMainActivity.bus = it.bus()
                        hubAndSpokeMainActivity.analyticsManager = it.analyticsManager()
                        hubAndSpokeMainActivity.presenter = it.presenter()
                    }
        }

        /**
         * IbanIntroActivity above gets no module and no presenter. This optional intro screen, by
         * contrast, has its own module and receives a presenter.
         */
        @JvmStatic
        fun inject(ibanOptionalIntroActivity: IbanOptionalIntroActivity) {
            DaggerIbanOptionalIntroComponent.builder()
                    .ibanOptionalIntroModule(IbanOptionalIntroModule(ibanOptionalIntroActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        ibanOptionalIntroActivity.bus = it.bus()
                        ibanOptionalIntroActivity.analyticsManager = it.analyticsManager()
                        ibanOptionalIntroActivity.presenter = it.presenter()
                    }
        }

        /**
         * The standard pattern; LocationModule wraps the activity, and the presenter is read from
         * the resulting component.
         */
        @JvmStatic
        fun inject(locationActivity: LocationActivity) {
            DaggerLocationComponent.builder()
                    .locationModule(LocationModule(locationActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        locationActivity.bus = it.bus()
                        locationActivity.analyticsManager = it.analyticsManager()
                        locationActivity.presenter = it.presenter()
                    }
        }

        /**
         * The standard pattern, for the evaluations screen.
         */
        @JvmStatic
        fun inject(evaluationsActivity: EvaluationsActivity) {
            DaggerEvaluationsComponent.builder()
                    .evaluationsModule(EvaluationsModule(evaluationsActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        evaluationsActivity.bus = it.bus()
                        evaluationsActivity.analyticsManager = it.analyticsManager()
                        evaluationsActivity.presenter = it.presenter()
                    }
        }

        /**
         * The standard pattern, for the sponsorship screen.
         */
        @JvmStatic
        fun inject(sponsorshipActivity: SponsorshipActivity) {
            DaggerSponsorshipComponent.builder()
                    .sponsorshipModule(SponsorshipModule(sponsorshipActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        sponsorshipActivity.bus = it.bus()
                        sponsorshipActivity.analyticsManager = it.analyticsManager()
                        sponsorshipActivity.presenter = it.presenter()
                    }
        }

        /**
         * The standard pattern, for the credential screen.
         */
        @JvmStatic
        fun inject(credentialActivity: CredentialActivity) {
            DaggerCredentialComponent.builder()
                    .credentialModule(CredentialModule(credentialActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        credentialActivity.bus = it.bus()
                        credentialActivity.analyticsManager = it.analyticsManager()
                        credentialActivity.presenter = it.presenter()
                    }
        }

        /**
         * PhotoFragment is wired through the picture picking module and component, not one named
         * after the fragment. Besides the presenter from photoPresenter(), it also receives the
         * permission manager.
         */
        @JvmStatic
        fun inject(photoFragment: PhotoFragment) {
            DaggerPicturePickingComponent.builder()
                    .picturePickingModule(PicturePickingModule(photoFragment))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        photoFragment.bus = it.bus()
                        photoFragment.analyticsManager = it.analyticsManager()
                        photoFragment.presenter = it.photoPresenter()
                        // This is one of three screens in this file given the permission manager,
                        // alongside PictureGuideActivity and ConversationActivity. Any other
                        // screen that needs it must have an accessor on its component and an
                        // assignment added in its overload.
                        photoFragment.permissionManager = it.permissionManager()
                    }
        }

        /**
         * The individual and professional legal status screens use separate components, named
         * LegalIndividualStatus and LegalProfessionalStatus, even though both activities are
         * reached from the dispatcher screen's package family.
         */
        @JvmStatic
        fun inject(individualStatusActivity: IndividualStatusActivity) {
            DaggerLegalIndividualStatusComponent.builder()
                    .legalIndividualStatusModule(LegalIndividualStatusModule(individualStatusActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        individualStatusActivity.bus = it.bus()
                        individualStatusActivity.analyticsManager = it.analyticsManager()
                        individualStatusActivity.presenter = it.presenter()
                    }
        }

        /**
         * The same pattern as the individual status overload, built on
         * LegalProfessionalStatusModule.
         */
        @JvmStatic
        fun inject(professionalStatusActivity: ProfessionalStatusActivity) {
            DaggerLegalProfessionalStatusComponent.builder()
                    .legalProfessionalStatusModule(LegalProfessionalStatusModule(professionalStatusActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        professionalStatusActivity.bus = it.bus()
                        professionalStatusActivity.analyticsManager = it.analyticsManager()
                        professionalStatusActivity.presenter = it.presenter()
                    }
        }

        /**
         * The standard pattern, for the screen shown after a supplier proposition is published.
         */
        @JvmStatic
        fun inject(supplierPropositionPublishedActivity: SupplierPropositionPublishedActivity) {
            DaggerSupplierPropositionPublishedComponent.builder()
                    .supplierPropositionPublishedModule(SupplierPropositionPublishedModule(supplierPropositionPublishedActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        supplierPropositionPublishedActivity.bus = it.bus()
                        supplierPropositionPublishedActivity.analyticsManager = it.analyticsManager()
                        supplierPropositionPublishedActivity.presenter = it.presenter()
                    }
        }

        /**
         * The presenter accessor is callPresenter() here; the rest follows the standard pattern.
         */
        @JvmStatic
        fun inject(callActivity: CallActivity) {
            DaggerCallComponent.builder()
                    .callModule(CallModule(callActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        callActivity.bus = it.bus()
                        callActivity.analyticsManager = it.analyticsManager()
                        callActivity.presenter = it.callPresenter()
                    }
        }

        /**
         * Besides the usual three fields, this screen also receives the push notification event
         * manager through getPushNotificationEventManager().
         */
        @JvmStatic
        fun inject(demandConfirmationActivity: DemandConfirmationActivity) {
            DaggerDemandConfirmationComponent.builder()
                    .demandConfirmationModule(DemandConfirmationModule(demandConfirmationActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        demandConfirmationActivity.bus = it.bus()
                        demandConfirmationActivity.analyticsManager = it.analyticsManager()
                        demandConfirmationActivity.presenter = it.presenter()
                        demandConfirmationActivity.pushNotificationEventManager = it.getPushNotificationEventManager()
                    }
        }

        /**
         * The standard pattern, with PictureCroppingModule wrapping the activity.
         */
        @JvmStatic
        fun inject(pictureCroppingActivity: PictureCroppingActivity) {
            DaggerPictureCroppingComponent.builder()
                    .pictureCroppingModule(PictureCroppingModule(pictureCroppingActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        pictureCroppingActivity.bus = it.bus()
                        pictureCroppingActivity.analyticsManager = it.analyticsManager()
                        pictureCroppingActivity.presenter = it.presenter()
                    }
        }

        /**
         * The presenter comes from pictureGuidePresenter(), and the permission manager is set as
         * well, the same pair of extras that PhotoFragment receives.
         */
        @JvmStatic
        fun inject(pictureGuideActivity: PictureGuideActivity) {
            DaggerPictureGuideComponent.builder()
                    .pictureGuideModule(PictureGuideModule(pictureGuideActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        pictureGuideActivity.bus = it.bus()
                        pictureGuideActivity.analyticsManager = it.analyticsManager()
                        pictureGuideActivity.presenter = it.pictureGuidePresenter()
                        pictureGuideActivity.permissionManager = it.permissionManager()
                    }
        }

        /**
         * This builder also names its parent setter resources(), like SignIn, SignUp and
         * Propositions.
         */
        @JvmStatic
        fun inject(ratingActivity: RatingActivity) {
            DaggerRatingComponent.builder()
                    .ratingModule(RatingModule(ratingActivity))
                    .resources(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        ratingActivity.bus = it.bus()
                        ratingActivity.analyticsManager = it.analyticsManager()
                        ratingActivity.presenter = it.presenter()
                    }
        }

        /**
         * The standard pattern, with UserForkModule wrapping the activity.
         */
        @JvmStatic
        fun inject(userForkActivity: UserForkActivity) {
            DaggerUserForkComponent.builder()
                    .userForkModule(UserForkModule(userForkActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        userForkActivity.bus = it.bus()
                        userForkActivity.analyticsManager = it.analyticsManager()
                        userForkActivity.presenter = it.presenter()
                    }
        }

        /**
         * The standard pattern, with WebViewModule wrapping the activity.
         */
        @JvmStatic
        fun inject(webViewActivity: WebViewActivity) {
            DaggerWebViewComponent.builder()
                    .webViewModule(WebViewModule(webViewActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        webViewActivity.bus = it.bus()
                        webViewActivity.analyticsManager = it.analyticsManager()
                        webViewActivity.presenter = it.presenter()
                    }
        }

        /**
         * This is the customer wizard screen; its intro screen has a separate overload right
         * below.
         */
        @JvmStatic
        fun inject(wizardCustomerActivity: WizardCustomerActivity) {
            DaggerWizardCustomerComponent.builder()
                    .wizardCustomerModule(WizardCustomerModule(wizardCustomerActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        wizardCustomerActivity.bus = it.bus()
                        wizardCustomerActivity.analyticsManager = it.analyticsManager()
                        wizardCustomerActivity.presenter = it.presenter()
                    }
        }

        /**
         * WizardCustomerIntroActivity is wired through the WizardIntro module and component, whose
         * names leave out "Customer".
         */
        @JvmStatic
        fun inject(wizardIntroActivity: WizardCustomerIntroActivity) {
            DaggerWizardIntroComponent.builder()
                    .wizardIntroModule(WizardIntroModule(wizardIntroActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        wizardIntroActivity.bus = it.bus()
                        wizardIntroActivity.analyticsManager = it.analyticsManager()
                        wizardIntroActivity.presenter = it.presenter()
                    }
        }

        /**
         * The standard pattern, with WizardModerationModule wrapping the activity.
         */
        @JvmStatic
        fun inject(wizardModerationActivity: WizardModerationActivity) {
            DaggerWizardModerationComponent.builder()
                    .wizardModerationModule(WizardModerationModule(wizardModerationActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        wizardModerationActivity.bus = it.bus()
                        wizardModerationActivity.analyticsManager = it.analyticsManager()
                        wizardModerationActivity.presenter = it.presenter()
                    }
        }

        /**
         * The standard pattern, with ZipCodeModule wrapping the activity.
         */
        @JvmStatic
        fun inject(zipCodeActivity: ZipCodeActivity) {
            DaggerZipCodeComponent.builder()
                    .zipCodeModule(ZipCodeModule(zipCodeActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        zipCodeActivity.bus = it.bus()
                        zipCodeActivity.analyticsManager = it.analyticsManager()
                        zipCodeActivity.presenter = it.presenter()
                    }
        }

        /**
         * The standard pattern, for the main demand screen.
         */
        @JvmStatic
        fun inject(demandActivity: DemandActivity) {
            DaggerDemandComponent.builder()
                    .demandModule(DemandModule(demandActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        demandActivity.bus = it.bus()
                        demandActivity.analyticsManager = it.analyticsManager()
                        demandActivity.presenter = it.presenter()
                    }
        }

        /**
         * Like DemandConfirmationActivity, this fragment also receives the push notification event
         * manager, alongside the bus, the analytics manager and the presenter.
         */
        @JvmStatic
        fun inject(demandDashboardFragment: DemandDashboardFragment) {
            DaggerDemandDashboardComponent.builder()
                    .demandDashboardModule(DemandDashboardModule(demandDashboardFragment))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        demandDashboardFragment.bus = it.bus()
                        demandDashboardFragment.analyticsManager = it.analyticsManager()
                        demandDashboardFragment.presenter = it.presenter()
                        demandDashboardFragment.pushNotificationEventManager = it.getPushNotificationEventManager()
                    }
        }

        /**
         * The standard pattern, with DemandPublishingModule wrapping the activity.
         */
        @JvmStatic
        fun inject(demandPublishingActivity: DemandPublishingActivity) {
            DaggerDemandPublishingComponent.builder()
                    .demandPublishingModule(DemandPublishingModule(demandPublishingActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        demandPublishingActivity.bus = it.bus()
                        demandPublishingActivity.analyticsManager = it.analyticsManager()
                        demandPublishingActivity.presenter = it.presenter()
                    }
        }

        /**
         * This is the list screen, PropositionsActivity; the single PropositionActivity has its
         * own overload further down. This builder also uses the resources() parent setter.
         */
        @JvmStatic
        fun inject(propositionsActivity: PropositionsActivity) {
            DaggerPropositionsComponent.builder()
                    .propositionsModule(PropositionsModule(propositionsActivity))
                    .resources(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        propositionsActivity.bus = it.bus()
                        propositionsActivity.analyticsManager = it.analyticsManager()
                        propositionsActivity.presenter = it.presenter()
                    }
        }

        /**
         * WizardSupplierPropositionModule wraps the activity, and the presenter is read from the
         * resulting component.
         */
        @JvmStatic
        fun inject(wizardSupplierPropositionActivity: WizardSupplierPropositionActivity) {
            DaggerWizardSupplierPropositionComponent.builder()
                    .wizardSupplierPropositionModule(WizardSupplierPropositionModule(wizardSupplierPropositionActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        wizardSupplierPropositionActivity.bus = it.bus()
                        wizardSupplierPropositionActivity.analyticsManager = it.analyticsManager()
                        wizardSupplierPropositionActivity.presenter = it.presenter()
                    }
        }

        /**
         * This follows the standard pattern for a fragment. A new component and presenter are
         * produced each time it is called.
         */
        @JvmStatic
        fun inject(demandDetailFragment: DemandDetailFragment) {
            DaggerDemandDetailComponent.builder()
                    .demandDetailModule(DemandDetailModule(demandDetailFragment))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        demandDetailFragment.bus = it.bus()
                        demandDetailFragment.analyticsManager = it.analyticsManager()
                        demandDetailFragment.presenter = it.presenter()
                    }
        }

        /**
         * PropositionActivity and PropositionsActivity are different parameter types, so each call
         * resolves at compile time to the overload and component that match its argument.
         */
        @JvmStatic
        fun inject(propositionActivity: PropositionActivity) {
            DaggerPropositionComponent.builder()
                    .propositionModule(PropositionModule(propositionActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        propositionActivity.bus = it.bus()
                        propositionActivity.analyticsManager = it.analyticsManager()
                        propositionActivity.presenter = it.presenter()
                    }
        }

        /**
         * This follows the common pattern, and like PhotoFragment and PictureGuideActivity it also
         * gets the permission manager from its component.
         */
        @JvmStatic
        fun inject(conversationActivity: ConversationActivity) {
            DaggerConversationComponent.builder()
                    .conversationModule(ConversationModule(conversationActivity))
                    .resourcesComponent(INSTANCE.resourcesComponent)
                    .build()
                    .let {
                        conversationActivity.bus = it.bus()
                        conversationActivity.analyticsManager = it.analyticsManager()
                        conversationActivity.presenter = it.presenter()
                        conversationActivity.permissionManager = it.permissionManager()
                    }
        }
    }
}
