/*
 * Shows six priority rows with tick marks and a clear button for one note. When the view is
 * created, the tick goes to the level of the note's most recently updated priority block. Clicking
 * a row moves the tick and reports that level to a listener. The listener is resolved in onAttach
 * and dropped in onDetach, so clicks only reach it while the fragment is attached.
 */
package com.ixrovo.bulldozair.timeline.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.block.BBPriorityBlock
import com.ixrovo.bulldozair.databinding.FragmentPriorityBinding
import com.ixrovo.bulldozair.model.BBModel
import com.ixrovo.bulldozair.timeline.TimelineHolder
import com.ixrovo.bulldozair.setVisible

class PriorityFragment : BaseFragment() {
    companion object {
        private const val ARG_PROJECT_GUID = "ARG_PROJECT_GUID"

        /**
         * The guid, which may be null, is stored in the arguments bundle under ARG_PROJECT_GUID.
         */
        fun newInstance(projectGuid: String?): PriorityFragment {
            val fragment = PriorityFragment()
            val args = Bundle()
            args.putString(ARG_PROJECT_GUID, projectGuid)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Both note and showHeader are read only in onViewCreated, so they must be assigned before the
     * view is created. Unlike the guid, they are not put into the arguments bundle.
     */
    var note: BBNote? = null
    var showHeader: Boolean = true
    private lateinit var binding: FragmentPriorityBinding
    private var listener: OnPriorityFragmentListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPriorityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Each row updates its own tick before notifying, so the tick moves even when no
            // listener is set.
            priority1Timeline.setOnClickListener {
                showTick(1)
                listener?.onPriorityClick(1)
            }
            priority2Timeline.setOnClickListener {
                showTick(2)
                listener?.onPriorityClick(2)
            }
            priority3Timeline.setOnClickListener {
                showTick(3)
                listener?.onPriorityClick(3)
            }
            priority4Timeline.setOnClickListener {
                showTick(4)
                listener?.onPriorityClick(4)
            }
            priority5Timeline.setOnClickListener {
                showTick(5)
                listener?.onPriorityClick(5)
            }
            priority6Timeline.setOnClickListener {
                showTick(6)
                listener?.onPriorityClick(6)
            }
            // Clearing only notifies the listener and leaves the current tick visible.
            clearButton.setOnClickListener {
                listener?.onPriorityClearClicked()
            }
        }

        // The most recently updated priority block determines the selected level
        var blocks = arrayListOf<BBPriorityBlock>()
        // With a null note, blocks stays empty and no row is ticked.
        note?.let { note ->
            blocks = BBModel.getInstance().getPriorityBlocks(note, "updatedAt", "DESC")
        }
        // For example, if the newest block has level 4, only the fourth tick shows.
        showTick(if (blocks.size > 0) blocks[0].level else -1)

        binding.header.setVisible(showHeader)
    }

    /**
     * Hiding all six ticks first keeps at most one visible.
     */
    private fun showTick(priority: Int) {
        binding.apply {
            tickPriority1Timeline.setVisible(false)
            tickPriority2Timeline.setVisible(false)
            tickPriority3Timeline.setVisible(false)
            tickPriority4Timeline.setVisible(false)
            tickPriority5Timeline.setVisible(false)
            tickPriority6Timeline.setVisible(false)

            when (priority) {
                1 -> tickPriority1Timeline.setVisible(true)
                2 -> tickPriority2Timeline.setVisible(true)
                3 -> tickPriority3Timeline.setVisible(true)
                4 -> tickPriority4Timeline.setVisible(true)
                5 -> tickPriority5Timeline.setVisible(true)
                6 -> tickPriority6Timeline.setVisible(true)
                -1 -> {}
                else -> tickPriority1Timeline.setVisible(true)
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context itself is checked first. For a TimelineHolder, a null timelineFragment gives
        // a null listener, while a non-null one that does not implement the interface throws
        // ClassCastException.
        listener = when (context) {
            is OnPriorityFragmentListener -> context
            is TimelineHolder -> context.timelineFragment as OnPriorityFragmentListener?
            else -> throw RuntimeException("$context must implement OnPriorityFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference makes any later clicks call nothing.
        listener = null
    }

    interface OnPriorityFragmentListener {
        fun onPriorityClearClicked()
        fun onPriorityClick(priority: Int)
    }
}
