/*
 * Shows a set of image files as swipeable pages in a ViewPager. The two newIntent builders pack
 * the files, title, position and optional note or form block into extras. onCreate copies these
 * into PictureViewerViewModel, then sets up the pager, the activity title and a button that opens
 * the timeline. The index field follows the page being viewed, so the export menu item copies the
 * file the user is looking at.
 */
package com.ixrovo.bulldozair.timeline.pictureViewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.adapter.PictureViewerAdapter
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.databinding.ActivityPictureViewerBinding
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.TimelineActivity
import com.ixrovo.bulldozair.toast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PictureViewer : BaseActivity() {

    override val viewModel: PictureViewerViewModel by viewModels()
    override lateinit var binding: ActivityPictureViewerBinding

    private var index = 0

    companion object {
        private val TAG by lazy { PictureViewer::class.java.simpleName }
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_FILES = "ARG_FILES"
        private const val ARG_INDEX = "ARG_INDEX"
        private const val ARG_NOTE = "ARG_NOTE"
        private const val ARG_FORM_BLOCK = "ARG_FORM_BLOCK"
        /**
         * Opens a list of files at a given position; when a note is passed, the title becomes the
         * note's number and title and the go-to button is shown.
         */
        fun newIntent(context: Context, files: ArrayList<File>, title: String, index: Int, note: BBNote? = null) = Intent(context, PictureViewer::class.java).apply {
            putExtra(ARG_FILES, files)
            putExtra(ARG_TITLE, title)
            putExtra(ARG_INDEX, index)
            putExtra(ARG_NOTE, note)
        }

        /**
         * Single-file variant for a form block; it writes no index extra, so the viewer opens on
         * page 0, and the block's note drives the title and button.
         */
        fun newIntent(context: Context, file: File, title: String, formBlock: BBFormBlock) = Intent(context, PictureViewer::class.java).apply {
            putExtra(ARG_FILES, arrayListOf(file))
            putExtra(ARG_TITLE, title)
            putExtra(ARG_FORM_BLOCK, formBlock as java.io.Serializable)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch(Dispatchers.IO) {
            Analytics.getInstance(this@PictureViewer).track(this@PictureViewer, EventType.PAGEVIEW, getString(R.string.ga_sv_picture_display))
        }

        binding = ActivityPictureViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Action bar
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeButtonEnabled(true)

        // Get args
        val arguments = intent.extras
        // Both builders always set ARG_FILES, which this non-null, unchecked cast needs (hence the
        // Suppress annotation on onCreate).
        viewModel.files = arguments?.getSerializable(ARG_FILES) as ArrayList<File>
        viewModel.title = arguments?.getString(ARG_TITLE)
        viewModel.note = arguments?.getSerializable(ARG_NOTE) as? BBNote
        val formBlock = arguments?.getSerializable(ARG_FORM_BLOCK) as? BBFormBlock
        if (formBlock != null) {
            viewModel.formBlock = formBlock
            // A form block's own note replaces any ARG_NOTE value, so the title and button follow
            // the block.
            viewModel.note = formBlock.note
        }
        // Bundle.getInt yields 0 when the extra is absent, as with the form-block intent.
        index = arguments?.getInt(ARG_INDEX) ?: 0

        // ViewPager
        binding.viewPager.adapter = PictureViewerAdapter(this, viewModel.files)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            // Title and index are updated while scrolling, not only on selection; during a drag,
            // position is the leftmost visible page. When a note is present, the title stays fixed
            // on the note's label.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (viewModel.note == null) {
                    title = String.format(getString(R.string.picture_viewer_title), viewModel.title, position + 1)
                }
                index = position
            }
        })

        // Show the initial picture when the index is valid
        if (viewModel.files.isNotEmpty() && index != -1 && index < viewModel.files.size) {
            title = if (viewModel.note == null) {
                // Adding one makes the page number one-based, so index 0 is shown as page 1.
                String.format(getString(R.string.picture_viewer_title), viewModel.title, index + 1)
            } else {
                "#${viewModel.note?.number} ${viewModel.note?.title}"
            }
            binding.viewPager.currentItem = index
        }

        // Floating action button
        var shouldDisplayFAB = true
        if (viewModel.note == null) {
            shouldDisplayFAB = false
        }

        // The button is visible only when a note exists; its label says task or form depending on
        // whether a form block was passed.
        binding.goToFAB.apply {
            setVisible(shouldDisplayFAB)
            text = getString(if (viewModel.formBlock == null) R.string.activity_picture_viewer_go_to_task else R.string.activity_picture_viewer_go_to_form)
            setOnClickListener {
                // The form-block case is tested first, so a note reached through a form opens the
                // timeline at that block rather than at the plain note.
                when {
                    viewModel.formBlock != null && viewModel.note != null -> {
                        startActivity(TimelineActivity.newIntent(this@PictureViewer, viewModel.note!!, viewModel.formBlock!!))
                    }
                    viewModel.note != null -> {
                        startActivity(TimelineActivity.newIntent(this@PictureViewer, viewModel.note!!))
                    }
                    else -> {}
                }
            }
        }
    }

    // Toolbar menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_picture_viewer, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.export -> {
                try {
                    // Exports the file at the index last reported by onPageScrolled (or the
                    // starting index); the callback reports the outcome with a toast.
                    viewModel.copyToBulldozairPhotoAlbum(viewModel.files[index]) { error ->
                        if (error != null) {
                            // Toast error
                            toast(getString(R.string.activity_picture_viewer_export_error))
                        } else {
                            // Toast success
                            toast(getString(R.string.activity_picture_viewer_export_success))
                        }
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // The failure is passed to ErrorManager before the user sees the error toast.
                    ErrorManager.crash(TAG, e)
                    toast(getString(R.string.activity_picture_viewer_export_error))
                }
            }
        }
        // Returns true for every item, including those not matched above.
        return true
    }

}
