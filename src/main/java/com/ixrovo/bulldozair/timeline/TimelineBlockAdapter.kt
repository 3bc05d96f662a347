/*
 * Feeds a RecyclerView timeline of note blocks, with a header row on top, by wrapping each block's
 * own layout in a shared container layout and handing it to a holder made for that block type.
 * submitList puts a null in front of the caller's list. getItemViewType turns that null into the
 * header code and each block subclass into its own code. onCreateViewHolder builds the holder for
 * that code and onBindViewHolder binds the block to it. Holders report taps back to this adapter
 * by position; the adapter looks the block up with getItem and forwards both to the outer
 * listener. The callback properties, canEditOrDeleteBlock above all, must be set before the first
 * holder is created, because their current values are handed to each holder as it is built.
 */
package com.ixrovo.bulldozair.timeline

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBDateBlock
import com.ixrovo.bulldozair.data.block.BBFileBlock
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.data.block.BBInvitationBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBPlanBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.data.block.BBPriorityBlock
import com.ixrovo.bulldozair.data.block.BBSignatureBlock
import com.ixrovo.bulldozair.data.block.BBTextBlock
import com.ixrovo.bulldozair.timeline.viewHolder.ViewHolderBlock
import com.ixrovo.bulldozair.timeline.viewHolder.ViewHolderBlockFile
import com.ixrovo.bulldozair.timeline.viewHolder.ViewHolderBlockForm
import com.ixrovo.bulldozair.timeline.viewHolder.ViewHolderBlockPicture
import com.ixrovo.bulldozair.timeline.viewHolder.ViewHolderBlockPlan
import com.ixrovo.bulldozair.timeline.viewHolder.ViewHolderBlockPosition
import com.ixrovo.bulldozair.timeline.viewHolder.ViewHolderBlockPriority
import com.ixrovo.bulldozair.timeline.viewHolder.ViewHolderBlockSignature
import com.ixrovo.bulldozair.timeline.viewHolder.ViewHolderBlockText
import com.ixrovo.bulldozair.timeline.viewHolder.ViewHolderHeader
import com.ixrovo.bulldozair.utils.Utils

/**
 * Acts as its own ViewHolderBlock.OnListItemClickListener, so every holder receives this adapter
 * and calls back into it with an adapter position.
 */
