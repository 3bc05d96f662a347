/*
 * Shows a bottom sheet dialog with a grid of pictures picked by two lists of GUIDs: picture block
 * GUIDs and form value index GUIDs. newInstance stores both lists in the fragment arguments, and
 * onCreate passes them to the view model. onViewCreated then builds the grid, asks the view model
 * for the items and submits them to the adapter. Tapping an item opens PictureViewer for its file,
 * and the intent differs for picture block items and form field items.
 */
package com.ixrovo.bulldozair.picture.bottomsheet

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.FragmentBottomSheetPictureBinding
import com.ixrovo.bulldozair.exist
import com.ixrovo.bulldozair.picture.PictureListViewModel
import com.ixrovo.bulldozair.picture.list.PictureListAdapter
import com.ixrovo.bulldozair.timeline.pictureViewer.PictureViewer
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.view.SpacingItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PictureBottomSheetFragment: BottomSheetDialogFragment() {

    private val viewModel: PictureBottomSheetViewModel by viewModels()
    private lateinit var binding: FragmentBottomSheetPictureBinding
    private lateinit var pictureAdapter: PictureListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments, so it must be built through
        // newInstance. If either key is missing, getStringArrayList returns null and the cast to
        // ArrayList throws.
        viewModel.setPictureBlockGuids(requireArguments().getStringArrayList(ARG_PICTURE_BLOCK_GUIDS) as ArrayList<String>)
        viewModel.setFormValueIndexes(requireArguments().getStringArrayList(ARG_FORM_VALUE_INDEX_GUIDS) as ArrayList<String>)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBottomSheetPictureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pictureAdapter = PictureListAdapter(ArrayList(), false, object : PictureListAdapter.OnListItemClickListener {
            override fun onItemClick(position: Int, entity: PictureListViewModel.PictureItem) {
                // Nothing happens on tap for items that have no file or whose file fails the
                // exist() check.
                entity.file?.let {
                    if (it.exist()) {
                        if (entity is PictureListViewModel.PictureBlockItem) {
                            // Block items open the viewer with a one-element file list, start
                            // index 0 and the block's note.
                            startActivity(
                                PictureViewer.newIntent(
                                    requireContext(),
                                    arrayListOf(it),
                                    entity.title,
                                    0,
                                    entity.pictureBlock.note
                                )
                            )
                        } else if (entity is PictureListViewModel.PictureFieldItem) {
                            // Field items whose form value index has no form block are ignored on
                            // tap.
                            val formBlock = entity.formValueIndex.formBlock ?: return
                            startActivity(
                                PictureViewer.newIntent(
                                    requireContext(),
                                    it,
                                    entity.title,
                                    formBlock
                                )
                            )
                        }
                    }
                }
            }

            // Long presses and selection changes have no effect in this sheet.
            override fun onItemLongClick(position: Int, entity: PictureListViewModel.PictureItem) {}

            override fun onSelectChanged(selectedItems: ArrayList<PictureListViewModel.PictureItem>) {}

        }, false)

        // The grid has four columns in portrait and six in any other orientation.
        val columns = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 4 else 6
        val gridLayoutManager = GridLayoutManager(context, columns)

        // Headers span the full row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With four columns, a header spans all four, so a row holds up to four pictures
                // and the next header starts a new row.
                return if (pictureAdapter.isHeader(position)) gridLayoutManager.spanCount else 1
            }
        }

        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = pictureAdapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                Utils.dpToPx(requireContext(), 2)
            )
        )

        // Items reach the adapter only through this callback, and submitList replaces whatever the
        // adapter held before.
        viewModel.getData { entities ->
            pictureAdapter.submitList(entities)
        }

        // The count comes from the GUID lists passed in, not from the items getData delivers. For
        // example, 3 block GUIDs and 2 form GUIDs give 5, which selects the plural form and fills
        // the number.
        val count = viewModel.pictureBlockGuids.size + viewModel.formValueIndexes.size
        binding.pictureCountTextView.text =
            resources.getQuantityString(R.plurals.pictures, count, count)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet view only exists inside the dialog once it is shown, so the lookup is done in
        // the show listener. The !! throws if the dialog layout has no design_bottom_sheet view.
        dialog.setOnShowListener {
            val bottomSheet =
                (it as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
            // 150 dp, converted to pixels, is the height the sheet shows while collapsed.
            bottomSheetBehavior.peekHeight = Utils.dpToPx(requireContext(), 150)
        }
        return dialog
    }

    companion object {
        private const val ARG_PICTURE_BLOCK_GUIDS = "ARG_POSITION_BLOCK_GUIDS"
        private const val ARG_FORM_VALUE_INDEX_GUIDS = "ARG_FORM_VALUE_INDEX_GUIDS"

        /**
         * Both lists are stored under the private keys that onCreate reads back, so building the
         * fragment any other way makes onCreate throw.
         */
        fun newInstance(pictureBlockGuids: ArrayList<String>, formValueIndexGuids: ArrayList<String>): PictureBottomSheetFragment {
            return PictureBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(ARG_PICTURE_BLOCK_GUIDS, pictureBlockGuids)
                    putStringArrayList(ARG_FORM_VALUE_INDEX_GUIDS, formValueIndexGuids)
                }
            }
        }
    }

}
