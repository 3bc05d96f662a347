/*
 * Shows pictures in a list of header rows and picture rows, with an optional multi-select mode.
 * getItemViewType chooses the row kind from the item's type, and each holder fills its row in
 * bind. Selection state lives in the caller-supplied selectedPictures list and the adapter-wide
 * selectMode flag, which a long press can switch on. The listener receives plain clicks, the long
 * press that starts selection, and every change to the selection. DiffCallback matches items by
 * guid when a new list is submitted.
 */
package com.ixrovo.bulldozair.picture.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.picture.PictureListViewModel
import com.ixrovo.bulldozair.visible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * selectedPictures is mutated in place and handed back through onSelectChanged. selectMode starts
 * from the caller's value and is set to true here on the first long press.
 */
class PictureListAdapter(
    val selectedPictures: ArrayList<PictureListViewModel.PictureItem>,
    var selectMode: Boolean,
    val listener: OnListItemClickListener,
    var supportsSelection: Boolean = true
) : ListAdapter<PictureListViewModel.PictureItem, PictureListAdapter.PictureViewHolder>(DiffCallback()) {

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_PICTURE = 1
    }

    interface OnListItemClickListener {
        fun onItemClick(position: Int, entity: PictureListViewModel.PictureItem)
        fun onItemLongClick(position: Int, entity: PictureListViewModel.PictureItem)
        fun onSelectChanged(selectedItems: ArrayList<PictureListViewModel.PictureItem>)
    }

    inner class HeaderViewHolder(view: View): PictureViewHolder(view) {
        private val headerText: TextView = view.findViewById(R.id.headerText)

        override fun bind(entity: PictureListViewModel.PictureItem) {
            headerText.text = entity.title
        }
    }

    inner class PictureItemViewHolder(val view: View): PictureViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val location: ImageView = view.findViewById(R.id.locationIcon)
        val form: ImageView = view.findViewById(R.id.formIcon)
        private val selectionView: FrameLayout = view.findViewById(R.id.selectionView)

        override fun bind(entity: PictureListViewModel.PictureItem) {
            Glide.with(view.context)
                .load(entity.file)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(image)

            view.setOnClickListener {
                // In select mode the tapped item is looked up at the current layoutPosition and
                // matched with equals. If it is absent it is added and its overlay shown,
                // otherwise it is removed and the overlay hidden. Outside select mode the tap is
                // reported as a plain click.
                if (selectMode && supportsSelection) {
                    val item = getItem(layoutPosition)
                    val index = selectedPictures.indexOf(item)
                    if (index == -1) {
                        selectedPictures.add(item)
                        selectionView.visible = true
                    } else {
                        selectedPictures.remove(item)
                        selectionView.visible = false
                    }

                    listener.onSelectChanged(selectedPictures)
                } else listener.onItemClick(layoutPosition, entity)
            }

            // Only a long press made outside select mode is handled: it selects this entity, turns
            // on select mode for every row and notifies the listener. Once select mode is on, the
            // handler returns false and leaves the event unconsumed.
            if (supportsSelection) {
                view.setOnLongClickListener {
                    var handled = false
                    if (!selectMode) {
                        selectedPictures.add(entity)
                        selectMode = true
                        selectionView.visible = selectMode
                        listener.onItemLongClick(layoutPosition, entity)

                        handled = true
                    }

                    handled
                }
            }

            // Recycled holders must not keep an old overlay, so its visibility is taken from the
            // shared selection on every bind.
            selectionView.visible = selectedPictures.contains(entity)

            // Pictures at (0, 0) are treated as having no location
            location.visible = entity.latLng != null && entity.latLng?.latitude != null &&
                    entity.latLng?.longitude != null &&
                    !(entity.latLng?.latitude == 0.0 && entity.latLng?.longitude == 0.0) &&
                    supportsSelection

            // The form icon appears only for PictureFieldItem entries.
            form.visible = entity is PictureListViewModel.PictureFieldItem
        }
    }

    fun isHeader(position: Int): Boolean {
        return getItemViewType(position) == TYPE_HEADER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        // Any view type other than TYPE_PICTURE inflates a header row.
        return if (viewType == TYPE_PICTURE)
            PictureItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_list_picture, parent, false))
        else
            HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_list_header_picture, parent, false))
    }

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemViewType(position: Int): Int {
        // Only HeaderItem counts as a header, and every other PictureItem subtype,
        // PictureFieldItem included, is drawn as a picture row.
        return if (getItem(position) is PictureListViewModel.HeaderItem) {
            TYPE_HEADER
        } else TYPE_PICTURE
    }

    abstract class PictureViewHolder(v: View): RecyclerView.ViewHolder(v) {
        abstract fun bind(entity: PictureListViewModel.PictureItem)
    }

    class DiffCallback: DiffUtil.ItemCallback<PictureListViewModel.PictureItem>() {
        override fun areItemsTheSame(
            oldItem: PictureListViewModel.PictureItem,
            newItem: PictureListViewModel.PictureItem
        ): Boolean {
            return oldItem.guid == newItem.guid
        }

        override fun areContentsTheSame(
            oldItem: PictureListViewModel.PictureItem,
            newItem: PictureListViewModel.PictureItem
        ): Boolean {
            // Only guid and latLng are compared. For example, an item keeping its guid and
            // coordinates but pointing to a new file counts as unchanged, so its row is not
            // rebound.
            return oldItem.guid == newItem.guid && oldItem.latLng == newItem.latLng
        }

    }
}
