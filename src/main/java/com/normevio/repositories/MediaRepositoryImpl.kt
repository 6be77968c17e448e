/*
 * Keeps an in-memory registry of pictures grouped by reference id, uploads them through the remote
 * source after the local source turns a bitmap or URI into a cached file, and reports positions
 * and state changes to listeners. createPicture must run first for any picture: it puts the
 * picture in picturesById and appends its id to the reference's list, whose order gives every
 * index used by getPicture, indexOfPicture and the listeners. Uploads go through uploadPicture or
 * retryUpload, end in onMediaUploaded or markUploadError, and register their disposables under the
 * caller's tag. Listeners are looked up by reference id, not by tag.
 */
package com.normevio.repositories

import android.graphics.Bitmap
import android.net.Uri
import com.normevio.datasources.sources.medias.MediaLocalSource
import com.normevio.datasources.sources.medias.MediaRemoteSource
import com.normevio.datasources.sources.medias.MediaSource
import com.normevio.domain.model.media.Media
import com.normevio.models.Picture
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Collections
import java.util.UUID

class MediaRepositoryImpl(
        mediaLocalSource: MediaLocalSource,
        mediaRemoteSource: MediaRemoteSource) : BaseRepository(), MediaRepository {

    val localSource: MediaSource.Local = mediaLocalSource
    val remoteSource: MediaSource.Remote = mediaRemoteSource

    /**
     * Keyed by the tag given to addMediaStateListener, but every notify method looks entries up by
     * reference id, so a listener is reached only when its tag equals that reference id; a second
     * registration under the same tag replaces the first.
     */
    private val stateListeners: HashMap<String, MediaStateChangeListener> = HashMap()
    /**
     * Same keying rule as stateListeners: filled by tag, read by reference id in movePicture,
     * deletePicture and onMediaUploaded.
     */
    private val eventListeners: HashMap<String, MediaEventListener> = HashMap()

    /**
     * List order per reference gives the positions reported to listeners; it is reordered in place
     * by movePicture.
     */
    private val pictureIdsByReference: HashMap<String, ArrayList<String>> = HashMap()
    /**
     * Holds the picture objects; ids listed in pictureIdsByReference with no entry here are
     * skipped by getPictures.
     */
    private val picturesById: HashMap<String, Picture> = HashMap()

    /**
     * Adds an already-uploaded media: a new picture is passed straight to onMediaUploaded, so it
     * becomes UPLOADED at the end of the list, while a media whose id already appears under the
     * reference is ignored. A null referenceId starts a new random reference, which is returned.
     */
    override fun addMedia(referenceId: String?, media: Media): String {
        val reference = referenceId ?: UUID.randomUUID().toString()
        val mediaId = media.id
        var found = false
        if (pictureIdsByReference.containsKey(reference)){
            //Check for duplicates
            pictureIdsByReference[reference]!!.apply {
                found = any { picId ->
                    mediaId == picturesById[picId]?.media?.id
                }
            }
        }

        if (!found) {
            val pictureId = UUID.randomUUID().toString()
            val picture = createPicture(reference, pictureId)
            onMediaUploaded(picture, media)
        }

        return reference
    }

    override fun addMediaStateListener(tag: String, listener: MediaStateChangeListener) {
        stateListeners[tag] = listener
    }

    override fun addMediaEventListener(tag: String, listener: MediaEventListener) {
        eventListeners[tag] = listener
    }

    override fun disposeTag(tag: String) {
        disposeByTag(tag)
    }

    /**
     * Drops only the listeners; registered pictures and tracked disposables stay.
     */
    override fun clear() {
        stateListeners.clear()
        eventListeners.clear()
    }

    //Return reference ID
    override fun saveBitmap(tag: String, referenceId: String?, bitmap: Bitmap): String {
        // The picture is registered with state NONE before the bitmap is cached, so it already has
        // an index; uploadPicture marks it PENDING once the file exists.
        val reference = referenceId ?: UUID.randomUUID().toString()

        val cachedPicture = localSource.bitmapToFile(bitmap)
        val pictureId = UUID.randomUUID().toString()
        val picture = createPicture(reference, pictureId)
        uploadPicture(tag, cachedPicture, picture)

        return reference
    }

    override fun addPictureFromUri(tag: String, referenceId: String?, uri: Uri, originalPath: String?): String {
        val reference = referenceId ?: UUID.randomUUID().toString()
        // A URI without a path adds nothing but still returns the reference, which may be newly
        // generated.
        val localPath = uri.path ?: return reference
        val pictureId = UUID.randomUUID().toString()
        var picture: Picture? = null
        getPictures(reference).apply {
            // Deduplicates by local path within the reference: adding the same URI twice leaves
            // one picture, and the second call skips the upload because picture stays null.
            if (none { p -> p.localPicturePath == localPath }) {
                picture = createPicture(reference, pictureId)
                picture?.apply {
                    localPicturePath = localPath
                    originalLocalPath = originalPath
                }
            }
        }
        picture?.let {
            val cachedPicture = localSource.uriToFile(uri)
            uploadPicture(tag, cachedPicture, it)
        }
        return reference
    }

    override fun deletePicturesWithUri(tag: String, referenceId: String?, uri: Uri, deleteRemote: Boolean) {
        val localPath = uri.path ?: return
        if (referenceId != null && localPath != null) {
            // getPictures returns a new list, so deletePicture removing ids from
            // pictureIdsByReference does not change the list being iterated; every picture with a
            // matching path is deleted.
            getPictures(referenceId).forEach { pic ->
                if (pic.localPicturePath == localPath) {
                    deletePicture(tag, referenceId, pic, deleteRemote)
                }
            }
        }
    }

    override fun deletePictureAt(tag: String, referenceId: String?, index: Int, deleteRemote: Boolean) {
        // An out-of-range index gives null, which deletePicture ignores.
        val picture = getPicture(referenceId, index)
        deletePicture(tag, referenceId, picture, deleteRemote)
    }

    /**
     * Only marks the picture REMOVED and drops its cache; it stays registered so that, if the
     * upload still succeeds, onMediaUploaded deletes it together with its remote media, and
     * deletePicture then skips a second cache delete and notification because of this state.
     */
    override fun cancelUpload(tag: String, referenceId: String?, index: Int) {
        getPicture(referenceId, index)?.also {
            it.state = Picture.State.REMOVED
            deleteCachedFile(it.cachedPicture)
            referenceId?.apply {
                notifyPictureRemoved(referenceId, index)
            }
        }
    }

    override fun retryUpload(tag: String, referenceId: String, index: Int) {
        getPicture(referenceId, index)?.also {

            val cachedPicture = it.cachedPicture
            if (cachedPicture != null){
                markPending(it)
                remoteSource.uploadPicture(cachedPicture).subscribeWith(object : DisposableSingleObserver<Media>(){
                    override fun onSuccess(media: Media) {
                        onMediaUploaded(it, media)
                        removeDisposable(tag, this)
                    }
                    override fun onError(e: Throwable) {
                        markUploadError(it)
                        removeDisposable(tag, this)
                    }
                }).also {
                    addDisposable(tag, it)
                }

            } else {
                // Without a cached file there is nothing to resend, so the picture is dropped
                // locally without deleting remote media.
                deletePictureAt(tag, referenceId, index, false)
            }
        }



    }

    /**
     * Moves one entry by successive adjacent swaps, shifting the ones between: for ids [a,b,c,d],
     * from 1 to 3 swaps 1 with 2, then 2 with 3, giving [a,c,d,b]. An unknown reference throws at
     * the non-null assertion, and an index not below the size leaves the list unchanged, yet the
     * move is still reported to the event listener.
     */
    override fun movePicture(referenceId: String?, from: Int, to: Int) {
        referenceId?.run {
            pictureIdsByReference[this]!!.also {
                if (from < it.size && to < it.size) {
                    if (from < to) {
                        var i = from
                        while (i < to) {
                            Collections.swap(it, i, i + 1)
                            ++i
                        }
                    } else {
                        var i = from
                        while (i > to) {
                            Collections.swap(it, i, i - 1)
                            --i
                        }
                    }
                }
            }

            if (eventListeners.containsKey(this)) {
                eventListeners[referenceId]?.onPictureMoved(from, to)
            }
        }
    }

    override fun deleteAllPictures(tag: String, referenceId: String, deleteRemote: Boolean) {
        if (pictureIdsByReference.containsKey(referenceId)) {
            val size = pictureIdsByReference[referenceId]?.size ?: 0
            // Deletes from the last index down, so removing one picture does not shift the indices
            // still to be visited.
            for (i in size - 1 downTo 0) {
                deletePictureAt(tag, referenceId, i, deleteRemote)
            }
        }
    }

    override fun getMediaCount(referenceId: String): Int {
        // Counts registered ids, so pictures marked REMOVED by cancelUpload but not yet deleted
        // are included.
        return pictureIdsByReference[referenceId]?.size ?: 0
    }

    override fun getMediaList(referenceId: String?): ArrayList<String> {
        val originalPaths = ArrayList<String>()
        getPictures(referenceId).forEach {
            // Only pictures added through addPictureFromUri with a non-null originalPath
            // contribute.
            it.originalLocalPath?.apply {
                originalPaths.add(this)
            }
        }
        return originalPaths
    }

    override fun hasPendingUpload(referenceId: String?): Boolean {
        getPictures(referenceId).forEach {
            if (Picture.State.PENDING == it.state) {
                return true
            }
        }
        return false
    }

    override fun hasUploadError(referenceId: String?): Boolean {
        getPictures(referenceId).forEach {
            if (Picture.State.UPLOAD_ERROR == it.state) {
                return true
            }
        }
        return false
    }

    override fun loadLocalPictureFile(tag: String, path: String, listener: LocalPictureFileListener) {
        // The file is resolved on the IO scheduler and the listener is called on the main thread.
        localSource.pathToFile(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<File>() {
                    override fun onSuccess(t: File) {
                        val uri = Uri.fromFile(t)
                        listener.onFileLoaded(uri)
                    }

                    override fun onError(e: Throwable) {
                        listener.onFailed()
                    }
                }).also {
                    // Kept under the tag, the same key disposeTag passes to disposeByTag.
                    addDisposable(tag, it)
                }
    }

    /**
     * Registers a new picture in both maps and appends its id, so its index equals the reference's
     * previous count; an id already in the list is not added twice.
     */
    fun createPicture(referenceId: String, pictureId: String) : Picture {
        val picture = Picture(pictureId).apply {
            referenceID = referenceId
            state = Picture.State.NONE
        }

        picturesById[pictureId] = picture

        pictureIdsByReference[referenceId]?.apply {
            if (!contains(pictureId)){
                add(pictureId)
            }
        } ?: run {
            pictureIdsByReference[referenceId] = ArrayList<String>().apply {
                add(picture.id)
            }
        }

        return picture
    }

    fun markPending(picture: Picture?) {
        picture?.let {
            picture.state = Picture.State.PENDING
            picture.referenceID?.also {
                // The flag passed to notifyPictureState is false here and after a successful
                // upload, and true only from markUploadError.
                notifyPictureState(it, indexOfPicture(picture), false)
            }
        }
    }

    fun deletePicture(tag: String, referenceId: String?, picture: Picture?, deleteRemote: Boolean) {
        picture?.let {
            // The index is read before the ids are removed below, because afterwards
            // indexOfPicture would return -1 and the old position could not be reported.
            val index = indexOfPicture(it)

            //Delete media from remote
            val pictureMedia = it.media
            pictureMedia?.also {m ->
                if (referenceId != null && m.id.isNotEmpty() && eventListeners.contains(referenceId)) {
                    eventListeners[referenceId]?.onPictureRemoved(index, m.id)
                }
                if (deleteRemote) {
                    remoteSource.deletePictures(listOf(m.id))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(object : DisposableCompletableObserver(){
                                override fun onComplete() {
                                    removeDisposable(tag, this)
                                }

                                override fun onError(e: Throwable) {
                                    removeDisposable(tag, this)
                                }
                            }).also {
                                addDisposable(tag, it)
                            }
                }
            }

            //Delete local
            referenceId?.run {
                //Delete the picture from pictures dictionary
                picturesById.remove(it.id)

                //Remove it from index array
                pictureIdsByReference[this]?.apply {
                    // Removes every occurrence of the id, not just the first.
                    val iterator = iterator()
                    while(iterator.hasNext()) {
                        if (iterator.next() == it.id) {
                            iterator.remove()
                        }
                    }
                }
            }

            //Delete local cache and notify listener
            if (it.state != Picture.State.REMOVED) {
                // Pictures already REMOVED had their cache deleted and removal reported by
                // cancelUpload, so this runs only for the others.
                deleteCachedFile(it.cachedPicture)
                referenceId?.run {
                    notifyPictureRemoved(this, index)
                }
            }
        }
    }

    fun deleteCachedFile(file: File?) {
        file?.also {
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * The cached file is produced on the IO scheduler, stored and marked PENDING on the main
     * thread, then uploaded on IO with the result handled on main; a failure of either the file or
     * the upload ends in markUploadError.
     */
    fun uploadPicture(tag: String, cachedPictureSingle: Single<File>, picture: Picture) {
        // The file is stored on the picture before upload so retryUpload can retry from it after
        // an error.
        cachedPictureSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).flatMap {
            picture.cachedPicture = it
            markPending(picture)
            remoteSource.uploadPicture(it).subscribeOn(Schedulers.io())
        }
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<Media>() {
            override fun onSuccess(media: Media) {
                onMediaUploaded(picture, media)
                removeDisposable(tag, this)
            }

            override fun onError(e: Throwable) {
                markUploadError(picture)
                removeDisposable(tag, this)
            }
        }).also{
            addDisposable(tag, it)
        }
    }

    private fun markUploadError(picture: Picture) {
        // The picture keeps its cached file, which retryUpload resends; a picture no longer
        // registered gets index -1, and notifyPictureState then reports nothing.
        picture.state = Picture.State.UPLOAD_ERROR
        indexOfPicture(picture).also {
            picture.referenceID?.run {
                notifyPictureState(this, it, true)
            }
        }
    }

    /**
     * Looks the picture up by id among the reference's current pictures, so one deleted before its
     * upload finished is left untouched. One cancelled meanwhile gets its media and is deleted
     * with deleteRemote true under a fresh random tag, so that remote deletion belongs to no
     * caller's tag.
     */
    fun onMediaUploaded(picture: Picture, media: Media) {
        val referenceID = picture.referenceID
        val pictureId = picture.id
        val pictures = getPictures(referenceID)
        var pic: Picture? = null
        var s = pictures.size
        for (i in 0 until s) {
            if (pictures[i].id == pictureId) {
                pic = pictures[i]
                break
            }
        }

        pic?.let {
            if (Picture.State.REMOVED == it.state) {
                it.media = media
                deletePicture(UUID.randomUUID().toString(), picture.referenceID, it, true)
            } else {
                it.media = media
                it.state = Picture.State.UPLOADED
                // After success the cached file is deleted and cleared, so retryUpload on this
                // picture would delete it instead of uploading.
                deleteCachedFile(picture.cachedPicture)
                picture.cachedPicture = null

                val index = indexOfPicture(it)
                picture.referenceID?.run {
                    notifyPictureState(this, index, false)

                    if (media.id.isNotEmpty() && eventListeners.containsKey(this)) {
                        eventListeners[this]?.onPictureUploaded(index, media.id)
                    }
                }
            }
        }
    }

    /**
     * Linear search by id in the picture's reference list; returns -1 when the picture is not
     * there or has no reference id.
     */
    fun indexOfPicture(picture: Picture): Int {
        getPictures(picture.referenceID).also {
            var s = it.size
            for (i in 0 until  s) {
                if (it[i].id == picture.id) {
                    return i
                }
            }
        }

        return -1
    }

    /**
     * Builds a new list on each call in id order; a null or unknown reference gives an empty list,
     * and ids missing from picturesById are skipped.
     */
    fun getPictures(referenceId: String?): ArrayList<Picture> {
        val pictures = ArrayList<Picture>()
        referenceId?.also {
            pictureIdsByReference[it]?.also {
                it.forEach {
                    pictures.add(picturesById[it] ?: return@forEach)
                }
            }
        }
        return pictures
    }

    override fun getPicture(referenceId: String?, index: Int): Picture? {
        getPictures(referenceId).also {
            // Negative or too-large indices give null instead of throwing.
            return if (index < 0 || it.size <= index) {
                null
            } else it[index]
        }
    }

    fun notifyPictureRemoved(referenceId: String, index: Int) {
        if (stateListeners.containsKey(referenceId)) {
            stateListeners[referenceId]?.onPictureStateChanged(index)
        }
    }

    fun notifyPictureState(referenceId: String, index: Int, uploading: Boolean) {
        // Returns without notifying when no picture sits at index, which covers the -1 from
        // indexOfPicture.
        val p = getPicture(referenceId, index) ?: return
        if (stateListeners.containsKey(referenceId)) {
            stateListeners[referenceId]?.onUploadStateChanged(index, uploading)
        }
    }

    /**
     * Positions passed to these listeners are indices in the reference's picture list at the time
     * of the call.
     */
    interface MediaStateChangeListener {
        fun onPictureStateChanged(position: Int)
        fun onUploadStateChanged(position: Int, b: Boolean)
    }

    interface MediaEventListener {
        fun onPictureMoved(from: Int, to: Int)
        fun onPictureUploaded(position: Int, mediaId: String)
        fun onPictureRemoved(position: Int, mediaId: String)
    }

    interface LocalPictureFileListener {
        fun onFileLoaded(uri: Uri)
        fun onFailed()
    }
}
