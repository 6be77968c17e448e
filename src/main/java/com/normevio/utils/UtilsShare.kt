/*
 * Opens the system share sheet for a text message. The builder's intent is first cleared of
 * stream, clip data and read-grant state, then filled with title, subject and default text. On
 * Android P and later it is handed straight to a chooser. On older versions the code queries every
 * activity that handles the send intent and builds an explicit intent for each one, treating the
 * listed packages specially. It then puts the ShareFacebookActivity intent first and passes the
 * list as initial intents.
 */
package com.normevio.utils

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Parcelable

import androidx.core.app.ShareCompat

import com.normevio.R
import com.normevio.ui.share.ShareFacebookActivity

object UtilsShare {

    /**
     * Open a text sharing dialog
     */
    fun shareText(
        activity: Activity,
        shareUrl: String,
        title: String,
        messageDefault: String,
        messageFacebook: String? = null,
        messageTwitter: String? = null
    ) {
        // The builder's intent can carry a stream extra, clip data and a read-URI grant. Removing
        // all three leaves a plain text share with no file access attached.
        ShareCompat.IntentBuilder(activity).intent.apply {
            setType("text/plain")
            setAction(Intent.ACTION_SEND)
            removeExtra(Intent.EXTRA_STREAM)
            setClipData(null)
            // Masking with the inverted flag clears only the read-grant bit and keeps every other
            // flag as it was.
            setFlags(getFlags() and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv())
        }.also { sendIntent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                sendIntent.apply {
                    setAction(Intent.ACTION_SEND)
                    putExtra(Intent.EXTRA_TITLE, title)
                    putExtra(Intent.EXTRA_SUBJECT, title)
                    putExtra(Intent.EXTRA_TEXT, messageDefault)
                    activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share)))
                }
            } else {
                // Packages in this list get no generic text intent. Only the second one is added
                // back later, and it receives the share URL.
                val shareIntentsFilter: MutableList<String> = ArrayList()
                shareIntentsFilter.add("com.facebook.katana")
                shareIntentsFilter.add("com.google.android.apps.docs")

                val activities =
                    activity.packageManager.queryIntentActivities(sendIntent, 0)
                val targetIntents = ArrayList<Intent>()
                if (activities.isNotEmpty()) {
                    for (resInfo in activities) {
                        val info = resInfo.activityInfo
                        val packageName = info.packageName
                        val name = info.name
                        // A package in the filter that is not the docs package gets no intent from
                        // this loop at all.
                        if (!shareIntentsFilter.contains(packageName)) {
                            val intent = Intent(Intent.ACTION_SEND).apply {
                                setType("text/plain")
                                setPackage(packageName)
                                setClassName(packageName, name)
                                // This package gets only messageTwitter as its text. It gets no
                                // subject.
                                if ("com.twitter.android" == packageName) {
                                    putExtra(Intent.EXTRA_TEXT, messageTwitter)
                                } else {
                                    putExtra(Intent.EXTRA_SUBJECT, title)
                                    putExtra(Intent.EXTRA_TEXT, messageDefault)
                                }
                            }
                            // Inserting at index 0 reverses the order returned by the query. If
                            // the query returns A then B, the list becomes B, A.
                            targetIntents.add(0, intent) // add to the top of the list
                        } else if ("com.google.android.apps.docs" == packageName) {
                            val intent = Intent(Intent.ACTION_SEND).apply {
                                setType("text/plain")
                                setPackage(packageName)
                                setClassName(packageName, name)
                                putExtra(Intent.EXTRA_TEXT, shareUrl)
                            }
                            targetIntents.add(0, intent) // add to the top of the list
                        }
                    }
                }

                // If messageFacebook is null, messageDefault is used instead.
                val messageShare = messageFacebook ?: messageDefault
                val intent = ShareFacebookActivity.createIntent(activity, shareUrl, messageShare)
                // The intent is inserted after the loop, so it always sits first, ahead of every
                // queried target.
                targetIntents.add(0, intent)
                // EXTRA_INITIAL_INTENTS expects a Parcelable array, so the list is converted to
                // one.
                val finalIntents = targetIntents.toTypedArray<Parcelable>()

                Intent.createChooser(intent, activity.getString(R.string.share)).apply {
                    // Add put extra initial intents
                    putExtra(Intent.EXTRA_INITIAL_INTENTS, finalIntents)
                    activity.startActivity(this)
                }
            }
        }
    }
}
