/*
 * Stores and reads a Parcelable under one shared args key for intents and fragment arguments, and
 * under a separate key for saved-instance bundles. The lazy readers fetch once, on first access,
 * without synchronization.
 */
package com.normevio.extension

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.LazyThreadSafetyMode

private const val ARGS_KEY = "key-args"
private const val INSTANCE_KEY = "key-instance"

fun <T : Parcelable> Activity.lazyActivityArgs() =
    lazy(LazyThreadSafetyMode.NONE) {
        intent.getParcelableExtra<T>(ARGS_KEY)
    }

fun <T : Parcelable> Fragment.lazyFragmentArgs() =
    lazy(LazyThreadSafetyMode.NONE) {
        // Throws if arguments were never set or hold nothing under the args key.
        arguments!!.getParcelable<T>(ARGS_KEY)!!
    }

fun <T : Parcelable> Activity.getActivityArgs(): T? {
    return intent.getParcelableExtra<T>(ARGS_KEY)
}

fun <T : Parcelable> Intent.getIntentArgs(): T? {
    return getParcelableExtra<T>(ARGS_KEY)
}

fun <T : Parcelable> Bundle.getSavedInstance(): T? {
    return getParcelable<T>(INSTANCE_KEY)
}

fun Intent.putIntentArgs(args: Parcelable): Intent {
    val extras = Bundle().apply { putParcelable(ARGS_KEY, args) }
    putExtras(extras)
    return this
}

fun <T : Fragment> T.putFragmentArgs(args: Parcelable): T {
    val bundle = Bundle().apply {
        putParcelable(ARGS_KEY, args)
    }
    // Replaces any existing arguments bundle rather than merging into it.
    arguments = bundle
    return this
}

/**
 * Returns null and stores nothing when parcelable is null.
 */
fun <T : Parcelable> Bundle.putSavedInstance(parcelable: T?): Unit? {
    return parcelable
        ?.let {
            putParcelable(INSTANCE_KEY, it)
        }
}
