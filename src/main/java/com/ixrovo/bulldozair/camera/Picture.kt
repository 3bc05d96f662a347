/*
 * Holds one photo stored at basePath/uuid.extension, together with the strokes drawn over it, an
 * optional cropped bitmap and a GPS location. getBitmap decodes the stored file upright from its
 * EXIF orientation, createDrawBitmap renders strokeList at width by height, and overlay stacks
 * that stroke layer on a photo. The create methods combine these pieces into thumbnails, overlay
 * images and signatures, and write the file versions as JPEG through saveToDisk into BBFile
 * targets. width and height switch the stroke layer: when both are zero, thumbnails and overlays
 * use the photo alone. Once location is set, setGPSLocation writes it into the EXIF GPS tags of
 * each output that calls it.
 */
package com.ixrovo.bulldozair.camera

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Size
import android.view.View
import androidx.exifinterface.media.ExifInterface
import com.ixrovo.bulldozair.consts.Consts
import com.ixrovo.bulldozair.createDirectory
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.deleteFile
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.exist
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.utils.cameraSaveToGallery
import java.io.File
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class Picture {
    companion object {
        private val TAG: String by lazy { "Picture" }

        const val EXTENSION_JPG = "jpg"
        const val EXTENSION_PNG = "png"
        fun getFile(basePath: String, uuid: String, extension: String): File {
            return File(getFullFilePath(basePath, uuid, extension))
        }
        /**
         * Joins the parts with the platform separator, so on Android "/files", "abc", "jpg" gives
         * "/files/abc.jpg"; the extension has no leading dot.
         */
        fun getFullFilePath(basePath: String, uuid: String, extension: String): String {
            return "${basePath}${File.separator}$uuid.$extension"
        }
    }

    private val filesDirPath: String
    val guid: String
    val extension: String
    var location: Location? = null
    var strikeList = ArrayList<Stroke>()
    var thumbnail: Bitmap? = null
    var croppedBitmap: Bitmap? = null
    /**
     * Size of the stroke drawing area; zero in both means there are no strokes to render, which
     * several create methods check before overlaying.
     */
    var width = 0
    var height = 0
    var description = ""
    /**
     * Reference size that resetSize copies back into width and height.
     */
    var originalSize = Size(0, 0)

    constructor(guid: String, extension: String, filesDirPath: String) {
        this.guid = guid
        this.extension = extension
        this.filesDirPath = filesDirPath
    }

    /**
     * Reads the EXIF orientation before decoding, so a missing or unreadable file raises
     * IOException and yields the 1x1 fallback. A decode that returns null also yields a 1x1
     * ARGB_8888 bitmap, so callers always receive a non-null bitmap.
     */
    fun getBitmap(): Bitmap {
        try {
            val exif = ExifInterface(getFile(filesDirPath, guid, extension))
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            val path = getFullFilePath(filesDirPath, guid, extension)
            var bmp: Bitmap? = BitmapFactory.decodeFile(path)
            if (bmp != null) {
                val w = bmp.width
                val h = bmp.height
                val mat = Matrix()
                var angle = 0f
                // Only the three pure rotations are mapped; any other orientation value, mirrored
                // ones included, leaves angle at 0 and the pixels unrotated.
                when(orientation) {
                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        angle = 180f
                    }
                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        // Rotating by -90 degrees is the same as rotating 270 degrees clockwise.
                        angle = -90f
                    }
                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        angle = 90f
                    }
                }
                mat.postRotate(angle)
                // Applying the matrix to the whole source swaps the dimensions for 90-degree
                // turns, so a 4000x3000 file tagged ROTATE_90 comes back as 3000x4000.
                bmp = Bitmap.createBitmap(bmp, 0, 0, w, h, mat, false)
            } else {
                bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
            return bmp
        } catch (e: IOException) {
            ErrorManager.crash(TAG, e)
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
    }

    fun resetSize() {
        width = originalSize.width
        height = originalSize.height
    }

    /**
     * Measures ImageDraw at exactly width by height only when both are positive, feeds it the
     * strokes, lays it out and runs a draw pass. The result is ImageDraw's own bitmap property,
     * not the local bitmap drawn into here.
     */
    fun createDrawBitmap(context: Context): Bitmap {
        val imageDraw = ImageDraw(context)
        if (width > 0 && height > 0) {
            imageDraw.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
        }
        imageDraw.init(width, height, strikeList)
        imageDraw.layout(0, 0, imageDraw.measuredWidth, imageDraw.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            imageDraw.measuredWidth,
            imageDraw.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        imageDraw.draw(Canvas(bitmap))

        return imageDraw.bitmap
    }

    /**
     * bmp2 is drawn at the origin over bmp1, and the output takes bmp1's possibly rescaled size
     * and config.
     */
    fun overlay(bmp1: Bitmap, bmp2: Bitmap): Bitmap {
        var bmp1ToCombine = bmp1
        // Rescales only when both dimensions differ: 100x200 under 50x100 is scaled, but 100x200
        // under 100x50 is kept as is.
        if(bmp1.width != bmp2.width && bmp1.height != bmp2.height) {
            bmp1ToCombine = Bitmap.createScaledBitmap(bmp1, bmp2.width, bmp2.height, false)
        }
        val bmOverlay = Bitmap.createBitmap(
            bmp1ToCombine.width,
            bmp1ToCombine.height, bmp1ToCombine.config ?: Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bmOverlay)
        canvas.drawBitmap(bmp1ToCombine, Matrix(), null)
        canvas.drawBitmap(bmp2, 0f, 0f, null)
        return bmOverlay
    }

    /**
     * Starts from the cropped bitmap when there is one, otherwise from the full decoded photo, and
     * adds strokes only if both width and height are non-zero.
     */
    fun createThumbnail(context: Context): Bitmap? {
        var bm: Bitmap = croppedBitmap ?: getBitmap()
        if (width != 0 && height != 0) {
            bm = overlay(bm, createDrawBitmap(context))
        }
        if (bm.width != 0 && bm.height != 0) {
            // A tenth of each side, so 4000x3000 becomes 400x300. If either side is under 10
            // pixels the division gives 0, and a mutable full-size copy is stored instead.
            val width = bm.width / 10
            val height = bm.height / 10
            if(width != 0 && height != 0) {
                thumbnail = Bitmap.createScaledBitmap(bm, width, height, false)
            } else {
                thumbnail = bm.copy(bm.config ?: Bitmap.Config.ARGB_8888, true)
            }
            return thumbnail
        }
        return null
    }

    /**
     * Make mediaThumbnail image
     */
    fun createThumbnailFile(context: Context, projectGuid: String): BBFile {
        // Always starts from the full photo and never from croppedBitmap, which differs from
        // createThumbnail.
        var bm: Bitmap?
        if (width != 0 && height != 0) {
            bm = overlay(getBitmap(), createDrawBitmap(context))
        } else {
            bm = getBitmap()
        }
        // Keep at least one pixel so very small images can still be scaled
        bm = Bitmap.createScaledBitmap(bm, maxOf(bm.width / 8, 1), maxOf(bm.height / 8, 1), false)
        val thumbnailFile = BBFile()
        thumbnailFile.projectId = projectGuid
        thumbnailFile.extension = "jpg"
        val file = thumbnailFile.file
        // Written as JPEG into the BBFile's file, and then tagged with location when one is set.
        saveToDisk(file, bm, "jpg")
        setGPSLocation(file)
        return thumbnailFile
    }
    /**
     * Returns the plain photo only when both width and height are zero; if just one of them is
     * zero, the stroke layer is still overlaid.
     */
    fun createOverlay(context: Context, cropped: Boolean = true): Bitmap {
        val crop = croppedBitmap
        if (width == 0 && height == 0) {
            return getBitmap()
        }
        var baseBitmap: Bitmap? = null
        if(cropped && crop != null) {
            baseBitmap = crop
        } else {
            baseBitmap = getBitmap()
        }
        // baseBitmap is always assigned in one of the two branches above, so the non-null
        // assertion holds.
        return overlay(baseBitmap!!, createDrawBitmap(context))
    }
    /**
     * Uses only the strokes, not the photo.
     */
    fun createSignature(context: Context, projectGuid: String): BBFile {
        val signatureFile = BBFile()
        signatureFile.projectId = projectGuid
        signatureFile.extension = "jpg"
        val file = signatureFile.file
        val strokesBitmap = createDrawBitmap(context)
        val bmp = Bitmap.createBitmap(
            strokesBitmap.width, strokesBitmap.height,
            strokesBitmap.config ?: Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bmp)
        // JPEG stores no alpha, so painting white first gives the strokes a defined white
        // background.
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(strokesBitmap, 0f, 0f, null)
        saveToDisk(file, bmp, "jpg")
        return signatureFile
    }
    /**
     * Make Overlay image
     */
    fun createOverlayBBFile(context: Context, projectGuid: String): BBFile {
        val cropBitmap = createOverlay(context)
        val file = BBFile()
        file.projectId = projectGuid
        file.extension = "jpg"
        // The new BBFile's own guid also serves as its file name; the same guid names the gallery
        // copy below.
        file.fileName = file.guid
        val overlayFile = file.file
        saveToDisk(overlayFile, cropBitmap, "jpg")
        setGPSLocation(overlayFile)
        val sharedPreferences = context.sharedPreferences
        // The gallery copy is made only when the setting is on and the image differs from the
        // original photo, meaning it has strokes or a crop.
        if(sharedPreferences.cameraSaveToGallery &&  (strikeList.isNotEmpty() || croppedBitmap != null)) {
            copyToBulldozairPhotoAlbum(
                context,
                file.guid,
                "jpg",
                cropBitmap
            )
        }
        return file
    }
    /**
     * Writes nothing; it returns a BBFile that reuses this picture's guid as both guid and file
     * name, along with its extension, so it describes the file already on disk.
     */
    fun getOriginalBitmapBBFile(projectGuid:String) : BBFile {
        val file = BBFile()
        file.projectId = projectGuid
        file.guid = guid
        file.fileName = guid
        file.extension = extension
        return file
    }
    private fun saveToDisk(file: File, photo: Bitmap, extension: String) {
        try {
            // The stream is opened before the extension check, so an extension other than jpg or
            // png leaves an empty, truncated file. Write errors go to crashToSentry rather than
            // crash.
            FileOutputStream(file).use { out ->
                if(extension == "jpg") {
                    photo.compress(Bitmap.CompressFormat.JPEG, Consts.MAX_IMAGE_QUALITY, out)
                } else if(extension == "png") {
                    photo.compress(Bitmap.CompressFormat.PNG, Consts.MAX_IMAGE_QUALITY, out)
                }
                out.flush()
            }
        } catch (e: IOException) {
            ErrorManager.crashToSentry(e)
        }
    }
    fun copyToBulldozairPhotoAlbum(
        context: Context,
        guid: String,
        extension: String,
        bitmap: Bitmap
    ) {
        if (context.contentResolver != null) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "$guid.$extension")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
            }
            // From Android Q, MediaStore places the entry under Pictures/Bulldozair through
            // RELATIVE_PATH. Older versions need the directory created here and an absolute DATA
            // path.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Bulldozair")
            } else {
                val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + "Bulldozair"
                val directory = File(path)
                if(!directory.exist()) {
                    directory.createDirectory()
                }
                val filePath = directory.toString() + File.separator + "$guid.$extension"
                val file = File(filePath)
                contentValues.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            }
            // If the insert returns null, the write and the EXIF step below are both skipped.
            val imageUri: Uri? = context.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            try {
                if(imageUri != null) {
                    context.contentResolver.openOutputStream(imageUri)?.use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    }
                }

                // The entry is reopened in read-write mode after the JPEG is written, because the
                // EXIF GPS tags are saved into the finished file.
                val fileDescriptor = imageUri?.let { context.contentResolver.openFileDescriptor(it, "rw") }
                fileDescriptor?.use {
                    setGPSLocation(it.fileDescriptor)
                }
            } catch (e: FileNotFoundException) {
                ErrorManager.crash(TAG, e)
            }
        }
    }
    /**
     * Removes only the original photo file; files produced for BBFile targets are left in place.
     */
    fun delete() {
        val file = getFile(filesDirPath, guid, extension)
        if (file.exist()) {
            file.deleteFile()
        }
    }
    /**
     * Records the location on this picture and writes it into the original photo's EXIF.
     */
    fun setGPSLocation(location: Location) {
        val file = getFile(filesDirPath, guid, extension)
        setGPSLocation(location, file)
    }
    /**
     * Does nothing until location has been set, so outputs created earlier carry no GPS tags.
     */
    fun setGPSLocation(file: File) {
        location?.let {
            setGPSLocation(it, file)
        }
    }
    /**
     * Writes the current location field, whatever its value, into the EXIF of the descriptor's
     * file.
     */
    fun setGPSLocation(fileDescriptor: FileDescriptor?) {
        fileDescriptor?.let {
            try {
                val imgExif = ExifInterface(it)
                imgExif.setGpsInfo(location)
                imgExif.saveAttributes()
            } catch (e: IOException) {
                ErrorManager.crash(TAG, e)
            }
        }
    }
    fun setGPSLocation(location: Location, file: File) {
        // Stored before the write, so later outputs get this location even if saving the EXIF here
        // fails.
        this.location = location
        try {
            val imgExif = ExifInterface(file)
            imgExif.setGpsInfo(location)
            imgExif.saveAttributes()
        } catch (e: IOException) {
            ErrorManager.crash(TAG, e)
        }
    }
    fun getFile(): File {
        return getFile(filesDirPath, guid, extension)
    }
}
