/*
 * Shows a swipeable pager of picture files handed over in an intent, and lets the user export the
 * picture on screen to a public photo album. newIntent packs the file list, note title and start
 * position into extras, and onCreate reads them back, builds the pager and jumps to the start
 * position. The shared index field follows the pager and picks which file the export menu action
 * copies. The copy runs in a coroutine on the IO dispatcher and hands its outcome back on the main
 * thread through a callback that shows a toast.
 */
package com.ixrovo.bulldozair.timeline

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.adapter.PictureViewerAdapter
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.databinding.ActivityPictureViewerBinding
import com.ixrovo.bulldozair.error.ErrorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.util.ArrayList

class PictureViewer : BaseActivity() {

    /**
     * Position of the file the export action copies. It starts from the "index" extra and is then
     * overwritten as the pager scrolls.
     */
    private var index: Int = 0

    companion object {
        private val TAG: String by lazy { "PictureViewer" }

        /**
         * The extra keys written here must match the ones onCreate reads back. The file list
         * travels as a Serializable ArrayList.
         */
        fun newIntent(context: Context?, files: ArrayList<File>, noteTitle: String, index: Int): Intent {
            val intent = Intent(context, PictureViewer::class.java)
            intent.putExtra("filesExtra", files)
            intent.putExtra("noteTitle", noteTitle)
            intent.putExtra("index", index)
            return intent
        }
    }

    private lateinit var binding: ActivityPictureViewerBinding
    private var files: ArrayList<File>? = null
    private var noteTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPictureViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // If the intent carries no extras, files and noteTitle become null, while the !! on the
        // index read throws.
        files = intent.extras?.getSerializable("filesExtra") as ArrayList<File>?
        noteTitle = intent.extras?.getSerializable("noteTitle") as String?
        index = intent.extras!!.getInt("index")

        val adapter = PictureViewerAdapter(this, files)
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The title shows a 1-based page number, so position 2 formats noteTitle with 3.
                // Setting index here makes it follow the page during a drag, not only once a page
                // settles.
                title = java.lang.String.format(getString(R.string.picture_viewer_title), noteTitle, position + 1)
                index = position
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {}
        })

        // This guard keeps the initial jump in range. With 4 files, an index of 0 to 3 passes,
        // while -1 or 4 leaves the pager on its first page with no title set here.
        if (files != null && files!!.size > 0 && index != -1 && index < files!!.size) {
            title = java.lang.String.format(getString(R.string.picture_viewer_title), noteTitle, index + 1)
            binding.viewPager.currentItem = index
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.getInstance(this).track(this, EventType.PAGEVIEW, "PictureViewer")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_picture_viewer, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.export) {
            try {
                // An index past the end of the list raises IndexOutOfBoundsException, which the
                // catch below reports as an export error.
                copyToBulldozairPhotoAlbum(files!![index]) { error ->
                    if (error != null) {
                        toast(getString(R.string.activity_picture_viewer_export_error))
                    } else {
                        toast(getString(R.string.activity_picture_viewer_export_success))
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
                ErrorManager.crash(TAG, e)
                toast(getString(R.string.activity_picture_viewer_export_error))
            }
        }
        // Returning true reports every item as handled, including ones not matched above.
        return true
    }

    // Copies the picture into the public Pictures/Bulldozair album and reports the outcome on the main thread.
    private fun copyToBulldozairPhotoAlbum(file: File, completion: (exception: Exception?) -> Unit) {
        // lifecycleScope cancels the copy if the activity is destroyed. Dispatchers.IO keeps the
        // provider and file work off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            var outputStream: OutputStream? = null
            var inputStream: FileInputStream? = null
            val resolver = contentResolver
            resolver?.let {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                }
                // From Android 10 (Q) on, the album is named by RELATIVE_PATH and MediaStore
                // places the file. Older versions get the folder created here and the absolute
                // target path written into DATA.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Bulldozair")
                } else {
                    val destinationFolder: File = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + "Bulldozair")
                    if (!destinationFolder.exists()) {
                        destinationFolder.mkdir()
                    }
                    values.put(MediaStore.MediaColumns.DATA, File(destinationFolder.toString() + File.separator + file.name).absolutePath)
                }
                // insert can return null, and then outputStream stays null. The check below turns
                // that case into an IOException, so the callback still receives an error.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                outputStream = uri?.let {
                    resolver.openOutputStream(it)
                }
            }
            try {
                if (outputStream == null) throw IOException("Output stream unavailable")
                inputStream = FileInputStream(file)
                val buffer = ByteArray(1024)
                var length: Int
                // Copies in chunks of 1024 bytes. read returns -1 at the end of the file, which
                // ends the loop.
                while (inputStream.read(buffer).also { length = it } > 0) {
                    outputStream?.write(buffer, 0, length)
                }
                // completion is invoked on the main thread because the caller's callback shows a
                // toast.
                withContext(Dispatchers.Main) {

                    completion(null)
                }
            } catch (e: FileNotFoundException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {

                    completion(e)
                }
            } catch (e: IOException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {

                    completion(e)
                }
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    ErrorManager.crash(TAG, e)
                }
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    ErrorManager.crash(TAG, e)
                }
            }
        }
    }
}
