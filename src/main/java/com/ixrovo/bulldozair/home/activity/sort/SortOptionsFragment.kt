/*
 * Lets the user pick a sort field or flip the sort direction, and hands each change to the host.
 * The Sort and a task flag travel in the bundle built by newInstance and are stored in
 * SortOptionsViewModel in onCreate. They decide which buttons initLayout shows and highlights.
 * Each click edits viewModel.sort in place and passes that object to the listener, which onAttach
 * takes from the attaching Context and onDetach clears.
 */
package com.ixrovo.bulldozair.home.activity.sort

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.databinding.FragmentSortOptionsBinding
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel.Sort
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel.SortOption
import com.ixrovo.bulldozair.setVisible

class SortOptionsFragment : BaseFragment() {

    companion object {
        private const val ARG_SORT_OPTION = "ARG_SORT_OPTION"
        private const val ARG_SORTING_TASKS = "ARG_SORTING_TASKS"

        /**
         * This builds the only bundle onCreate accepts. Leaving sortingTasks false hides the four
         * task-only options, so the caller sees just ABC and creation date.
         */
        fun newInstance(
            sort: Sort,
            sortingTasks: Boolean = false
        ) = SortOptionsFragment()
            .apply {
                arguments = bundleOf(
                    ARG_SORT_OPTION to sort,
                    ARG_SORTING_TASKS to sortingTasks,
                )
            }
    }

    private lateinit var binding: FragmentSortOptionsBinding
    /**
     * Scoped to this fragment, it holds what onCreate sets for initLayout and the click handlers.
     */
    val viewModel: SortOptionsViewModel by viewModels()
    /**
     * Non-null only between onAttach and onDetach; every call through it is null-safe, so a
     * missing listener just drops the event.
     */
    private var listener: SortOptionsFragmentListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails at creation if there are no arguments or no Sort in them, because every handler
        // and initLayout dereference viewModel.sort.
        viewModel.sort = requireArguments().getParcelable<Sort>(ARG_SORT_OPTION)?: throw Exception("Sort object is required")
        viewModel.sortingTasks = requireArguments().getBoolean(ARG_SORTING_TASKS, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSortOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLayout()

        // Each option button writes its SortOption into the shared Sort and sends that same object
        // on, keeping the current asc value.
        binding.abc.setOnClickListener {
            viewModel.sort.sortOption = SortOption.ABC
            listener?.onSortChangedClicked(viewModel.sort)
        }
        binding.creationDate.setOnClickListener {
            viewModel.sort.sortOption = SortOption.CREATION_DATE
            listener?.onSortChangedClicked(viewModel.sort)
        }
        binding.lastModified.setOnClickListener {
            viewModel.sort.sortOption = SortOption.LAST_MODIFIED
            listener?.onSortChangedClicked(viewModel.sort)
        }
        binding.startDate.setOnClickListener {
            viewModel.sort.sortOption = SortOption.START_DATE
            listener?.onSortChangedClicked(viewModel.sort)
        }
        binding.dueDate.setOnClickListener {
            viewModel.sort.sortOption = SortOption.DUE_DATE
            listener?.onSortChangedClicked(viewModel.sort)
        }
        binding.number.setOnClickListener {
            viewModel.sort.sortOption = SortOption.NUMBER
            listener?.onSortChangedClicked(viewModel.sort)
        }
        // This toggles direction only and leaves the option as it is, so two taps restore the
        // original order.
        binding.reverse.setOnClickListener{
            viewModel.sort.asc = !viewModel.sort.asc
            listener?.onSortChangedClicked(viewModel.sort)
        }
        binding.closeButton.setOnClickListener{
            listener?.onSortOptionsCloseButtonClicked()
        }
        binding.background.setOnClickListener{
            listener?.onSortOptionsCloseButtonClicked()
        }
    }

    private fun initLayout(){
        // Task sorting offers all six options; otherwise only ABC and creation date stay visible.
        if (!viewModel.sortingTasks) {
            binding.lastModified.setVisible(false)
            binding.startDate.setVisible(false)
            binding.dueDate.setVisible(false)
            binding.number.setVisible(false)
        }

        // Tints only the button that matches the Sort passed in; this runs once each time the view
        // is created.
        when (viewModel.sort.sortOption) {
            SortOption.ABC -> binding.abc.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ultra_light_green))
            SortOption.CREATION_DATE -> binding.creationDate.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ultra_light_green))
            SortOption.LAST_MODIFIED -> binding.lastModified.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ultra_light_green))
            SortOption.START_DATE -> binding.startDate.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ultra_light_green))
            SortOption.DUE_DATE -> binding.dueDate.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ultra_light_green))
            SortOption.NUMBER -> binding.number.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ultra_light_green))
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The attaching Context must implement the listener. Any other host fails here with a
        // RuntimeException instead of at the first click.
        if (context is SortOptionsFragmentListener)
            listener = context
        else
            throw RuntimeException(context.toString() + " must implement SortOptionsFragmentListener")
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The host gets the changed Sort after any option or reverse tap, and a close request from
     * either the close button or the background.
     */
    interface SortOptionsFragmentListener {
        fun onSortChangedClicked(sort: Sort)
        fun onSortOptionsCloseButtonClicked()
    }

}
