/*
 * Keeps a photo question's pictures in the MediaRepository under one reference string and feeds
 * repository events back to the fragment. setReference registers this object as the state and
 * event listener for that reference. It must run before any other call, since each repository call
 * dereferences reference with !!. Upload, removal and move events update the fragment's answer and
 * recheck it, while grid refreshes are posted to the UI thread. Every callback casts the view to
 * PhotoFragment, so any other PhotoPickerView throws ClassCastException.
 */
package com.normevio.ui.wizard.questionFragment

import android.graphics.Bitmap
import android.net.Uri
import com.normevio.domain.model.media.Media
import com.normevio.models.Picture
import com.normevio.models.wizard.answer.AnswerPhotos
import com.normevio.repositories.MediaRepository
import com.normevio.repositories.MediaRepositoryImpl
import com.normevio.views.base.BasePresenterImpl
import icepick.State

/**
 * Presenter of the photo question: keeps the question's pictures in the media repository
 * and reflects their changes on the fragment and its answer.
 */
class PhotoPresenterViewImpl(private val view: PhotoPickerView, private val repository: MediaRepository)
    : BasePresenterImpl(), PhotoPresenter,
        MediaRepositoryImpl.MediaStateChangeListener, MediaRepositoryImpl.MediaEventListener {

    /**
     * Marked for Icepick, so it can be saved to and restored from the presenter's bundle.
     */
    @JvmField
    @State var reference: String? = null

    override fun setReference(reference: String) {
        this.reference = reference
        // Both listeners are keyed by this reference string.
        repository.addMediaStateListener(reference, this)
        repository.addMediaEventListener(reference, this)
    }


    override fun onBitmapPicked(bitmap: Bitmap) {
        // The repository returns the reference to keep, and it replaces the current one.
        // onPictureSelected does the same.
        reference = repository.saveBitmap(getOrCreateInstanceTag(), reference!!, bitmap)
    }

    override fun onPictureSelected(uri: Uri, path: String) {
        reference = repository.addPictureFromUri(getOrCreateInstanceTag(), reference!!, uri, path)
    }

    /**
     * Read fresh from the repository on each access; nothing is cached here.
     */
    override val selectedPaths: ArrayList<String> get() {
        return repository.getMediaList(reference!!)
    }

    override fun getItem(index: Int): Picture? {
        return repository.getPicture(reference!!, index)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        repository.movePicture(reference!!, fromPosition, toPosition)
    }

    override fun onItemDelete(index: Int) {
        repository.retryUpload(getOrCreateInstanceTag(), reference!!, index)
    }

    override fun onCameraUri(uri: Uri) {
        repository.deletePicturesWithUri(getOrCreateInstanceTag(), reference!!, uri, true)
    }

    override fun onItemClick(value: Int) {
        repository.cancelUpload(getOrCreateInstanceTag(), reference!!, value)
    }

    override fun deleteAllPictures() {
        repository.deleteAllPictures(getOrCreateInstanceTag(), reference!!, true)
    }

    override fun onItemSwipe(index: Int) {
        repository.deletePictureAt(getOrCreateInstanceTag(), reference!!, index, true)
    }

    override fun hasUploadError(): Boolean {
        return repository.hasUploadError(reference!!)
    }

    override fun hasPendingUpload(): Boolean {
        return repository.hasPendingUpload(reference!!)
    }

    override fun onMediaPicked(media: Media) {
        repository.addMedia(reference!!, media)
    }

    /**
     * runOnUiThread runs the block at once on the main thread and posts it from any other thread.
     * If there is no activity, for example after detach, the refresh is dropped.
     */
    override fun onUploadStateChanged(index: Int, state: Boolean) {
        val activity = (view as PhotoFragment).activity
        activity?.runOnUiThread {
            val adapter = view.recyclerView.adapter
            adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Uses the same UI-thread hop, but tells the adapter that the item at index was removed.
     */
    override fun onPictureStateChanged(index: Int) {
        val activity = (view as PhotoFragment).activity
        activity?.runOnUiThread {
            val adapter = view.recyclerView.adapter
            adapter?.notifyItemRemoved(index)
        }
    }

    /**
     * Unlike the grid callbacks, this runs on the caller's thread. It records the media id at
     * index in the answer and then revalidates the answer.
     */
    override fun onPictureUploaded(index: Int, mediaId: String) {
        (view as PhotoFragment).currentAnswer().addValue(index, mediaId)
        view.checkAnswer()
    }

    override fun onPictureRemoved(index: Int, mediaId: String) {
        (view as PhotoFragment).currentAnswer().removeItem(index, mediaId)
        view.checkAnswer()
    }

    /**
     * The answer is reordered before the grid move is posted, so the answer and the grid keep the
     * same order.
     */
    override fun onPictureMoved(fromPosition: Int, toPosition: Int) {
        view as PhotoFragment
        (view.currentAnswer() as AnswerPhotos).moveItem(fromPosition, toPosition)
        view.checkAnswer()

        val activity = view.activity
        activity?.runOnUiThread {
            val adapter = view.recyclerView.adapter
            adapter?.notifyItemMoved(fromPosition, toPosition)
        }
    }

    override fun dispose() {
        // The repository is cleared first, then the work tagged with this presenter's instance tag
        // is disposed.
        repository.clear()
        repository.disposeTag(tag = getOrCreateInstanceTag())
    }

}
