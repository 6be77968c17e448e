/*
 * Shows an image from the launching intent in a square, oval crop window and hands the cropped
 * bitmap to the presenter for upload. The image is either a URI in the intent data or a Bitmap
 * extra under "bitmap_key". Before the layout is set, the presenter either restores its picture
 * reference from saved state or creates a new one. The confirm button disables both buttons and
 * starts an asynchronous crop, and onCropImageComplete either passes the bitmap on or re-enables
 * the buttons. Cancel reports RESULT_FIRST_USER and Back or Up report RESULT_CANCELED, while
 * RESULT_OK comes from the presenter.
 */
package com.normevio.ui.pictureCropping

import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.views.base.BaseActivity
import com.normevio.views.listeners.OnSingleClickListener
import com.theartofdev.edmodo.cropper.CropImageView
import kotlinx.android.synthetic.main.activity_picture_cropping.*

class PictureCroppingActivity : BaseActivity(), PictureCroppingView, CropImageView.OnCropImageCompleteListener {

    // This is lateinit, so it must be assigned before onCreate reaches the presenter calls below,
    // or reading it throws.
    lateinit var presenter: PictureCroppingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.inject(this)

        analyticsManager.trackScreenDisplayed("profile_picture_croping", null)

        // A non-null bundle means the activity is being recreated, so the saved picture reference
        // and its listeners are reused rather than a new reference being created.
        if (savedInstanceState != null) {
            presenter.onCreate(savedInstanceState)
        } else {
            presenter.createPictureReference()
        }

        setContentView(R.layout.activity_picture_cropping)
        setSupportActionBar(toolbar)

        var actionBar = supportActionBar
        actionBar?.setHomeButtonEnabled(true)
        actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar = supportActionBar
        actionBar?.setTitle(R.string.picture_profile_title)

        // A 1:1 fixed ratio combined with the OVAL shape makes the crop window a circle.
        cropImgVw.setAspectRatio(1, 1)
        cropImgVw.setFixedAspectRatio(true)
        this.cropImgVw.setFixedAspectRatio(true)
        cropImgVw.setGuidelines(CropImageView.Guidelines.OFF)
        cropImgVw.cropShape = CropImageView.CropShape.OVAL
        cropImgVw.isAutoZoomEnabled = true
        cropImgVw.setShowProgressBar(false)
        cropImgVw.setOnCropImageCompleteListener(this)

        val intent = intent

        // The URI takes priority over the bitmap extra. Note that finish() does not end onCreate,
        // so the listener setup below still runs.
        if (intent.data != null) {
            cropImgVw.setImageUriAsync(intent.data!!)
        } else if (intent.hasExtra("bitmap_key")) {
            val extras = intent.extras
            // hasExtra was true, so extras is non-null. The cast throws if the stored value is not
            // a Bitmap.
            val bitmap = extras!!["bitmap_key"] as Bitmap
            cropImgVw.setImageBitmap(bitmap)
        } else {
            finish()
        }

        loadingVw.visibility = View.GONE

        confirmBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // Both buttons stay disabled while the crop and upload run, and are re-enabled
                // only on a null crop result or an upload error.
                confirmBtn.isEnabled = false
                cancelBtn.isEnabled = false
                cropImgVw.getCroppedImageAsync()
            }
        })

        cancelBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // This result code differs from the RESULT_CANCELED that Back and Up set, so the
                // caller can tell the two exits apart.
                setResult(RESULT_FIRST_USER)
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.dispose()
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home ->
                // Respond to the action bar's Up/Home button
                {
                    // Up goes through onBackPressed, so it produces the same RESULT_CANCELED.
                    onBackPressed()
                    return true
                }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its picture reference here, which lets a recreated activity keep
        // receiving callbacks for the same upload.
        presenter.onSaveInstanceState(outState)
    }

    override fun onCropImageComplete(view: CropImageView?, result: CropImageView.CropResult?) {
        // View changes must run on the main thread; runOnUiThread runs the block at once if
        // already there, otherwise it posts it.
        runOnUiThread {
            val bmp = result?.bitmap
            // A null result or null bitmap means the crop failed, so the buttons come back for a
            // retry and no upload starts.
            if (bmp != null) {
                presenter.uploadPicture(bmp)
            } else {
                loadingVw.visibility = View.GONE
                confirmBtn.isEnabled = true
                cancelBtn.isEnabled = true
            }
        }
    }
}
