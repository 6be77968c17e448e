/*
 * Guides the user into picking a profile picture, passes the chosen picture to
 * PictureCroppingActivity and reports the crop outcome back to its own caller. The confirm button
 * hands the editing flag from the launch intent to the presenter. The presenter then either opens
 * the picture dialog or calls startCropping with a stored file, and pictures picked through
 * PickPicture also arrive at startCropping. Crop results come back under request code 108.
 * BaseActivity and PickPicture each see every activity and permission result before this class
 * handles its own, and cameraUri survives recreation through the saved instance state.
 */
package com.normevio.ui.pictureGuide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.ui.pictureCropping.PictureCroppingActivity
import com.normevio.utils.PermissionManager
import com.normevio.utils.pickPicture.PickPicture
import com.normevio.views.base.BaseActivity
import com.normevio.views.listeners.OnSingleClickListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_picture_guide.*

class PictureGuideActivity : BaseActivity(), PictureGuideView, PickPicture {

    @Inject
    lateinit var presenter: PictureGuidePresenter
    @Inject
    override lateinit var permissionManager: PermissionManager
    override var cameraUri: Uri? = null
    override val step: Int = 1
    private val permissions = arrayListOf<String>()
    override var spanCount: Int = 1
    override val activityContext: Context?
        get() = this
    override val hostActivity: Activity?
        get() = this

    // Returns the same backing list on every read, so entries added through this property are kept
    // between calls.
    override val pendingPermissions: ArrayList<String>
        get() = permissions

    override fun onBitmapSelected(bitmap: Bitmap) {
        startCropping(bitmap = bitmap)
    }

    override fun onUriReceived(uri: Uri) {
    }

    override fun onPictureSelected(uri: Uri, filePath: String?) {
        startCropping(uri)
    }

    override fun openPictureSource() {
        ensureStoragePermission()
    }

    override fun onCameraAction() {
        requestCameraPermission()
    }

    // A URI wins over a bitmap when both are given; with neither, the cropper starts with no
    // picture attached. Request code 108 is the one onActivityResult matches on the way back.
    fun startCropping(uri: Uri? = null, bitmap: Bitmap? = null) {
        analyticsManager.trackScreenDisplayed("profile_picture_taking", null)
        val cropIntent = Intent(applicationContext, PictureCroppingActivity::class.java)
        if (uri != null) {
            cropIntent.data = uri
        } else if (bitmap != null) {
            cropIntent.putExtra("bitmap_key", bitmap)
        }
        startActivityForResult(cropIntent, 108)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both supertypes get every result first, including request codes this method then
        // ignores.
        super<BaseActivity>.onActivityResult(requestCode, resultCode, data)
        super<PickPicture>.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            108 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> { // crop successfuly
                        val manager = analyticsManager
                        // The origin comes from the launching intent built by createIntent; a null
                        // or empty origin leaves the tracked properties empty.
                        val origin = intent.getStringExtra("origin_tracking_key")
                        val properties = Properties()
                        if (!origin.isNullOrEmpty()) {
                            properties.put("origin", origin)
                        }
                        Analytics.with(manager.application).track("profile_picture_uploaded_front", properties)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    // A result code of 1 from the cropper reopens the picture dialog and keeps
                    // this screen open instead of finishing.
                    1 -> {
                        showPictureDialog()
                    }
                    // Cancelling the crop also cancels this screen, so the caller sees the same
                    // outcome.
                    Activity.RESULT_CANCELED -> { // cancel crop intent
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super<BaseActivity>.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Like onActivityResult, both supertypes receive every permission result in this order.
        super<PickPicture>.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads back the value that onSaveInstanceState writes under the same key; on a fresh
        // start cameraUri stays null.
        if (savedInstanceState != null)
            cameraUri = savedInstanceState.getParcelable("camera_uri_saved_instance")
        setContentView(R.layout.activity_picture_guide)
        Injector.inject(this)
        analyticsManager.trackScreenDisplayed("profile_picture_start", null)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.picture_profile_title)
        // The presenter is only reached from this click, after Injector.inject has filled it; the
        // flag defaults to false when the intent lacks it.
        confirmBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                presenter.startPictureFlow(intent.getBooleanExtra("is_editing_profile_key", false))
            }
        })
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("camera_uri_saved_instance", cameraUri)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onStop() {
        super.onStop()
        // Presenter cleanup runs on every stop, not only when the activity is destroyed.
        presenter.dispose()
    }

    companion object {
        /**
         * The keys written here are the ones this activity reads back for the editing flag and the
         * analytics origin; origin may be null.
         */
        fun createIntent(context: Context, isEditing: Boolean, origin: String?): Intent {
            val intent = Intent(context, PictureGuideActivity::class.java)
            intent.putExtra("is_editing_profile_key", isEditing)
            intent.putExtra("origin_tracking_key", origin)
            return intent
        }
    }
}
