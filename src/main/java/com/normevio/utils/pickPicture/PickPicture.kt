/*
 * Gives an Activity or Fragment host one shared way to let the user take or choose a picture.
 * showPictureDialog launches a combined picker intent when camera and storage permissions are
 * already held, and otherwise shows PictureDialogFragment, whose rows call host hooks. The
 * permission paths run through permissionManager and end in launchGallery or launchPickerChooser.
 * Every launch uses REQUEST_PICK_PICTURE, and onActivityResult turns the reply into
 * onPictureSelected, onUriReceived or onBitmapSelected calls. cameraUri is the shared state: it is
 * written just before a camera-capable launch and read back when the result arrives. WithActions
 * adds a RecyclerView grid whose adapter callbacks reach host item hooks.
 */
package com.normevio.utils.pickPicture

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.ui.picturePicker.GridSpacingItemDecoration
import com.normevio.utils.PermissionManager
import com.normevio.utils.UtilsMessageToUser
import com.normevio.utils.UtilsView
import com.normevio.utils.pickPicture.adapter.ItemTouchHelperCallback
import com.normevio.utils.pickPicture.adapter.PickPictureAdapter
import com.normevio.utils.pickPicture.adapter.PicturePickerItem
import com.normevio.views.base.BaseActivity
import com.normevio.views.base.BaseFragment
import java.io.IOException

/**
 * Util to standardize the implementation to pick an image.
 */
interface PickPicture {

    /**
     * When this is null, ensureStoragePermission, showPictureDialog, launchGallery,
     * launchPickerChooser and onActivityResult all do nothing.
     */
    val activityContext: Context?
    val hostActivity: Activity?
    val step: Int
    /**
     * Written by showPictureDialog and launchPickerChooser, and read in onActivityResult as the
     * source of a camera shot that returns no data.
     */
    var cameraUri: Uri?
    var spanCount: Int
    val permissionManager: PermissionManager

    /**
     * Handed to PictureIntentHelper.createPictureIntent with each picture intent.
     */
    val pendingPermissions: ArrayList<String>

