package com.normevio.extension

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.LazyThreadSafetyMode

/**
 * Args and saved state use separate keys, so they never overwrite each other in one Bundle.
 */
private const val ARGS_KEY = "key-args"
private const val INSTANCE_KEY = "key-instance"

fun <T : Parcelable> lazyActivityArgs(activity: Activity) =
    lazy(LazyThreadSafetyMode.NONE) {
        // Yields null when no args were put; NONE mode skips locking, so read from one thread.
        activity.intent.getParcelableExtra<T>(ARGS_KEY)
    }

fun <T : Parcelable> lazyFragmentArgs(fragment: Fragment) =
    lazy(LazyThreadSafetyMode.NONE) {
        // Throws if arguments or the parcelable are absent; putFragmentArgs must run first.
        fragment.arguments!!.getParcelable<T>(ARGS_KEY)!!
    }

fun <T : Parcelable> getActivityArgs(activity: Activity): T? {
    return activity.intent.getParcelableExtra<T>(ARGS_KEY)
}

fun <T : Parcelable> getIntentArgs(intent: Intent): T? {
    return intent.getParcelableExtra<T>(ARGS_KEY)
}

fun <T : Parcelable> getSavedInstance(bundle: Bundle): T? {
    return bundle.getParcelable<T>(INSTANCE_KEY)
}

fun putIntentArgs(intent: Intent, args: Parcelable): Intent {
    val extras = Bundle().apply { putParcelable(ARGS_KEY, args) }
    intent.putExtras(extras)
    return intent
}

fun <T : Fragment> putFragmentArgs(fragment: T, args: Parcelable): T {
    val bundle = Bundle().apply {
        putParcelable(ARGS_KEY, args)
    }
    fragment.arguments = bundle
    return fragment
}

/**
 * Returns null and writes nothing when parcelable is null.
 */
fun <T : Parcelable> putSavedInstance(bundle: Bundle, parcelable: T?): Unit? {
    return parcelable
        ?.let {
            bundle.putParcelable(INSTANCE_KEY, it)
        }
}
