/*
 * Shows who a note folder is shared with. `newInstance` stores the folder guid in the arguments,
 * and `onCreate` hands it to the view model. `onViewCreated` then fills in the title and creator
 * warning, builds an adapter over the view model's selected participants and observes the
 * participant list. Only after that does it call `populateData`. The hosting context must
 * implement the listener, which receives close-button clicks.
 */
package com.ixrovo.bulldozair.home.activity.tasksharingfragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.databinding.FragmentFolderSharingBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FolderSharingFragment : Hilt_FolderSharingFragment() {

    companion object {
        private const val ARG_FOLDER_GUID = "ARG_FOLDER_GUID"

        /**
         * Keeps the guid in the arguments bundle so that it is still there when the framework
         * recreates the fragment.
         */
        fun newInstance(folderGuid: String) =
            FolderSharingFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_FOLDER_GUID, folderGuid)
                }
            }
    }

    interface FolderSharingFragmentListener {
        fun onFolderSharingCloseButtonClicked()
    }

    private var listener: FolderSharingFragmentListener? = null

    val viewModel: FolderSharingViewModel by viewModels()

    private lateinit var binding: FragmentFolderSharingBinding
    private lateinit var adapter: FolderSharingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing guid throws at once; the guid is set here so that it is already on the view
        // model when `onViewCreated` reads it.
        val folderGuid = requireArguments().getString(ARG_FOLDER_GUID) ?: throw Exception("Folder Guid is required")
        viewModel.folderGuid = folderGuid
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentFolderSharingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.folderTitle.text = viewModel.noteFolder.title

        // The warning is visible only when the user is neither the creator nor an admin.
        binding.notCreatorWarningLayout.setVisible(!viewModel.isCreatorOrAdmin)
        // The adapter gets the view model's own list object, so its checkboxes reflect that list's
        // contents each time a row binds.
        adapter = FolderSharingAdapter(viewModel.selectedParticipants)
        binding.sharedWithRecyclerView.adapter = adapter
        // Tied to the view's lifecycle, so updates stop when the view is destroyed; it is
        // registered before `populateData` runs.
        viewModel.participantsToObserve.observe(viewLifecycleOwner, {
            adapter.submitList(it)
        })
        viewModel.populateData()

        binding.closeButton.setOnClickListener {
            listener?.onFolderSharingCloseButtonClicked()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that lacks the listener throws, so `listener` is non-null from
        // here until detach.
        if (context is FolderSharingFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement TaskSharingFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to a host it has left.
        listener = null
    }
}
