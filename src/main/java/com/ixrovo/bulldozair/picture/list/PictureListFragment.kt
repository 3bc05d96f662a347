/*
 * Shows pictures in a grid where headers span a full row. Tapping a picture opens it in a viewer,
 * and a long press starts a multi-select mode whose count appears in the hosting activity's title.
 * The adapter is given the view model's selected list and select flag, so selection state lives in
 * the activity-scoped view model rather than in this view. Data flows from getGroupedPictureBlocks
 * through the view model's live data into submitList. The hosting activity drives filtering,
 * ordering and select mode through the public methods below.
 */
package com.ixrovo.bulldozair.picture.list

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.FragmentPictureListBinding
import com.ixrovo.bulldozair.exist
import com.ixrovo.bulldozair.picture.PictureActivity
import com.ixrovo.bulldozair.picture.PictureFragment
import com.ixrovo.bulldozair.picture.PictureListViewModel
import com.ixrovo.bulldozair.picture.filter.PictureFilterViewModel
import com.ixrovo.bulldozair.timeline.pictureViewer.PictureViewer
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.view.SpacingItemDecoration

class PictureListFragment: PictureFragment() {

    /**
     * Scoped to the activity, so the filter, order and selection are shared with the activity and
     * any other fragment asking for this view model type.
     */
    private val viewModel by activityViewModels<PictureListViewModel>()

    private lateinit var binding: FragmentPictureListBinding
    /**
     * Set in onViewCreated, so calling notifyAdapter or setSelectMode before the view exists
     * throws because the lateinit is unset.
     */
    private lateinit var pictureAdapter: PictureListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentPictureListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pictureAdapter = PictureListAdapter(
            viewModel.selectedPictures,
            viewModel.selectMode,
            object: PictureListAdapter.OnListItemClickListener {
                override fun onItemClick(position: Int, entity: PictureListViewModel.PictureItem) {
                    val file = entity.file
                    // A null file, or one that exist reports as absent, only shows a toast, so no
                    // viewer is started.
                    if (file != null && exist(file)) {
                        when(entity) {
                            is PictureListViewModel.PictureBlockItem -> {
                                // Open picture in a viewer
                                startActivity(
                                    PictureViewer.newIntent(
                                        requireContext(),
                                        arrayListOf(file),
                                        entity.title,
                                        0,
                                        entity.pictureBlock.note
                                    )
                                )
                            }
                            is PictureListViewModel.PictureFieldItem -> {
                                // A field item without a form block returns silently, with no
                                // toast and no viewer.
                                val formBlock = entity.formValueIndex.formBlock ?: return
                                startActivity(
                                    PictureViewer.newIntent(
                                        requireContext(),
                                        file,
                                        entity.title,
                                        formBlock
                                    )
                                )
                            }
                        }
                    } else {
                        toast(R.string.missing_download_file, true)
                    }
                }

                override fun onItemLongClick(position: Int, entity: PictureListViewModel.PictureItem) {
                    // The title starts at a count of one here, and later changes arrive through
                    // onSelectChanged.
                    viewModel.selectMode = true
                    // Show the selected picture toolbar
                    (activity as? PictureActivity)?.showToolbar(PictureActivity.ToolbarMode.SELECTED)

                    // Update the title
                    (activity as? PictureActivity)?.supportActionBar?.title =
                        resources.getQuantityString(R.plurals.selected_pictures, 1, 1)
                }

                // The list size is passed both as the plural quantity and as the format argument,
                // so three selected items pick the plural form and show 3.
                override fun onSelectChanged(selectedItems: ArrayList<PictureListViewModel.PictureItem>) {
                    (activity as? PictureActivity)?.supportActionBar?.title =
                        resources.getQuantityString(R.plurals.selected_pictures, selectedItems.size, selectedItems.size)
                }
            }
        )

        // Configure GridLayoutManager
        val gridLayoutManager = GridLayoutManager(
            context,
            // 4 spans per row in portrait, 6 spans per row otherwise
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 4 else 6
        )
        // Set up the SpanSizeLookup to dynamically set the span size for headers
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // In portrait with 4 spans, a header takes all 4 cells of its row while each picture
            // takes 1, so four pictures fill a row between headers.
            override fun getSpanSize(position: Int): Int {
                // If the view type is a header, set its span size to the full width of the grid
                return if (pictureAdapter.isHeader(position)) gridLayoutManager.spanCount else 1
            }
        }

        // Set the GridLayoutManager to the RecyclerView
        binding.recyclerView.layoutManager = gridLayoutManager

        // Set the adapter
        binding.recyclerView.adapter = pictureAdapter

        // Spacing of 2dp between items
        val spacing = Utils.dpToPx(requireContext(), 2)
        // Create an instance of SpacingItemDecoration
        val spacingDecoration = SpacingItemDecoration(spacing)
        // Add the SpacingItemDecoration to the RecyclerView
        binding.recyclerView.addItemDecoration(spacingDecoration)

        // Update adapter when data is fetched
        viewModel.pictureBlocksLiveData().observe(viewLifecycleOwner) { list ->
            pictureAdapter.submitList(list)
        }

        // Fetch data to update the adapter
        viewModel.getGroupedPictureBlocks()
    }

    /**
     * The fragment registers itself with the activity as the current fragment, then refetches on
     * every resume. The first resume therefore fetches again right after the fetch in
     * onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        (activity as? PictureActivity)?.setCurrentFragment(this)
        refreshData()
    }

    override fun setFilter(filter: PictureFilterViewModel.PictureFilter) {
        viewModel.setFilter(filter)
    }

    /**
     * zoomToPosition is ignored, so every refresh is a full refetch of the grouped blocks.
     */
    override fun refreshData(zoomToPosition: Boolean) {
        viewModel.getGroupedPictureBlocks()
    }

    fun reverseOrder() {
        viewModel.reverseOrder()
    }

    /**
     * The whole range is rebound without changing the list, which lets bound rows pick up
     * selection state changed outside the adapter, such as by clearSelection.
     */
    fun notifyAdapter() {
        pictureAdapter.notifyItemRangeChanged(0, pictureAdapter.itemCount)
    }

    /**
     * Both copies are set because the adapter received the flag's value at construction and keeps
     * its own.
     */
    fun setSelectMode(value: Boolean) {
        viewModel.selectMode = value
        pictureAdapter.selectMode = value
    }

    /**
     * Only the shared list is emptied and the adapter is not notified, so callers pair this with
     * notifyAdapter to redraw.
     */
    fun clearSelection() {
        viewModel.selectedPictures.clear()
    }

    /**
     * Returns the shared list itself, so changes made by the caller also change what the adapter
     * treats as selected.
     */
    fun getSelectedPictures(): ArrayList<PictureListViewModel.PictureItem> {
        return viewModel.selectedPictures
    }

    companion object {
        fun newInstance() = PictureListFragment()
    }

}
