/*
 * Hosts the picture picker screen. It injects and attaches the presenter, then lets the presenter
 * choose between requesting storage permission and showing the gallery. The gallery comes from a
 * MediaStore query of image paths, newest first, laid out in a grid. The validate button returns
 * the picked and unpicked lists as result extras, while home just finishes. Presenter state is
 * saved in onSaveInstanceState and handed back in onCreate.
 */
package com.normevio.ui.picturePicker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.utils.UtilsMessageToUser
import com.normevio.utils.UtilsView
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_picture_picker.*

class PicturePickerActivity : BaseActivity(), PicturePickerContract.View {

    // This is set by injection in onCreate before onAttach. Reading it earlier throws, because it
    // is lateinit.
    @Inject
    lateinit var presenter: PicturePickerContract.Presenter

    // Stays 0 until showPickedPictures copies it from the presenter's args.
    var maxPictureCount = 0
    var toast: Toast? = null

    // Public because the adapter reads them while binding. pickedPaths is replaced by the
    // presenter's list in showPickedPictures.
    var pickedPaths = ArrayList<String>()
    var unpickedPaths = ArrayList<String>()
    // Grows by the whole list on each showPickedPictures call and is never cleared here.
    var pickedHistory = ArrayList<String>()
    // The adapter receives this same list object, so paths appended in showGallery are what it
    // binds.
    var galleryPaths: ArrayList<String> = ArrayList()

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showGallery() {
        // Uses two columns in portrait and three for any other orientation value.
        val columnNumber = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            GRID_COL_PORTRAIT
        } else {
            GRID_COL_LANDSCAPE
        }

        var cursor: Cursor? = null
        try {
            // DATA holds the file path that the adapter wraps in a File.
            val projection = arrayOf(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION)

            // Sorting by DATE_ADDED descending puts the newest images first. Any exception is only
            // printed, so galleryPaths keeps whatever rows were read and the grid is still set up.
            cursor = applicationContext!!.contentResolver
                .query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC"
                )
            // A null cursor leaves the gallery empty.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
                    galleryPaths.add(path)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally block closes the cursor on both the success path and the exception path.
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }

        val adapter = PictureGalleryAdapter(this, galleryPaths, columnNumber)

        picturePickerRecyclerView.setHasFixedSize(true)
        picturePickerRecyclerView.layoutManager = GridLayoutManager(this, columnNumber)
        // Puts 4dp gaps between cells and along the outer edge.
        picturePickerRecyclerView.addItemDecoration(GridSpacingItemDecoration(columnNumber, UtilsView.dpToPx(this, 4), true))
        picturePickerRecyclerView.adapter = adapter
    }

    override fun showPickedPictures(maxPictureCount: Int, picturePickedPaths: ArrayList<String>) {
        this.maxPictureCount = maxPictureCount
        pickedPaths = picturePickedPaths
        pickedHistory.addAll(picturePickedPaths)
    }

    override fun showPermissionRationale() {
        UtilsMessageToUser.showActionMessage(
            applicationContext,
            findViewById(android.R.id.content),
            R.string.runtime_permission_sd_card,
            R.string.activate
        ) {
            requestStoragePermission()
        }
    }

    override fun showLoading() {
        // Nothing
    }

    override fun hideLoading() {
        // Nothing
    }

    // Request code 118 is the value that onRequestPermissionsResult matches to route the answer
    // back to the presenter.
    override fun requestStoragePermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 118)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityViewComponent?.inject(this)
        presenter.onAttach(this)

        setContentView(R.layout.activity_picture_picker)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)

        // Returns both lists under these extra keys with RESULT_OK.
        validPicturesBtn.setOnSingleClick {
            val intent = Intent()
            intent.putExtra("pictures_picked", pickedPaths)
            intent.putExtra("pictures_unpicked", unpickedPaths)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // This runs after setContentView because these presenter calls can reach showGallery,
        // which needs picturePickerRecyclerView. A fresh start takes Args from the launch intent,
        // and recreation restores State from the bundle. The permission check runs on every
        // creation, so the gallery is queried again after rotation.
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs<StateArgs.Args>())
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>())
        }
        presenter.onPermissionChecked(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE))
    }

    // onUnSubscribe drops the presenter's view reference, so later presenter calls do nothing.
    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            118 -> {
                // Only counts as granted with exactly one result that is the storage read
                // permission and is granted. An empty result fails the size check before
                // grantResults is indexed and goes to onPermissionDenied, which shows the
                // rationale with an action that requests again.
                if (permissions.size == 1 &&
                    permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    presenter.onPermissionChecked(PackageManager.PERMISSION_GRANTED)
                } else {
                    presenter.onPermissionDenied()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // getState wraps the current args so that onCreate can pass them to onRestoreState.
        outState.putSavedInstance(presenter.getState())
    }

    companion object {
        private const val GRID_COL_PORTRAIT = 2
        private const val GRID_COL_LANDSCAPE = 3
    }
}
