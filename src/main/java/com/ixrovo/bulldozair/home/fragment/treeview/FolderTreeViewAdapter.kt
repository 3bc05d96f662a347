/*
 * Shows a flattened folder tree as a RecyclerView list, one row per BBTreeNode, with each row's
 * indent, arrow and icon taken from the node's level, children and open state. Rows are diffed by
 * id and by equality through DiffCallback. The adapter also holds one selectedNode, compared by
 * id, which decides where the checkmark appears. onArrowClicked must be set before view holders
 * are created, because each holder keeps the value it was given.
 */
package com.ixrovo.bulldozair.home.fragment.treeview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.utils.Utils

class FolderTreeViewAdapter :
    ListAdapter<BBTreeNode, FolderTreeViewAdapter.NodeViewHolder>(DiffCallback()) {

    var onArrowClicked: ((BBTreeNode) -> Unit)? = null
    /**
     * Compared by id only, so a different instance with the same id still counts as selected.
     */
    var selectedNode: BBTreeNode? = null

    class DiffCallback : DiffUtil.ItemCallback<BBTreeNode>() {
        override fun areItemsTheSame(oldItem: BBTreeNode, newItem: BBTreeNode): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BBTreeNode, newItem: BBTreeNode): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * This is an inner class so bind can read and replace the adapter's selectedNode.
     */
    inner class NodeViewHolder(
        itemView: View,
        private val onArrowClicked: ((BBTreeNode) -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {
        private val arrow = itemView.findViewById<AppCompatImageButton>(R.id.arrow)!!
        private val icon = itemView.findViewById<AppCompatImageView>(R.id.icon)!!
        private val title = itemView.findViewById<AppCompatTextView>(R.id.title)!!
        private val checkmark = itemView.findViewById<AppCompatImageView>(R.id.checkmark)!!
        fun bind(node: BBTreeNode) {
            checkmark.visibility = if (selectedNode?.id == node.id) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The arrow shows only for a node that has children and a non-empty id. INVISIBLE
            // keeps its space in the layout.
            arrow.visibility = if (node.children.isNotEmpty() && node.id.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            arrow.rotation = if (node.isOpened) 90f else 0f
            val params = arrow.layoutParams as ConstraintLayout.LayoutParams
            // The indent grows by 24dp per level, plus 8dp once for any level above 0. Level 0
            // gives 0dp, level 1 gives 32dp and level 3 gives 80dp.
            params.marginStart =
                Utils.dpToPx(
                    itemView.context,
                    node.level * 24 + (if (node.level != 0) 1 else 0) * 8
                )
            // Reassigning the params makes the view request a new layout, so the new margin takes
            // effect.
            arrow.layoutParams = params
            // Only a level-0 node with an empty id gets the open-folder icon; every other row gets
            // the closed one.
            icon.setImageResource(
                if (node.id.isEmpty() && node.level == 0) R.drawable.ic_baseline_folder_open_24 else R.drawable.ic_baseline_folder_24
            )
            title.text = node.title
            arrow.setOnClickListener {
                // The flag flips before the branch, so onArrowClicked already sees the new state.
                // A childless node is only redrawn.
                node.isOpened = !node.isOpened
                if (node.children.isNotEmpty()) {
                    onArrowClicked?.invoke(node)
                } else {
                    this@FolderTreeViewAdapter.notifyDataSetChanged()
                }
            }
            itemView.setOnClickListener {
                // Tapping the row that is already selected does nothing. Otherwise every row is
                // redrawn, so the old row drops its checkmark and the new row shows it.
                if (selectedNode?.id != node.id) {
                    selectedNode = node
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NodeViewHolder {
        return NodeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_node_list, parent, false),
            onArrowClicked
        )
    }

    override fun onBindViewHolder(holder: NodeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun submitList(list: MutableList<BBTreeNode>?) {
        // The full refresh after submitting rebinds every visible row, whatever the diff reports.
        super.submitList(list)
        notifyDataSetChanged()
    }
}
