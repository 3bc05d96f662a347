/*
 * Shows Picture thumbnails in a RecyclerView, loading images with Glide, and passes list
 * submissions, taps and long presses to optional callbacks set by the owner. ListAdapter diffs
 * each submitted list with DiffCallback, and the view holders look up the tapped item in
 * currentList by its layout position.
 */
package com.ixrovo.bulldozair.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.databinding.ItemListCameraThumbnailBinding
import com.bumptech.glide.Glide
import com.ixrovo.bulldozair.setVisible

class ThumbnailAdapter : ListAdapter<Picture, ThumbnailAdapter.ThumbnailViewHolder>(DiffCallback()) {

    /**
     * Fires right after every submitList call, while the diff may still be running, so currentList
     * can still hold the previous items at that moment.
     */
    var onItemAdded: (() -> Unit)? = null
    var onItemClicked: ((Picture, Int) -> Unit)? = null
    var onItemLongClicked: ((Int) -> Unit)? = null
    var onCloseButtonClicked: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val binding = ItemListCameraThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThumbnailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun submitList(list: List<Picture>?) {
        super.submitList(list)
        onItemAdded?.invoke()
    }

    class DiffCallback : DiffUtil.ItemCallback<Picture>() {
        override fun areItemsTheSame(oldItem: Picture, newItem: Picture): Boolean {
            // The guid alone decides whether two entries are the same picture across lists.
            return oldItem.guid == newItem.guid
        }

        override fun areContentsTheSame(oldItem: Picture, newItem: Picture): Boolean {
            // Only guid and extension are compared, so an item whose thumbnail field alone changes
            // counts as unchanged and is not rebound.
            return oldItem.guid == newItem.guid && oldItem.extension == newItem.extension
        }
    }

    /**
     * Inner so the listeners can reach the adapter's callbacks and currentList.
     */
    inner class ThumbnailViewHolder(val binding: ItemListCameraThumbnailBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.image.setOnClickListener {
                if (null != onItemClicked) {
                    // layoutPosition is read at tap time, so the item matches what is on screen
                    // even after the list has shifted.
                    onItemClicked!!.invoke(currentList[layoutPosition], layoutPosition)
                }
            }
            binding.image.setOnLongClickListener {
                if (null != onItemLongClicked) {
                    onItemLongClicked!!.invoke(layoutPosition)
                }
                // Returning true consumes the long press, so no click is delivered after it.
                true
            }
        }

        fun bind(picture: Picture) {
            // A recycled view may still have a Glide load pending for an earlier picture; clearing
            // it stops that image from landing on this item.
            Glide.with(itemView.context).clear(binding.image)
            binding.image.setImageDrawable(null)
            // The spinner shows while there is no thumbnail to load.
            binding.loading.setVisible(null == picture.thumbnail)
            if (null != picture.thumbnail) {
                Glide.with(itemView.context).load(picture.thumbnail).into(binding.image)
            }
        }
    }
}