class TimelineBlockAdapter(private val context: Context, private val listener: OnListItemClickListener) :
    ListAdapter<BBBlock, ViewHolderBlock>(DiffCallback()),
    ViewHolderBlock.OnListItemClickListener {

    var isNoteShared: Boolean = false
    var amCreatorAndAlone: Boolean = false
    /**
     * Lateinit: reading it in onCreateViewHolder before it is assigned throws
     * UninitializedPropertyAccessException, so assign it before the first row is created.
     */
    lateinit var canEditOrDeleteBlock: (BBBlock) -> Boolean
    /**
     * Passed only to position holders; when unset, the null is passed on as is.
     */
    var getLatestNoteStatus: ((String) -> BBProjectNoteStatus)? = null
    /**
     * Signature holders get this function itself, so each call returns whatever the current
     * function gives; the default yields an empty list.
     */
    var getAllBlocks: () -> List<BBBlock> = { emptyList() }
    /**
     * These three are read when a signature holder is created; assigning them later does not reach
     * holders that already exist.
     */
    var onRemarkUpdated: ((BBSignatureBlock) -> Unit)? = null
    var onCustomDescriptionClicked: ((BBSignatureBlock, Int) -> Unit)? = null
    var onSignerNameClicked: ((BBSignatureBlock, Int) -> Unit)? = null

    /**
     * Outer receiver of user actions; every method except onSignatureBlockClick gets the adapter
     * position, which counts the header row, together with the block at it.
     */
    interface OnListItemClickListener {
        fun onItemClick(position: Int, block: BBBlock)
        fun onCloseBlockClick(position: Int, block: BBBlock)
        fun onEditBlockClick(position: Int, block: BBBlock)
        fun onMenuBlockClick(position: Int, block: BBBlock)
        fun onDescriptionEditClick(position: Int, block: BBBlock)
        fun onSignatureBlockClick(signatureBlock: BBSignatureBlock)
    }

    companion object {
        /**
         * The header code is -1 so it cannot clash with the block codes 0 to 10 that
         * getItemViewType returns and that onCreateViewHolder and onBindViewHolder switch on.
         */
        const val TYPE_BLOCK_HEADER = -1
        const val TYPE_BLOCK_TEXT = 0
        const val TYPE_BLOCK_PICTURE = 1
        const val TYPE_BLOCK_POSITION = 2
        const val TYPE_BLOCK_ASSIGNMENT = 3
        const val TYPE_BLOCK_INVITATION = 4
        const val TYPE_BLOCK_PRIORITY = 5
        const val TYPE_BLOCK_FILE = 6
        const val TYPE_BLOCK_PLAN = 7
        const val TYPE_BLOCK_DATE = 8
        const val TYPE_BLOCK_FORM = 9
        const val TYPE_BLOCK_SIGNATURE = 10
        const val FORM_BLOCK_PREVIEW_FIELD_COUNT = 5
    }

    class DiffCallback : DiffUtil.ItemCallback<BBBlock>() {
        override fun areItemsTheSame(
            oldItem: BBBlock,
            newItem: BBBlock
        ): Boolean {
            // Blocks are matched across two lists by guid alone.
            return oldItem.guid == newItem.guid
        }

        override fun areContentsTheSame(
            oldItem: BBBlock,
            newItem: BBBlock
        ): Boolean {
            // Returning false reports every block kept between two lists as changed, so each
            // submitList rebinds all matched rows instead of comparing block fields.
            return false
        }
    }

    // A null entry at the top of the list stands for the header row
    override fun submitList(list: MutableList<BBBlock?>?) {
        // Inserts into the caller's own list, so that list gains a leading null; with a null list
        // nothing is inserted and super clears the adapter. Example: submitting [A, B] shows the
        // header at 0, A at 1 and B at 2.
        list?.add(
            0,
            null
        )
        // The list passed on already holds the header null, so ListAdapter diffs it together with
        // the blocks.
        super.submitList(list)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderBlock {
        // Every row starts from the shared item_list_block container; the type-specific layout is
        // inflated without attaching and then added to it as a child.
        val layoutBlock = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.item_list_block,
                parent,
                false
            ) as ViewGroup

        // Both margins are converted from dp with this adapter's context, not the parent's.
        val dpNormal = Utils.dpToPx(
            context,
            10
        )
        val dpLandscape = Utils.dpToPx(
            context,
            40
        )
        // margen dependiendo de la orientación
        val params: RecyclerView.LayoutParams = layoutBlock.layoutParams as RecyclerView.LayoutParams
        // Portrait gets 10 dp left, right and bottom; landscape widens left and right to 40 dp and
        // keeps 10 dp at the bottom; the top is 0 in both. For any other orientation value, the
        // params keep the layout's own margins.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.setMargins(
                dpNormal,
                0,
                dpNormal,
                dpNormal
            )
        } else if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.setMargins(
                dpLandscape,
                0,
                dpLandscape,
                dpNormal
            )
        }
        // Reassigns the changed params so the container picks up the new margins.
        layoutBlock.layoutParams = params

        when (viewType) {
            TYPE_BLOCK_HEADER -> {
                val header = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_block_header, parent, false)
                layoutBlock.addView(header)
                return ViewHolderHeader(
                    layoutBlock,
                    this,
                    canEditOrDeleteBlock
                )
            }
            TYPE_BLOCK_TEXT -> {
                val block = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_block_text, parent, false)
                layoutBlock.addView(block)
                return ViewHolderBlockText(
                    layoutBlock,
                    this,
                    canEditOrDeleteBlock
                )
            }
            TYPE_BLOCK_PICTURE -> {
                val block = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_block_picture, parent, false)
                layoutBlock.addView(block)
                // Picture, position and plan holders also get a lambda that sends description
                // edits straight to the outer listener, without going through this adapter's
                // getItem lookup.
                return ViewHolderBlockPicture(
                    layoutBlock,
                    this,
                    canEditOrDeleteBlock
                ) { position, item -> listener.onDescriptionEditClick(position, item) }
            }
            TYPE_BLOCK_POSITION -> {
                val block = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_block_position, parent, false)
                layoutBlock.addView(block)
                return ViewHolderBlockPosition(
                    layoutBlock,
                    this,
                    canEditOrDeleteBlock,
                    getLatestNoteStatus
                ) { position, block -> listener.onDescriptionEditClick(position, block) }
            }
            TYPE_BLOCK_PRIORITY -> {
                val block = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_block_priority, parent, false)
                layoutBlock.addView(block)
                return ViewHolderBlockPriority(
                    layoutBlock,
                    this,
                    canEditOrDeleteBlock
                )
            }
            TYPE_BLOCK_FORM -> {
                val block = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_block_form, parent, false)
                layoutBlock.addView(block)
                return ViewHolderBlockForm(
                    layoutBlock,
                    this,
                    canEditOrDeleteBlock
                )
            }
            TYPE_BLOCK_SIGNATURE -> {
                val block = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_block_signature, parent, false)
                layoutBlock.addView(block)
                // Signature holders get the whole-list supplier and the three signature callbacks
                // as they stand now, plus a lambda that forwards signature taps with the block
                // only.
                return ViewHolderBlockSignature(
                    layoutBlock,
                    this,
                    canEditOrDeleteBlock,
                    getAllBlocks,
                    onRemarkUpdated,
                    onCustomDescriptionClicked,
                    onSignerNameClicked
                ) { block -> listener.onSignatureBlockClick(block) }
            }
            TYPE_BLOCK_FILE -> {
                val block = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_block_file, parent, false)
                layoutBlock.addView(block)
                return ViewHolderBlockFile(
                    layoutBlock,
                    this,
                    canEditOrDeleteBlock
                )
            }
            TYPE_BLOCK_PLAN -> {
                val block = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_block_plan, parent, false)
                layoutBlock.addView(block)
                return ViewHolderBlockPlan(
                    layoutBlock,
                    this,
                    canEditOrDeleteBlock
                ) { position, item -> listener.onDescriptionEditClick(position, item) }
            }
            else -> {
                // Assignment, invitation and date codes, and any other code, land here and get a
                // text holder.
                return ViewHolderBlockText(
                    layoutBlock,
                    this,
                    canEditOrDeleteBlock
                )
            }
        }
    }

    /**
     * Each forwarding method turns the holder's adapter position into a block with getItem, so
     * position n maps to index n - 1 of the caller's list and position 0 to the header's null
     * entry.
     */
    override fun onItemClick(position: Int) {
        listener.onItemClick(
            position,
            getItem(position)
        )
    }

    override fun onCloseBlockClick(position: Int) {
        listener.onCloseBlockClick(
            position,
            getItem(position)
        )
    }

    override fun onEditBlockClick(position: Int) {
        listener.onEditBlockClick(
            position,
            getItem(position)
        )
    }

    override fun onMenuBlockClick(position: Int) {
        listener.onMenuBlockClick(
            position,
            getItem(position)
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolderBlock,
        position: Int
    ) {
        // The item is null only on the header row; every block code below comes from a non-null
        // item in getItemViewType, so the !! holds there.
        val item = getItem(position)
        // Assignment, invitation and date codes have no branch here, so their text holders get no
        // bind call.
        when (holder.itemViewType) {
            TYPE_BLOCK_HEADER -> {
                // The header row gets no data; only hideHeader is called on its holder.
                holder.hideHeader()
            }
            TYPE_BLOCK_TEXT -> {
                holder.bind(item!!)
            }
            TYPE_BLOCK_PICTURE -> {
                holder.bind(item!!)
            }
            TYPE_BLOCK_POSITION -> {
                holder.bind(item!!)
            }
            TYPE_BLOCK_PRIORITY -> {
                holder.bind(item!!)
            }
            TYPE_BLOCK_FILE -> {
                holder.bind(item!!)
            }
            TYPE_BLOCK_PLAN -> {
                holder.bind(item!!)
            }
            TYPE_BLOCK_FORM -> {
                holder.bind(item!!)
            }
            TYPE_BLOCK_SIGNATURE -> {
                holder.bind(item!!)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The order of the is checks decides the code for a block that matches several subclasses;
        // a null item, or a block of any subclass not listed, gets the header code.
        return when(val item = getItem(position)) {
            null -> TYPE_BLOCK_HEADER
            is BBTextBlock -> TYPE_BLOCK_TEXT
            is BBPictureBlock -> TYPE_BLOCK_PICTURE
            is BBPositionBlock -> TYPE_BLOCK_POSITION
            is BBPriorityBlock -> TYPE_BLOCK_PRIORITY
            is BBFileBlock -> TYPE_BLOCK_FILE
            is BBPlanBlock -> TYPE_BLOCK_PLAN
            is BBDateBlock -> TYPE_BLOCK_DATE
            is BBFormBlock -> TYPE_BLOCK_FORM
            is BBSignatureBlock -> TYPE_BLOCK_SIGNATURE
            is BBAssignmentBlock -> TYPE_BLOCK_ASSIGNMENT
            is BBInvitationBlock -> TYPE_BLOCK_INVITATION
            else -> {
                TYPE_BLOCK_HEADER
            }
        }
    }
}
