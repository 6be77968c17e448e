/*
 * Shows one picture in a zoomable view and, for web images, offers a popup menu that saves the
 * picture to the public Pictures/Normevio folder through the system DownloadManager. onViewCreated
 * reads the path from the "picture_url" argument. Paths containing "http" go through
 * UtilsPicture.loadIntoTarget into picassoTarget, and other paths are set directly as a URI; only
 * the http ones are kept in pictureUrl, which enables the menu. The download action first checks
 * the storage write permission and, if it is missing, requests it and resumes in
 * onRequestPermissionsResult. A receiver registered in onAttach and unregistered in onDetach shows
 * a toast when a download completes.
 */
package com.normevio.ui.pictureZoom

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.Toast

import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.utils.UtilsMessageToUser
import com.normevio.utils.picture.UtilsPicture
import com.normevio.views.base2.BaseFragment

import java.io.File
import java.util.UUID

import timber.log.Timber

class PictureZoomFragment : BaseFragment(), PopupMenu.OnMenuItemClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Built only when pictureUrl and a context are present; otherwise it stays null and the menu
     * button's click shows nothing.
     */
    private var popupMenu : PopupMenu? = null
    /**
     * Set only for http paths; downloadPicture parses it as the download source.
     */
    private var pictureUrl: String? = null
    private var downloadReceiver: BroadcastReceiver? = null
    /**
     * Kept in a field because Picasso holds targets weakly, and a local target could be collected
     * before the bitmap arrives; onDestroy cancels its pending request.
     */
    private val picassoTarget: Target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            requireView().findViewById<SubsamplingScaleImageView>(R.id.image_scale_view).setImage(ImageSource.bitmap(bitmap))
        }

        // Load failures and placeholders are ignored, which leaves the image view empty.
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) = Unit
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
    }

    // Root content view of the hosting activity, used to anchor user messages
    private val contentView2: View?
        get() = activity?.findViewById(android.R.id.content)

    override val fragmentLayout: Int get() = R.layout.view_picture_zoom

    private fun downloadPicture() {
        // A random UUID in each name keeps repeated saves of the same picture from overwriting one
        // another.
        val imageName = "normevio_" + UUID.randomUUID().toString() + ".jpg"
        val mPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

        //create folder if not exist
        val dir = File("${mPath.absolutePath}/Normevio/")
        if (!dir.exists()) {
            dir.mkdir()
            Timber.d("PictureZoomFragment", "dir created for first time")
        }

        //download image on device storage
        context?.run {
            val manager = this.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val uri = Uri.parse(pictureUrl)
            val request = DownloadManager.Request(uri)
            // The download may use Wi-Fi or mobile data but not roaming, and it notifies while
            // running and on completion. It is written to Pictures/Normevio/imageName, the same
            // folder prepared above.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(imageName)
                    .setMimeType("image/jpeg")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "${File.separator}Normevio${File.separator}" + imageName)

            // enqueue returns at once; completion is reported through the ACTION_DOWNLOAD_COMPLETE
            // broadcast handled by the receiver from onAttach.
            manager.enqueue(request)
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The receiver reacts to every ACTION_DOWNLOAD_COMPLETE broadcast it receives, without
        // comparing the download id with the one enqueued here.
        downloadReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                    Toast.makeText(activity, getString(R.string.picture_uploaded), Toast.LENGTH_LONG).show()
                }
            }
        }
        // Registered on the attaching context and paired with unregisterReceiver in onDetach, so
        // it lives only while the fragment is attached.
        context.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        // Cancelling stops a pending load from calling picassoTarget, whose callback needs the
        // view, after the fragment is destroyed.
        Picasso.get().cancelRequest(picassoTarget)
        super.onDestroy()
    }

    override fun onDetach() {
        context?.unregisterReceiver(downloadReceiver)
        super.onDetach()
    }

    /**
     * Only action_download is handled. If permission is missing, a rationale message whose action
     * re-requests it may be shown, or the request is made directly; the answer returns under
     * REQUEST_WRITE_EXTERNAL_STORAGE. The method returns false in every case.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_download -> {
                context?.apply {
                    // Check if the external storage permission is available
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        //external storage permission not yet available
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            //message informing user why he need to accept
                            UtilsMessageToUser.showIndefiniteActionMessage(this, contentView2, R.string.runtime_permission_external_storage, R.string.runtime_permission_settings) {
                                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_WRITE_EXTERNAL_STORAGE)
                            }

                        } else {
                            //You can directly ask for the permission.
                            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_WRITE_EXTERNAL_STORAGE)
                        }

                    } else {
                        downloadPicture()
                    }

                }
            }
        }
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults means the request was interrupted and is ignored; only the first
        // entry is checked, since a single permission is requested.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //accept external storage permission
                downloadPicture()

            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //user has refusé permission
                if (shouldShowRequestPermissionRationale(permissions[0])) {
                    // evey time the permission has denied, the user will be prompted again (unless the user has ticked "Never ask again" before).
                    showMessage(R.string.runtime_permission_external_storage_denied) {
                        // While the system still allows asking, the denial message carries a retry
                        // action that requests again; after "Never ask again" a plain message is
                        // shown with no action.
                        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_WRITE_EXTERNAL_STORAGE)
                    }

                } else {
                    // "Never ask again" has been ticked by the user
                    showMessage(R.string.runtime_permission_external_storage_denied_never_ask_again, null)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.BLACK)

        // The "picture_url" key matches the one the pager adapter writes; a missing argument skips
        // loading entirely.
        val tmpPictureUrl: String? = arguments?.getString("picture_url", null)
        tmpPictureUrl?.apply {

            try {
                // The "http" test also matches "https", so any web URL goes through the Picasso
                // target, while local paths load synchronously as a URI.
                if (tmpPictureUrl.contains("http") ) UtilsPicture.loadIntoTarget(tmpPictureUrl, picassoTarget, "picture")
                else requireView().findViewById<SubsamplingScaleImageView>(R.id.image_scale_view).setImage(ImageSource.uri(this))

                // Local paths give null here, which hides the menu button below.
                pictureUrl = tmpPictureUrl.takeIf { it.contains("http") }

                // EXIF orientation makes the view rotate camera photos to their recorded
                // orientation.
                requireView().findViewById<SubsamplingScaleImageView>(R.id.image_scale_view).run {
                    orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
                }
            }catch (e : NullPointerException) {
                Timber.d( "Impossible de charger la photo")
            }
        }

        // The button is shown only with a download URL and a context. The popup inflates
        // menu_picture into its own menu and routes clicks back to onMenuItemClick.
        if(pictureUrl != null) {
            context?.run {
                requireView().findViewById<ImageButton>(R.id.btn_menu).setVisible()
                popupMenu = PopupMenu(this, requireView().findViewById(R.id.btn_menu)).apply {
                    setOnMenuItemClickListener(this@PictureZoomFragment)
                    SupportMenuInflater(this@run).inflate(R.menu.menu_picture, menu)
                }
            } ?: requireView().findViewById<ImageButton>(R.id.btn_menu).setGone()
        }else{
            requireView().findViewById<ImageButton>(R.id.btn_menu).setGone()
        }

        // The listener is set in every case; with popupMenu null the click does nothing.
        requireView().findViewById<ImageButton>(R.id.btn_menu).setOnSingleClick {
            popupMenu?.show()
        }

    }

    /**
     * With an action and a context, this shows a retry message and returns early; otherwise it
     * shows a plain message. Without a context nothing is shown.
     */
    fun showMessage(messageRes: Int, action: (() -> Unit)?) {
        if (action != null) {
            context?.let {
                UtilsMessageToUser.showRetryMessage(it, contentView2, messageRes, action)
                return
            }
        }
        context?.let { UtilsMessageToUser.showMessage(it, contentView2, messageRes) }
    }

    companion object {
        private const val REQUEST_WRITE_EXTERNAL_STORAGE = 998
    }
}
