package com.normevio.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.normevio.datasources.services.localservices.preferences.LocalPreferences

/**
 * Permission management.
 */
class PermissionManager(
    /** Preferences.  */
    private val preferences: LocalPreferences
) {
    fun isCameraPermissionGranted(requestCode: Int, grantResults: IntArray): Boolean {
        return isPermissionResultGranted(requestCode, REQUEST_CODE_CAMERA, grantResults)
    }

    /**
     * True only when requestCode matches targetRequestCode and the first grant result is granted.
     * An empty array gives false. Only index 0 is read, so this suits requests for a single
     * permission.
     */
    fun isPermissionResultGranted(
        requestCode: Int,
        targetRequestCode: Int,
        grantResults: IntArray
    ): Boolean {
        if (requestCode == targetRequestCode) {
            if (grantResults.isNotEmpty()) {
                return grantResults[0] == PackageManager.PERMISSION_GRANTED
            }
        }
        return false
    }

    interface PermissionAskListener {
        fun onShowRationale()
        fun onPermissionRequested()
        fun onPermissionDeniedPermanently()
        fun onPermissionGranted()
    }

    /**
     * Asks for the camera permission.
     *
     * @param activity The activity.
     */
    fun askCameraPermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.CAMERA),
            REQUEST_CODE_CAMERA
        )
    }

    /**
     * Indicates if the permission still has to be requested.
     * @param context The context.
     * @param permission The permission.
     * @return `true` if the permission is not granted yet; `false` otherwise.
     */
    fun needsPermission(context: Context, permission: String): Boolean {
        // Below API 23 permissions are granted at install time, so there is never anything left to
        // request.
        return if (Build.VERSION.SDK_INT >= 23) {
            ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
        } else false
    }

    /**
     * Requests a permission.
     * @param context The context.
     * @param permission The permission.
     * @param listener The listener.
     */
    fun requestPermission(
        context: Context,
        permission: String,
        listener: PermissionAskListener
    ) {
        // When the permission is missing, try these in order: the rationale, then the one-time
        // request flag stored in preferences, and otherwise treat it as permanently denied.
        if (needsPermission(context, permission)) {
            // The cast throws ClassCastException unless context is an AppCompatActivity.
            if (ActivityCompat.shouldShowRequestPermissionRationale(context as AppCompatActivity, permission)) {
                listener.onShowRationale()
            } else if (preferences.getFromPreferences(permission, Boolean::class.javaObjectType) ?: true) {
                preferences.putToPreferences(permission, false)
                listener.onPermissionRequested()
            } else {
                listener.onPermissionDeniedPermanently()
            }
        } else {
            // This branch also covers every device below API 23, through needsPermission.
            listener.onPermissionGranted()
        }
    }

    /**
     * Requests the camera permission.
     * @param context The context.
     * @param listener The listener.
     */
    fun requestCameraPermission(context: Context, listener: PermissionAskListener) {
        requestPermission(context, Manifest.permission.CAMERA, listener)
    }

    companion object {
        /**
         * Sent by askCameraPermission and matched by isCameraPermissionGranted. It must differ
         * from any other request code the same activity receives results for.
         */
        private const val REQUEST_CODE_CAMERA = 1112
    }
}