    /**
     * Any other request code, or any result that is not RESULT_OK, is ignored. Sources are tried
     * in order: a multi-pick reply carrying pictures_picked, then a single data Uri, then the
     * saved cameraUri, then a thumbnail Bitmap.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != REQUEST_PICK_PICTURE || resultCode != Activity.RESULT_OK) return
        activityContext?.applicationContext?.let { context ->
            val pictureIntentHelper = PictureIntentHelper
            val tmpCameraUri = cameraUri

            // A local object that only forwards each kind of result to the matching host hook.
            val notifyAction = object {
                fun notifyPicturePicked(uri: Uri, path: String?) {
                    this@PickPicture.onPictureSelected(uri, path)
                }

                // The path is dropped here; only the Uri reaches onUriReceived.
                fun notifyPictureUnpicked(uri: Uri, path: String) {
                    this@PickPicture.onUriReceived(uri)
                }

                fun notifyBitmapPicked(bitmap: Bitmap) {
                    this@PickPicture.onBitmapSelected(bitmap)
                }
            }

            // Unpicked paths are reported before picked ones, and any path that cannot be mapped
            // to a MediaStore Uri is skipped without notice.
            if (intent?.extras?.containsKey("pictures_picked") == true) {
                // UNPICKED
                intent.getStringArrayListExtra("pictures_unpicked")?.forEach { path ->
                    pictureIntentHelper.getMediaStoreUri(context, path)?.let { uri ->
                        notifyAction.notifyPictureUnpicked(uri, path)
                    }
                }

                // PICKED
                intent.getStringArrayListExtra("pictures_picked")?.forEach { path ->
                    val uri = pictureIntentHelper.getMediaStoreUri(context, path)
                    uri?.let { notifyAction.notifyPicturePicked(it, path) }
                }
            } else if (intent?.data != null) {
                val data = intent.data
                data?.let {
                    var uri = it
                    it.path?.let {
                        // A MediaStore Uri resolved from the data Uri's path is preferred, with
                        // the raw data Uri as the fallback. The path reported below is still the
                        // raw Uri's path.
                        uri = pictureIntentHelper.getMediaStoreUri(context, it) ?: data!!
                    }
                    notifyAction.notifyPicturePicked(uri, it.path)
                }
            } else if (tmpCameraUri != null) {
                // The camera wrote into the file behind cameraUri and returned no data, so the
                // saved Uri is the picture.
                notifyAction.notifyPicturePicked(tmpCameraUri, tmpCameraUri.path)
            } else {
                // Last resort: a camera app given no output Uri returns only a thumbnail, in the
                // data extra.
                intent?.extras?.let { extras ->
                    extras.get("data")?.let { data ->
                        val imageBitmap = data as Bitmap
                        notifyAction.notifyBitmapPicked(imageBitmap)
                    }
                }
            }
            // Whichever branch delivered the picture, a set cameraUri has its read and write
            // grants revoked from every app that handles ACTION_IMAGE_CAPTURE. From API 26 the
            // per-package overload is used; older versions use the overload that revokes from all
            // apps.
            tmpCameraUri?.let {
                val pickerIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // If no app handles image capture, there is nothing to revoke.
                pickerIntent.resolveActivity(context.packageManager)?.run {
                    for (app in context.packageManager.queryIntentActivities(pickerIntent, 0)) {
                        val pkg = app.activityInfo.packageName
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.revokeUriPermission(
                            pkg,
                            it,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        else context.revokeUriPermission(
                            it,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
                }
            }
        }
    }

    fun onPictureSelected(uri: Uri, path: String?)

    fun onUriReceived(uri: Uri)

    fun onBitmapSelected(bitmap: Bitmap)

    /**
     * Returns the Activity itself or the Fragment's context, which is null while the Fragment is
     * detached; any other host gets null.
     */
    fun getContextOf(): Context? {
        return when (this) {
            is AppCompatActivity -> this
            is Fragment -> context
            else -> null
        }
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE through permissionManager. A grant opens the gallery, the
     * first request and the rationale case call requestStoragePermission, and a permanent denial
     * shows the storage message with the same host-type dispatch as CameraPermissionAskListener.
     */
    fun ensureStoragePermission() {
        activityContext?.let { context ->
            permissionManager.requestPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                object : PermissionManager.PermissionAskListener {

                    override fun onPermissionRequested() {
                        requestStoragePermission()
                    }

                    override fun onShowRationale() {
                        requestStoragePermission()
                    }

                    override fun onPermissionDeniedPermanently() {
                        when (val picture = this@PickPicture) {
                            is BaseActivity -> picture.showMessage(R.string.storage_activation_manually)
                            is com.normevio.views.base2.BaseActivity -> picture.showMessage(R.string.storage_activation_manually)
                            is BaseFragment -> picture.context?.let { context ->
                                UtilsMessageToUser.showMessage(
                                    context = context,
                                    view = picture.getContentView(),
                                    messageRes = R.string.storage_activation_manually
                                )
                            }
                            is com.normevio.views.base2.BaseFragment -> picture.showMessage(R.string.storage_activation_manually)
                        }
                    }

                    override fun onPermissionGranted() {
                        launchGallery()
                    }
                })
        }
    }

