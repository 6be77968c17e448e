/*
 * Turns a remote picture URL, a bitmap or a content URI into a compressed temporary file, each
 * wrapped in a Single. All three hand the saving to a CompressImage built from the stored context;
 * downloadToFile first fetches the bytes with a new OkHttp client through the Firebase Performance
 * wrapper and decodes them into a bitmap. Results and errors are delivered only while the
 * subscriber has not disposed, and only RuntimeException is turned into an error signal.
 */
package com.normevio.datasources.services.localservices

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.normevio.utils.picture.CompressImage
import io.reactivex.Single
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class MediaLocalServiceImpl(val context: Context) : MediaLocalService {

    override fun downloadToFile(pictureUrl: String): Single<File> {
        return Single.create {

            val request = Request.Builder()
                    .url(pictureUrl)
                    .build()

            // The request is enqueued, so the Single completes later on OkHttp's callback thread
            // rather than on the subscribing thread.
            FirebasePerfOkHttpClient.enqueue(OkHttpClient().newCall(request), object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if(!it.isDisposed) it.onError(e)
                }

                override fun onResponse(call: Call, response: Response) {

                    try{
                        // A response without a body skips decoding and fails the Single with
                        // FileNotFoundException.
                        val stream = response.body?.byteStream()
                        if (stream != null) {
                            val bitmapToSave = BitmapFactory.decodeStream(stream)
                            val file = CompressImage(context).saveToTempFile(bitmapToSave)
                            if(!it.isDisposed) it.onSuccess(file)
                            // The stream is closed after success has been signalled.
                            stream.close()
                            return
                        }
                        if(!it.isDisposed) it.onError(FileNotFoundException())

                    }catch (e: RuntimeException){
                        if(!it.isDisposed) it.onError(e)
                    }
                }
            })
        }

    }

    override fun compressBitmap(bitmap: Bitmap): Single<File> {
        // Compression runs on whichever thread subscribes, since Single.create invokes this block
        // on subscription.
        return Single.create {
            try{
                val file = CompressImage(context).saveToTempFile(bitmap)
                if(!it.isDisposed) it.onSuccess(file)

            }catch (e: RuntimeException){
                if(!it.isDisposed) it.onError(e)
            }


        }
    }

    override fun compressUri(uri: Uri): Single<File> {
        return Single.create {
            try {
                // A RuntimeException from reading or compressing the URI becomes the Single's
                // error.
                val file = CompressImage(context).compressFromUri(uri)
                if(!it.isDisposed) it.onSuccess(file)
            }catch (e: RuntimeException){
                if(!it.isDisposed) it.onError(e)
            }
        }
    }
}
