package com.normevio.di

import android.app.Activity
import androidx.fragment.app.Fragment
import com.normevio.App
import com.normevio.di.component.ViewComponent

/**
 * Null when the application context is not an App.
 */
val Activity.activityViewComponent: ViewComponent?
    get() = (this.applicationContext as? App)?.viewComponent()

/**
 * Also null while the fragment has no context.
 */
val Fragment.fragmentViewComponent: ViewComponent?
    get() = (context?.applicationContext as? App)?.viewComponent()

/**
 * Function form of [activityViewComponent], for the screens that call it as a function.
 */
fun Activity.activityViewComponent(): ViewComponent? = activityViewComponent

/**
 * Function form of [fragmentViewComponent], for the screens that call it as a function.
 */
fun Fragment.fragmentViewComponent(): ViewComponent? = fragmentViewComponent
