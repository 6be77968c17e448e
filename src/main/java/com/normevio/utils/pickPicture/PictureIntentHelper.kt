/*
 * Builds the intents that let the user take or choose a picture, and prepares the file a taken
 * photo is written to. createImageUri makes an empty JPEG under the app's external pictures
 * directory and returns its FileProvider Uri. createPictureIntent takes that Uri and puts camera
 * intents from getCameraIntents, plus the in-app picker for multi-picture slots, into one chooser
 * over gallery apps. getMediaStoreUri stands apart and maps a file path to a MediaStore Uri.
 */
package com.normevio.utils.pickPicture

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.normevio.R
import com.normevio.extension.putIntentArgs
import com.normevio.ui.picturePicker.PicturePickerActivity
import com.normevio.ui.picturePicker.StateArgs

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PictureIntentHelper {

    /**
     * A null imageUri leaves the camera apps out, and a maxPicturesCount of 1 or less leaves the
     * in-app picker out. With neither, the chooser offers only apps that answer ACTION_GET_CONTENT
     * for images.
     */
    fun createPictureIntent(
        applicationContext: Context,
        imageUri: Uri?,
        maxPicturesCount: Int,
        pictureAlreadySelected: ArrayList<String>
    ): Intent {
        val intents: ArrayList<Intent> = ArrayList()

        if (imageUri != null) {
            intents.addAll(getCameraIntents(applicationContext, imageUri))
        }
        if (maxPicturesCount > 1) {
            val intent = Intent(applicationContext, PicturePickerActivity::class.java)
            intent.putIntentArgs(StateArgs.Args(maxPicturesCount, pictureAlreadySelected))
            // Index 0 puts the picker ahead of the camera apps. With maxPicturesCount 3 and two
            // camera apps, the list is picker, camera 1, camera 2.
            intents.add(0, intent)
        }

        val galleryIntent = Intent().apply {
            action = Intent.ACTION_GET_CONTENT
            type = "image/*"
        }

        return Intent.createChooser(
            galleryIntent,
            applicationContext.getString(R.string.picture_picker_title)
        ).apply {
            // Assigning flags replaces the flags createChooser set rather than adding to them.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray<Parcelable>())
        }
    }

    /**
     * Makes one explicit intent per camera activity, so each app is listed separately. Returns an
     * empty list when no activity handles ACTION_IMAGE_CAPTURE.
     */
    fun getCameraIntents(context: Context, imageUri: Uri?): ArrayList<Intent> {
        val allIntents: ArrayList<Intent> = ArrayList()
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        }
        if (takePictureIntent.resolveActivity(context.packageManager) != null) {
            val listCam = context.packageManager.queryIntentActivities(takePictureIntent, 0)
            for (res in listCam) {
                val packageName = res.activityInfo.packageName
                // Each camera package gets read and write access to the output Uri so it can write
                // the photo into this app's FileProvider file.
                context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val intent = Intent(takePictureIntent).apply {
                    component = ComponentName(packageName, res.activityInfo.name)
                    `package` = packageName
                    addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }
                allIntents.add(intent)
            }
        }
        return allIntents
    }

    @Throws(IOException::class, IllegalArgumentException::class)
    fun createImageUri(context: Context): Uri? {
        var imageUri: Uri? = null
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            val state = Environment.getExternalStorageState()
            if (Environment.MEDIA_MOUNTED != state) {
                return null
            } else {
                val authority = context.getString(R.string.authority)
                val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    throw IOException("Directory can't be created")
                }
                // createTempFile adds a random part after the timestamp prefix, so two calls in
                // the same millisecond still get different files.
                val outputFile = File.createTempFile("JPEG_" + SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.FRANCE).format(Date()) + "_", ".jpg", dir)
                imageUri = FileProvider.getUriForFile(context, authority, outputFile)
            }
        }
        return imageUri
    }

    /**
     * Returns the MediaStore URI of the image at [path], inserting a new entry
     * when the file exists but is not indexed yet.
     */
    fun getMediaStoreUri(context: Context, path: String?): Uri? {
        val uri: Uri? = null
        // Finds a row whose DATA column equals path. A found id of 42 becomes the images content
        // Uri with /42 appended.
        val c = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID),
                MediaStore.Images.Media.DATA + "=? ",
                arrayOf(path), null)
        return when {
            c != null && c.moveToFirst() -> {
                val id = c.getInt(c
                        .getColumnIndex(MediaStore.MediaColumns._ID))
                c.close()
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id)
            }
            // If no row matches, path must be non-null here. An existing file is inserted and the
            // new row's Uri is returned; a missing file gives null.
            File(path!!).exists() -> {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, path)
                context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }
            else -> uri
        }
    }
}
