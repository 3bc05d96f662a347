/*
 * Bitmap file helpers: shrink a bitmap and save it as JPEG, decode an image file at a reduced
 * sample size, and render the default project drawable as a bitmap.
 */
package com.ixrovo.bulldozair.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.error.ErrorManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageHelper {
    private const val TAG = "ImageHelper"

    @JvmStatic
    fun createFileFromBitmap(bitmap: Bitmap?, path: String, maxSize: Int) {
        if (bitmap == null) return
        // The scale fits the longer side into maxSize. For example, 4000x3000 with maxSize 1000
        // gives 0.25 and a 1000x750 copy, while a smaller image keeps its own size.
        val scale = maxSize.toFloat() / maxOf(bitmap.width, bitmap.height)
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else bitmap
        try {
            // Missing parent folders are created first, and an IOException goes to
            // ErrorManager.crash.
            File(path).parentFile?.mkdirs()
            // use closes the stream whether or not compress succeeds.
            FileOutputStream(path).use { out -> scaled.compress(Bitmap.CompressFormat.JPEG, 90, out) }
        } catch (e: IOException) {
            ErrorManager.crash(TAG, e)
        }
    }

    @JvmStatic
    fun decodeScaledBitmap(path: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        if (path == null) return null
        // The first pass reads only the dimensions into options, without decoding pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        var inSampleSize = 1
        // Doubles the sample size while the next halving still meets both targets. For example,
        // 4000x3000 at 1000x700 tries 2, then 4 (1000x750), and stops before 8.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2
        }
        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    @JvmStatic
    fun getDefaultProjectBitmap(context: Context?): Bitmap? {
        if (context == null) return null
        return ContextCompat.getDrawable(context, R.drawable.bz_default_project_1)?.toBitmap()
    }
}
