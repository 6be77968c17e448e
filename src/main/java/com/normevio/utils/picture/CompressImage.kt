/*
 * Downsamples, rotates and re-encodes an image read from a content Uri, and writes the result to a
 * temporary file. compressFromUri reads the EXIF orientation, decodes only the bounds to choose a
 * power-of-two sample size, decodes the image at that size and rotates it if needed. It then hands
 * the bitmap to saveToTempFile, which writes it with the current format and quality and then
 * recycles it. The four mutable settings are read at call time, so set them before calling.
 */
package com.normevio.utils.picture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CompressImage(val context: Context) {
    companion object {
        val DEFAULT_FORMAT = Bitmap.CompressFormat.JPEG
    }

    /**
     * These limits only choose a power-of-two sample size; nothing scales the bitmap afterwards,
     * so the decoded image can still be larger than maxWidth or maxHeight.
     */
    var maxWidth = 1024
    var maxHeight = 1024
    /**
     * Passed to Bitmap.compress as the 0 to 100 quality hint; lossless formats such as PNG ignore
     * it.
     */
    var quality = 70
    var format = DEFAULT_FORMAT

    /**
     * Save a Bitmap to a file
     *
     * @param bitmap The Bitmap to save
     * @return A file containing the saved Bitmap
     */
    fun saveToTempFile(bitmap: Bitmap): File {
        // This can return null, for example when external storage is unavailable. createTempFile
        // then falls back to the system temporary directory.
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (directory != null) {
            if (!directory.exists() && !directory.mkdirs()) {
                throw IOException("Directory can't be created")
            }
        }

        // The timestamp is only a readable prefix; createTempFile adds its own unique characters,
        // so two calls in the same millisecond still get different files.
        val timeStamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.FRANCE).format(Date())
        val file = File.createTempFile("JPEG_${timeStamp}_", ".jpg", directory)

        FileOutputStream(file).use { fileOutputStream ->
            bitmap.compress(format, quality, fileOutputStream)
        }
        // The caller's bitmap is recycled here, so it must not be used after this call.
        bitmap.recycle()

        return file
    }

    /**
     * Compress an image from a Uri
     *
     * @param contentUri The Uri of the image
     * @return A File on the device containing the compressed image
     */
    @Throws(RuntimeException::class, IOException::class)
    fun compressFromUri(contentUri: Uri): File {
        // If the image is rotated
        var rotation = 0
        // EXIF is read from its own stream because the bitmap decodes below need fresh streams. A
        // read failure, or any orientation other than the three rotations, such as a mirrored one,
        // leaves rotation at 0.
        try {
            val input = context.contentResolver.openInputStream(contentUri)
            if (input != null) {
                val exifInterface = ExifInterface(input)
                val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotation = 90
                }
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_180){
                    rotation = 180
                }
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotation = 270
                }
                input.close()
            }
        }
        catch (e: IOException) {
            rotation = 0
        }

        // First Loding from Uri
        val options = BitmapFactory.Options()
        // In bounds-only mode decodeStream allocates no pixels and returns null, but it fills
        // outWidth and outHeight.
        options.inJustDecodeBounds = true
        var inputStream = context.contentResolver.openInputStream(contentUri)
        if (inputStream != null) {
            var bitmap = BitmapFactory.decodeStream(inputStream, null, options)
            bitmap?.recycle()
            inputStream.close()
        }
        val imageHeight = options.outHeight
        val imageWidth = options.outWidth

        // Load the scaled size
        var inSampleSize = 1
        if (imageHeight > maxHeight || imageWidth > maxWidth) {
            val halfHeight = imageHeight / 2
            val halfWidth = imageWidth / 2
            // Worked example with 4000x3000 and limits of 1024: the halves are 2000x1500, so 1
            // becomes 2, and the loop stops because 1000 < 1024. The image is decoded at
            // 2000x1500.
            while (halfHeight/inSampleSize >= maxHeight && halfWidth/inSampleSize >= maxWidth) {
                inSampleSize *= 2
            }
        }

        // Load from Uri to Bitmap
        inputStream = context.contentResolver.openInputStream(contentUri)
        // This stays null if the stream can't be opened or decoding fails, and the method then
        // ends in a RuntimeException.
        var image: Bitmap? = null
        if (inputStream != null) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = false
            options.inSampleSize = inSampleSize
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            image = BitmapFactory.decodeStream(inputStream, null, options)
            inputStream.close()
        }

        // Rotate if necessary
        image?.let {
            if (rotation > 0) {
                val width = it.width
                val height = it.height
                val matrix = Matrix()
                matrix.preRotate(rotation.toFloat())
                // With a rotation matrix, createBitmap returns a new bitmap whose bounds are
                // rotated, so width and height swap for 90 and 270. The source is recycled only
                // after the copy exists.
                val newImage = Bitmap.createBitmap(it, 0, 0, width, height, matrix, true)
                it.recycle()
                image = newImage
            }
        }

        // Save compressed image
        return if (image != null) saveToTempFile(image!!)
        else throw RuntimeException()
    }
}
