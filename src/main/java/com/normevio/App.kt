/*
 * Runs once per process in onCreate. It plants logging, starts Firebase, Facebook, Intercom and
 * Braze, builds the app-wide graph from six modules and pushes the graph's shared objects into the
 * Injector. It then registers two lifecycle observers. ApplicationLifecycleManager keeps the count
 * of visible activities, and ForegroundEventPoster reads that count in its own onActivityStarted
 * to decide when to post on the graph's bus. Screens get their components later through
 * viewComponent, which builds on appComponent, so it only works after onCreate has assigned that
 * field.
 */
package com.normevio

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.facebook.FacebookSdk
import com.appboy.Appboy
import com.google.firebase.FirebaseApp
import com.normevio.dependencies.Injector
import com.normevio.di.component.AppComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.di.component.ViewComponent
import com.normevio.di.module.AppModule
import com.normevio.di.module.data.LocalDataSourceModule
import com.normevio.di.module.data.LocalServiceModule
import com.normevio.di.module.data.RemoteDataSourceModule
import com.normevio.di.module.data.RemoteServiceModule
import com.normevio.di.module.data.RepositoryModule
import com.normevio.module.bus.ApplicationForegroundEvent
import com.normevio.module.bus.RxBus
import com.normevio.module.push.braze.NotificationFactory
import io.intercom.android.sdk.Intercom
import timber.log.Timber

/**
 * The application. Before any screen starts it builds the app-wide graph and hands its
 * repositories, bus and managers to the Injector; it sets up the SDKs the code calls, and posts
 * ApplicationForegroundEvent each time the app comes back on screen.
 */
open class App : Application() {

    companion object {
        /**
         * True once Firebase, which delivers the push messages, is set up in this process.
         */
        @JvmStatic
        var isPushReady = false
    }

    /**
     * A lateinit property: reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException, and viewComponent reads it.
     */
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()

        // The code reports its errors through Timber.
        Timber.plant(Timber.DebugTree())

        // SDKs the code calls and nothing else sets up. Firebase stays uninitialised (and push
        // not ready) when the app carries no Firebase configuration.
        isPushReady = FirebaseApp.initializeApp(this) != null
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
        FacebookSdk.sdkInitialize(this)
        // Intercom is started with this application and two string resources, before any screen
        // exists to call it.
        Intercom.initialize(this, getString(R.string.intercom_api_key), getString(R.string.intercom_app_id))
        // Braze hands the app's own pushes to its factory, which shows them through PushManager.
        Appboy.setCustomAppboyNotificationFactory(NotificationFactory())

        // Every module is passed explicitly. AppModule is the only one that receives the
        // application instance.
        val component = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .localDataSourceModule(LocalDataSourceModule())
                .localServiceModule(LocalServiceModule())
                .remoteDataSourceModule(RemoteDataSourceModule())
                .remoteServiceModule(RemoteServiceModule())
                .repositoryModule(RepositoryModule())
                .build()
        // Kept so viewComponent can build screen components later. The rest of onCreate uses the
        // local value.
        appComponent = component

        // Every Injector.inject (called by BaseActivity and BaseFragment) builds on these, so they
        // are set before any screen exists.
        Injector.initComponents(component.analyticsManager.get(),
                component.categoryRepository.get(),
                component.userRepository.get(),
                component.configRepository.get(),
                component.stootRepository.get(),
                component.mediaRepository.get(),
                component.paymentRepository.get(),
                component.otherRepository.get(),
                component.conversationRepository.get(),
                component.pushNotificationEventManager.get(),
                component.permissionManager.get(),
                component.rxBus.get())

        // Registered first, so the visible count is already updated when the callbacks below run.
        registerActivityLifecycleCallbacks(ApplicationLifecycleManager)
        // Gets its bus through the same rxBus provider that fed the Injector above.
        registerActivityLifecycleCallbacks(ForegroundEventPoster(component.rxBus.get()))
    }

    /**
     * A new view component, with its own presenters, over the app-wide graph.
     */
    fun viewComponent(): ViewComponent = appComponent.viewComponent()

    /**
     * Posts ApplicationForegroundEvent when the first activity becomes visible again, that is when
     * the app goes from the background (or from its start) to the screen.
     */
    private class ForegroundEventPoster(private val bus: RxBus) : ActivityLifecycleCallbacks {

        override fun onActivityStarted(activity: Activity) {
            // The count is 1 only when this start raised it from 0, because
            // ApplicationLifecycleManager, registered earlier, has already counted it. Example:
            // going from activity A to B starts B before A stops, so the count reads 2 and nothing
            // is posted. Coming back from the home screen gives 1, and the event is posted.
            if (ApplicationLifecycleManager.visibleActivityCount == 1) {
                bus.post(ApplicationForegroundEvent())
            }
        }

        // The remaining callbacks are required by the interface and do nothing here.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
