/*
 * Shows tags and is created through newInstance, which packs its flags and an optional project
 * into the arguments bundle. onCreate reads back only the sort flag. Item clicks forward the
 * selection count and mode to the listener, and popping the folder back stack moves up one tag
 * level and reloads.
 */
package com.ixrovo.bulldozair.home.fragment.tags

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBProject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TagsListFragment : Hilt_TagsListFragment() {

    companion object {
        fun newInstance(
            isHasSort: Boolean = true, project: BBProject? = null, isItemClickable: Boolean = false,
            isTab: Boolean = true,
        ) = TagsListFragment().apply {
            arguments = Bundle().apply {
                putBoolean("IS_HAS_SORT", isHasSort)
                putBoolean("IS_ITEM_CLICKABLE", isItemClickable)
                putBoolean("IS_TAB", isTab)
                // When project is null the key is left out rather than stored as null.
                if (project != null) putSerializable("KEY_PROJECT", project)
            }
        }
    }

    override val viewModel: TagsListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            isHasSort = getBoolean("IS_HAS_SORT")
        }
    }

    override fun onItemClick(entity: BBEntity) {
        listener?.onItemClick(viewModel.selectedItems.size, viewModel.selectMode, entity, false)
    }

    override fun popFoldersBackStack() {
        viewModel.removeLastFolder()
        // Back at the root there is no parent tag to show
        viewModel.tagGuid = if (isFoldersBackStackEmpty()) {
            null
        } else {
            viewModel.folders.last().guid
        }
        // This reload must come after tagGuid is updated, so the data matches the new level.
        viewModel.refreshData()
    }
}