    /**
     * Its answer comes back under REQUEST_STORAGE_PERMISSION, which onRequestPermissionsResult
     * maps to launchGallery. A host that is neither an AppCompatActivity nor a Fragment makes no
     * request.
     */
    fun requestStoragePermission() {
        when (this) {
            is AppCompatActivity -> ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                REQUEST_STORAGE_PERMISSION
            )
            is Fragment -> requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_STORAGE_PERMISSION)
        }
    }

    /**
     * With camera and storage both already granted, the dialog is skipped and one intent offering
     * both sources is launched; otherwise the user picks a source in PictureDialogFragment first.
     */
    fun showPictureDialog() {
        activityContext?.let { context ->
            if (!permissionManager.needsPermission(context, Manifest.permission.CAMERA) &&
                !permissionManager.needsPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                activityContext?.let { context ->
                    var uri: Uri? = null
                    try {
                        uri = PictureIntentHelper.createImageUri(context)
                    } catch (e: IOException) {
                        // Continue without a camera file
                    } catch (e: IllegalArgumentException) {
                        // Continue without a camera file
                    }
                    // Stored even when null, so a failed file creation also clears the Uri of an
                    // earlier launch, and onActivityResult cannot mistake an old file for this
                    // shot.
                    cameraUri = uri
                    val intent = PictureIntentHelper.createPictureIntent(context, cameraUri, step, pendingPermissions)
                    when (this) {
                        is AppCompatActivity -> startActivityForResult(intent, REQUEST_PICK_PICTURE)
                        is Fragment -> startActivityForResult(intent, REQUEST_PICK_PICTURE)
                    }
                }
            } else {
                // Each host type supplies its own fragment manager; any other host gets null, and
                // no dialog is shown.
                when (this) {
                    is AppCompatActivity -> supportFragmentManager
                    is Fragment -> parentFragmentManager
                    else -> null
                }?.let {
                    // The lambdas hold this host and call its abstract hooks onCameraAction and
                    // openPictureSource.
                    PictureDialogFragment().apply {
                        cameraAction = {
                            onCameraAction()
                        }
                        galleryAction = {
                            openPictureSource()
                        }
                    }.show(it, DIALOG_PICTURE_TAG)
                }
            }
        }
    }

    /**
     * An Activity goes through permissionManager.askCameraPermission, while a Fragment asks
     * directly with REQUEST_CAMERA_PERMISSION. Any other host type does nothing.
     */
    fun requestCameraPermission() {
        when (this) {
            is AppCompatActivity -> permissionManager.askCameraPermission(this)
            is Fragment -> requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
        }
    }

    fun openPictureSource()

    fun onCameraAction()

    /**
     * Builds the picker intent with a null camera Uri and leaves cameraUri as it is.
     */
    fun launchGallery() {
        activityContext?.let { context ->
            val intent = PictureIntentHelper.createPictureIntent(context, null, step, pendingPermissions)
            when (this) {
                is AppCompatActivity -> startActivityForResult(intent, REQUEST_PICK_PICTURE)
                is Fragment -> startActivityForResult(intent, REQUEST_PICK_PICTURE)
            }
        }
    }

    /**
     * Opens a chooser of camera apps that write into a new file. If that file cannot be created,
     * or no camera intent exists, nothing is launched.
     */
    fun launchPickerChooser() {
        activityContext?.let { context ->
            var uri: Uri? = null
            try {
                uri = PictureIntentHelper.createImageUri(context)
            } catch (e: IOException) {
                // No camera file, nothing is launched
            } catch (e: IllegalArgumentException) {
                // No camera file, nothing is launched
            }
            cameraUri = uri
            cameraUri?.let {
                // The last camera intent becomes the chooser's main target, and the rest go into
                // EXTRA_INITIAL_INTENTS. For example, the intents A, B and C give a chooser for C
                // with A and B listed in front. An empty list gives no chooser.
                var chooserIntent: Intent? = PictureIntentHelper.getCameraIntents(context, it).run {
                    val ls = ArrayList(this)
                    if (ls.isNotEmpty()) Intent.createChooser(
                        ls.last(),
                        context.getString(R.string.picture_picker_title)
                    ).also { newIntent ->
                        if (ls.size > 1) {
                            val otherIntents =
                                ls.subList(0, ls.size - 1).toTypedArray<Parcelable>()
                            newIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, otherIntents)
                        }
                    } else null
                }
                chooserIntent?.let { cIntent ->
                    when (this) {
                        is AppCompatActivity -> startActivityForResult(cIntent, REQUEST_PICK_PICTURE)
                        is Fragment -> startActivityForResult(cIntent, REQUEST_PICK_PICTURE)
                    }
                }
            }
        }
    }

    /**
     * The camera check runs first, so a camera grant opens the capture chooser. A granted storage
     * request opens the gallery, and every other result is ignored. The permissions array is not
     * read.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (permissionManager.isCameraPermissionGranted(requestCode, grantResults)) {
            launchPickerChooser()
        } else if (permissionManager.isPermissionResultGranted(requestCode, REQUEST_STORAGE_PERMISSION, grantResults)) {
            launchGallery()
        }
    }

    /**
     * All three launches share REQUEST_PICK_PICTURE, so onActivityResult tells them apart only by
     * what the returned intent holds.
     */
    companion object {
        const val DIALOG_PICTURE_TAG = "pick_picture_dialog_tag"
        const val REQUEST_PICK_PICTURE = 200
        const val REQUEST_CAMERA_PERMISSION = 1112
        const val REQUEST_STORAGE_PERMISSION = 1113
    }

    /**
     * Adds a picture grid backed by a RecyclerView to the picking flow.
     */
    interface WithActions : PickPicture {
        val recyclerView: RecyclerView

        fun onItemClicked(position: Int)
        fun getItem(position: Int): PicturePickerItem.Item?

        fun onItemSelected(position: Int)
        fun onSelectionChanged()
        fun onItemRemoved(position: Int)
        fun onItemMoved(from: Int, to: Int)

        /**
         * Returns the Activity itself or the Fragment's activity, which is null while detached.
         */
        fun resolveActivity(): Activity? {
            return when (this) {
                is AppCompatActivity -> this
                is Fragment -> activity
                else -> null
            }
        }

        /**
         * spanCount only records the requested count. The layout depends on the raw numOfColumns:
         * above 1 it is a grid whose column count is worked out from the screen width, otherwise a
         * horizontal list. Example: a 1080 px screen, 300 px items and an 8 dp gap of 24 px give
         * 1080 / 324 = 3 columns (capped by step), 900 px used, and (1080 - 900) / 4 = 45 px of
         * spacing.
         */
        fun setupGrid(numOfColumns: Int) {
            spanCount = if (numOfColumns > 0) numOfColumns else 3
            // Adapter callbacks go by position to the host hooks exactly as wired below, not by
            // matching names, and pickPicture drops its position. The second argument is true only
            // when step is 1.
            val adapter = PickPictureAdapter(
                step,
                step == 1,
                object : PickPictureAdapter.Actions {
                    override fun getItem(position: Int): PicturePickerItem.Item? {
                        return this@WithActions.getItem(position)
                    }

                    override fun deletePicture(position: Int) {
                        this@WithActions.onItemClicked(position)
                    }

                    override fun retryUpload(position: Int) {
                        this@WithActions.onItemRemoved(position)
                    }

                    override fun cancelUpload(position: Int) {
                        this@WithActions.onItemSelected(position)
                    }

                    override fun pickPicture(position: Int) {
                        this@WithActions.onSelectionChanged()
                    }

                    override fun movePicture(from: Int, to: Int) {
                        this@WithActions.onItemMoved(from, to)
                    }

                })
            // Without a host activity, the RecyclerView is left without a layout manager or
            // adapter.
            hostActivity?.let { activity ->
                var spacingGridItemDecoration: GridSpacingItemDecoration? = null
                val layoutManager = if (numOfColumns > 1) {
                    val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                    val size = Point()
                    // If the window manager is missing, size stays 0 by 0, so screenWidth is 0.
                    wm?.defaultDisplay?.getSize(size)
                    val screenWidth = size.x
                    val itemWidth = activity.resources.getDimension(R.dimen.pick_picture_width).toInt()
                    val numColumns =
                        Math.min(screenWidth / (UtilsView.dpToPx(activity, 8) + itemWidth), step)
                    val usedSpace = numColumns * itemWidth
                    val spacing = (screenWidth - usedSpace) / (numColumns + 1)
                    spacingGridItemDecoration = GridSpacingItemDecoration(numColumns, spacing, true)
                    GridLayoutManager(activity, numColumns)
                } else {
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                }
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = adapter
                // The spacing decoration is added only in grid mode.
                spacingGridItemDecoration?.let { recyclerView.addItemDecoration(it) }

                // Drag and swipe gestures go through ItemTouchHelperCallback to the same adapter.
                ItemTouchHelper(
                    ItemTouchHelperCallback(
                        adapter
                    )
                ).attachToRecyclerView(recyclerView)

            }
        }
    }
}
