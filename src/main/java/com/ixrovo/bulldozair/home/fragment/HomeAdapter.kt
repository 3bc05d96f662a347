/*
 * Shows a mixed list of BBEntity objects in a RecyclerView through ListAdapter, with DiffUtil
 * deciding which rows change when a new list is submitted. getItemViewType maps each entity to a
 * type constant. onCreateViewHolder turns that constant into one of four holder classes, and
 * onBindViewHolder passes the item to that holder's bind. The selected list and the selectMode,
 * filterMode and showSubtitle flags are shared state that ViewHolderItem reads while binding and
 * clicking. Rows only reflect a change to them after a rebind, which is why the selection helpers
 * call notifyItemRangeChanged. Taps and selection changes go back out through
 * OnListItemClickListener and the optional lambda properties.
 */
package com.ixrovo.bulldozair.home.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.res.ColorStateList
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.exist
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.GeolocatedTasksListItem
import com.ixrovo.bulldozair.data.ListHeader
import com.ixrovo.bulldozair.data.SharedWithMeListItem
import com.ixrovo.bulldozair.databinding.ItemListGeolocatedTasksBinding
import com.ixrovo.bulldozair.databinding.ItemListHeaderBinding
import com.ixrovo.bulldozair.databinding.ItemListItemBinding
import com.ixrovo.bulldozair.databinding.ItemListSharedWithMeBinding
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.utils.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlin.properties.Delegates

/**
 * selected is held by reference and changed in place by clicks and by the helpers below, so a
 * caller that passes its own list sees every change. Every listener call uses ?., so with a null
 * listener taps still toggle selection but nothing is reported through it.
 */
class HomeAdapter(
    var selected: ArrayList<BBEntity>,
    private val listener: OnListItemClickListener?,
) : ListAdapter<BBEntity, HomeAdapter.ViewHolderHome>(DiffCallback()) {

    /**
     * Turning select mode off empties the selection, while turning it on keeps whatever is already
     * selected. The delegate does not refresh rows itself; toggleSelectMode does.
     */
    var selectMode by Delegates.observable(false) { _, _, newValue ->
        if (!newValue) {
            selected.clear()
        }
    }

    /**
     * Read on each bind: when false, the date subtitle is hidden. Changing it needs a rebind to
     * take effect.
     */
    var showSubtitle = true
    /**
     * When true, zone folders (BBZone with isFolder) become selectable and show their checkbox, on
     * top of whatever selectMode allows.
     */
    var filterMode = false

    /**
     * Checks the last submitted list, so a list holding only headers or the fixed rows counts as
     * not empty.
     */
    fun isEmpty(): Boolean {
        return currentList.isEmpty()
    }

    /**
     * Selects the same kinds a tap can select in select mode: notes, docs, tags and zones that are
     * not folders. Folders, headers and fixed rows are skipped. The listener's onSelectChanged is
     * not called here.
     */
    fun setSelectedAll() {
        selected.clear()
        currentList.forEach {
            if (it is BBNote || it is BBDoc || it is BBTag || it is BBZone) {
                if (it is BBZone) {
                    if (!it.isFolder) {
                        selected.add(it)
                    }
                } else {
                    selected.add(it)
                }
            }
        }
        // Rebinds every row, because each checkbox gets its state from selected.contains during
        // bind.
        notifyItemRangeChanged(0, itemCount)
    }

    fun toggleSelectMode() {
        // Setting false clears selected through the observable delegate before the rows are
        // redrawn.
        selectMode = !selectMode
        notifyItemRangeChanged(0, itemCount)
    }

    fun clear() {
        // DiffUtil removes the rows asynchronously. The selection is left untouched.
        submitList(emptyList())
    }

    /**
     * Pass false when the caller is about to rebind or replace the list anyway.
     */
    fun clearSelected(notifyDataSetChanged: Boolean = true) {
        selected.clear()
        if (notifyDataSetChanged) notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Callbacks raised by the row click handlers. Positions are layoutPosition at the time of the
     * tap.
     */
    interface OnListItemClickListener {
        fun onSelectChanged(selectedItems: ArrayList<BBEntity>)
        fun onItemClick(position: Int, entity: BBEntity)
        fun onItemLongClick(position: Int, entity: BBEntity)
        fun onRestoreClicked(position: Int, entity: BBEntity)
        fun onFavoriteChanged(entity: BBEntity, isFavorite: Boolean)
    }

    /**
     * Called with the item's guid, and only when a note folder's sharing icon is tapped and that
     * folder is SHARED.
     */
    var onSharingStatusButtonClicked: ((guid: String) -> Unit)? = null

    /**
     * Asked on each bind of a note that has a status. If it is unset or returns null, the status
     * chip is hidden and no strikethrough is drawn.
     */
    var getLastProjectNoteStatus: (() -> BBProjectNoteStatus?)? = null

    /**
     * Gets only the entity that was toggled, while the listener gets the whole selection.
     */
    var onSelectChanged: ((BBEntity) -> Unit)? = null

    /**
     * Inner, so every holder can read the adapter's selection state, flags and getItem.
     */
    abstract inner class ViewHolderHome(v: View) : RecyclerView.ViewHolder(v) {
        abstract fun bind(entity: BBEntity)
    }

    /**
     * View type ids. Any value that does not match one of the three special cases in
     * onCreateViewHolder, including the -1 fallback, gets a ViewHolderItem.
     */
    companion object {
        private const val TYPE_NOTE = 0
        private const val TYPE_PLAN = 1
        private const val TYPE_TAG = 2
        private const val TYPE_DOC = 3
        private const val TYPE_NOTE_FOLDER = 5
        private const val TYPE_DOC_FOLDER = 6
        private const val TYPE_PLAN_FOLDER = 7
        private const val TYPE_HEADER = 99
        private const val TYPE_SHARED_WITH_ME = 98
        private const val TYPE_GEOLOCATED_TASKS = 97
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderHome {

        // Headers, the shared-with-me entry and the geolocated-tasks entry each have their own
        // layout. All entity rows share ItemListItemBinding and branch on itemViewType inside
        // bind.
        return when (viewType) {
            TYPE_SHARED_WITH_ME -> {
                val binding = ItemListSharedWithMeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderSharedWithMe(binding)
            }
            TYPE_GEOLOCATED_TASKS -> {
                val binding = ItemListGeolocatedTasksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderGeolocatedTasks(binding)
            }
            TYPE_HEADER -> {
                val binding = ItemListHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderHeader(binding)
            }
            else -> {
                val binding = ItemListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderItem(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolderHome, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * BBZone is split into plan or plan folder by isFolder, so a zone whose isFolder changes gets
     * a different type and a fresh holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when (item) {
            is BBNote -> TYPE_NOTE
            is BBNoteFolder -> TYPE_NOTE_FOLDER
            is BBTag -> TYPE_TAG
            is BBDoc -> TYPE_DOC
            is BBDocFolder -> TYPE_DOC_FOLDER
            is BBZone -> if (!item.isFolder) TYPE_PLAN else TYPE_PLAN_FOLDER
            is ListHeader -> TYPE_HEADER
            is SharedWithMeListItem -> TYPE_SHARED_WITH_ME
            is GeolocatedTasksListItem -> TYPE_GEOLOCATED_TASKS
            else -> -1
        }
    }

    /**
     * Items are matched by guid. Their contents are compared as per-type chains of pairs built
     * with to, which compare field by field.
     */
    class DiffCallback : DiffUtil.ItemCallback<BBEntity>() {

        override fun areItemsTheSame(oldItem: BBEntity, newItem: BBEntity): Boolean {
            return oldItem.guid == newItem.guid
        }

        override fun areContentsTheSame(oldItem: BBEntity, newItem: BBEntity): Boolean {
            // Items of different classes never count as the same content, and this check also
            // makes the casts below hold.
            if (oldItem::class != newItem::class) return false
            return when {
                // For notes, only number, title, thumbnail guid, status guid, archived, read and
                // deleted are compared. A change in any other field, such as createdAt, leaves the
                // old row as it is.
                newItem is BBNote -> (newItem.number to newItem.title to newItem.thumbnailFile?.guid to newItem.projectNoteStatus?.guid to newItem.isArchived to newItem.isRead to newItem.bbDeleted
                        == ((oldItem as BBNote).number to oldItem.title to oldItem.thumbnailFile?.guid to oldItem.projectNoteStatus?.guid to oldItem.isArchived to oldItem.isRead to oldItem.bbDeleted))
                newItem is BBNoteFolder -> (newItem.title to newItem.isArchived to newItem.isRead to newItem.bbDeleted
                        == (oldItem as BBNoteFolder).title to oldItem.isArchived to oldItem.isRead to oldItem.bbDeleted)
                newItem is ListHeader -> (newItem.text
                        == (oldItem as ListHeader).text)
                newItem is BBZone -> (newItem.isFolder to newItem.title to newItem.isArchived to newItem.isRead to newItem.bbDeleted
                        == (oldItem as BBZone).isFolder to oldItem.title to oldItem.isArchived to oldItem.isRead to oldItem.bbDeleted)
                newItem is BBDoc -> (newItem.title to newItem.isArchived to newItem.isRead to newItem.bbDeleted
                        == (oldItem as BBDoc).title to oldItem.isArchived to oldItem.isRead to oldItem.bbDeleted)
                newItem is BBDocFolder -> (newItem.title to newItem.isArchived to newItem.isRead to newItem.bbDeleted
                        == (oldItem as BBDocFolder).title to oldItem.isArchived to oldItem.isRead to oldItem.bbDeleted)
                newItem is BBTag -> (newItem.title to newItem.isArchived to newItem.isRead to newItem.bbDeleted
                        == (oldItem as BBTag).title to oldItem.isArchived to oldItem.isRead to oldItem.bbDeleted)
                else -> false
            }
        }
    }

    inner class ViewHolderItem(val binding: ItemListItemBinding) : ViewHolderHome(binding.root) {

        /**
         * Collects per-type values into locals, then hands everything to updateItem in one call.
         */
        override fun bind(entity: BBEntity) {
            // contains uses equals, so the checkbox is set only if an equal entity sits in
            // selected.
            binding.dashboardItemSelect.isChecked = selected.contains(entity)
            var date: String? = Utils.getLocaleFormattedDateFromEpochTime(itemView.context, entity.createdAt)
            var projectGuid: String? = null
            var imagePath: String? = null
            var number = -1
            var status: BBProjectNoteStatus? = null
            var defaultImageRes = -1
            var isArchived = false
            // Every entity bound here is cast to BBItem, so each type routed to ViewHolderItem has
            // to be one.
            var isFavorite = (entity as BBItem).isFavorite
            var isRead = true
            var canArchive = false
            // Branches on the type this holder was created for, which matches entity's class
            // through getItemViewType.
            val title = when (itemViewType) {
                TYPE_NOTE -> {
                    number = (entity as BBNote).number
                    isArchived = entity.isArchived
                    isRead = entity.isRead
                    // A status is kept only if it has a guid, and updateItem also needs
                    // projectGuid to show it.
                    status = if (entity.projectNoteStatus != null && entity.projectNoteStatus!!.guid != null) entity.projectNoteStatus else null
                    projectGuid = entity.project.guid
                    canArchive= true
                    // If a thumbnail exists on disk, its path is loaded and the placeholder is
                    // left at -1. If the thumbnail record exists but its file does not, the
                    // download icon is used instead. A note with no thumbnail gets the task
                    // illustration.
                    if (entity.thumbnailFile != null) {
                        val file = entity.thumbnailFile!!.file
                        defaultImageRes = if (file.exist()) {
                            imagePath = Uri.fromFile(file).toString()
                            -1
                        } else R.drawable.ic_baseline_download_24
                    } else {
                        imagePath = null
                        defaultImageRes = R.drawable.ic_task_illu
                    }
                    entity.title
                }
                TYPE_NOTE_FOLDER -> {
                    isArchived = (entity as BBNoteFolder).isArchived
                    isRead = entity.isRead
                    defaultImageRes = R.drawable.ic_baseline_folder_24

                    binding.folderSharingStatus.setVisible(true)
                    when(entity.sharingType) {
                        BBNoteFolder.SharingType.PUBLIC.value -> binding.folderSharingStatus.setImageResource(R.drawable.ic_baseline_visibility_24)
                        BBNoteFolder.SharingType.PRIVATE.value -> binding.folderSharingStatus.setImageResource(R.drawable.ic_baseline_lock_24)
                        BBNoteFolder.SharingType.SHARED.value -> binding.folderSharingStatus.setImageResource(R.drawable.ic_baseline_groups_24)
                        else -> binding.folderSharingStatus.setImageResource(R.drawable.ic_baseline_visibility_24)
                    }

                    // The sharing type is read when the tap happens, from the entity captured at
                    // bind time. The guid is read again through getItem(layoutPosition).
                    binding.folderSharingStatus.setOnClickListener {
                        if (entity.sharingType == BBNoteFolder.SharingType.SHARED.value)
                            onSharingStatusButtonClicked?.invoke(getItem(layoutPosition).guid)
                    }

                    entity.title
                }
                TYPE_TAG -> {
                    isArchived = (entity as BBTag).isArchived
                    isRead = entity.isRead
                    canArchive= true
                    defaultImageRes = R.drawable.ic_baseline_local_offer_24
                    // Tags show no date
                    date = ""
                    entity.title
                }
                TYPE_DOC -> {
                    (entity as BBDoc).let {
                        isArchived = it.isArchived
                        isRead = it.isRead
                        canArchive= true
                        if (it.file != null) {
                            // Extensions are matched exactly as written, so for example "PDF"
                            // falls to the unknown icon. A doc with no file keeps -1 and ends up
                            // with the task illustration in updateItem.
                            defaultImageRes = when (it.file?.extension) {
                                "docx" -> R.drawable.docx
                                "csv", "xls", "xlsx" -> R.drawable.xls
                                "pdf" -> R.drawable.pdf
                                "jpeg", "jpg", "png" -> R.drawable.img
                                else -> R.drawable.unknown
                            }
                        }
                        it.title
                    }
                }
                TYPE_PLAN_FOLDER -> {
                    isArchived = (entity as BBZone).isArchived
                    isRead = entity.isRead
                    defaultImageRes = R.drawable.ic_baseline_folder_24
                    entity.title
                }
                TYPE_DOC_FOLDER -> {
                    isArchived = (entity as BBDocFolder).isArchived
                    isRead = entity.isRead
                    defaultImageRes = R.drawable.ic_baseline_folder_24
                    entity.title
                }
                TYPE_PLAN -> {
                    isArchived = (entity as BBZone).isArchived
                    isRead = entity.isRead
                    canArchive= true

                    // A thumbnail path is passed to Glide as it is. Without a thumbnail the icon
                    // follows the zone type, and any other type falls back to the 2d icon.
                    if (entity.thumbnail != null) {
                        imagePath = Uri.fromFile(entity.thumbnail!!.file).toString()
                    } else {
                        defaultImageRes = when (entity.type) {
                            "2d" -> R.drawable.menu_zone_on
                            "gis" -> R.drawable.file_json
                            "3d" -> R.drawable.deployed_code
                            else -> R.drawable.menu_zone_on
                        }
                    }
                    entity.title
                }
                else -> {
                    // An empty title is later replaced by the no_title string.
                    binding.folderSharingStatus.setVisible(false)
                    ""
                }
            }

            updateItem(itemViewType, title, date, number, defaultImageRes, imagePath, canArchive, isArchived, isFavorite, isRead, status, entity, projectGuid)
        }

        init {
            // layoutPosition is -1 while a row is being removed, so taps on it are ignored.
            binding.root.setOnClickListener {
                if (layoutPosition > -1) {
                    val entity = getItem(layoutPosition)

                    // In select mode, notes, non-folder zones, docs and tags toggle their
                    // selection. In filter mode, zone folders also toggle. Every other case is a
                    // normal item click.
                    if ((selectMode && (entity is BBNote || (entity is BBZone && !entity.isFolder) || entity is BBDoc || entity is BBTag))
                        || (filterMode && entity is BBZone && entity.isFolder)
                    ) {
                        // The checkbox is flipped directly instead of rebinding the row. indexOf
                        // and remove use equals, so an entity is never added twice.
                        binding.dashboardItemSelect.isChecked = !binding.dashboardItemSelect.isChecked
                        if (selected.indexOf(entity) == -1) {
                            selected.add(entity)
                        } else {
                            selected.remove(entity)
                        }
                        // The listener gets the whole list and the lambda gets just the toggled
                        // entity.
                        listener?.onSelectChanged(selected)
                        onSelectChanged?.invoke(entity)
                    } else {
                        listener?.onItemClick(layoutPosition, entity)
                    }
                }
            }

            // Long press only acts outside select mode. Zones qualify here by having a file, not
            // by isFolder. Returning true consumes the press even when the entity does not
            // qualify.
            binding.root.setOnLongClickListener {
                if (currentList.isNotEmpty() && !selectMode) {
                    val entity = getItem(layoutPosition)
                    if (entity is BBNote || (entity is BBZone && entity.file != null) || entity is BBDoc || entity is BBTag) {
                        binding.dashboardItemSelect.isChecked = !binding.dashboardItemSelect.isChecked
                        if (selected.indexOf(entity) == -1) {
                            selected.add(entity)
                        } else {
                            selected.remove(entity)
                        }
                        // The entity is toggled into selected before the callback runs. If the
                        // caller then turns selectMode on, that entity stays selected, because the
                        // delegate only clears on false.
                        listener?.onItemLongClick(layoutPosition, entity)
                    }
                    true
                } else false
            }

            // The archive button is only visible on archived rows, and tapping it reports a
            // restore request.
            binding.dashboardItemArchive.setOnClickListener {
                if (layoutPosition > -1) {
                    listener?.onRestoreClicked(layoutPosition, getItem(layoutPosition))
                }
            }
        }

        /**
         * Applies the collected values to the row: the numbered title, the status chip, subtitle,
         * typeface, image or icon, per-type sizing, archived dimming and checkbox visibility.
         */
        private fun updateItem(type: Int, title: String?, description: String?, number: Int, placeHolder: Int, image: String?, canArchive: Boolean, isArchived: Boolean, isFavorite: Boolean, isRead: Boolean, status: BBProjectNoteStatus?, entity: BBEntity, projectGuid: String?) {
            // Newlines become spaces, and a null or empty title uses no_title. For example, number
            // 12 with "Fix\nwall" gives "#12 Fix wall", and a number of -1 adds no prefix.
            val txt = (if (number != -1) "#$number " else "") + (title?.replace('\n', ' ')
                .takeIf { !it.isNullOrEmpty() } ?: itemView.context.resources?.getString(R.string.no_title))
            val textSpannable = SpannableString(txt)


            // The span end is the digit count plus one, covering "#" and the digits. For 12 it
            // ends at 3, which colours "#12" but not the space after it.
            if (number != -1) textSpannable.setSpan(ForegroundColorSpan(itemView.context.getColor(R.color.indigo)), 0, number.toString().length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (projectGuid != null && status != null) {

                // Only a TYPE_NOTE row gets the chip and strikethrough, since both need a last
                // status to compare against.
                val lastProjectNoteStatus: BBProjectNoteStatus? = getLastProjectNoteStatus?.invoke()
                if (type == TYPE_NOTE && lastProjectNoteStatus != null) {
                    // A note in the last status is shown as done
                    if (status.guid == lastProjectNoteStatus.guid) {
                        // Starts after "#12 " (2 digits plus 2 gives 4), so only the title text is
                        // struck through. Without a number it starts at 0.
                        textSpannable.setSpan(StrikethroughSpan(), if (number != -1) number.toString().length + 2 else 0, txt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    binding.projectNoteStatus.setVisible(true)
                    // status.color must be a string Color.parseColor accepts, such as #RRGGBB, or
                    // it throws IllegalArgumentException.
                    binding.projectNoteStatus.text = status.title
                    (binding.projectNoteStatus.background as GradientDrawable).setColor(Color.parseColor(status.color))
                } else {
                    binding.projectNoteStatus.setVisible(false)
                }

            } else {
                binding.projectNoteStatus.setVisible(false)
            }

            binding.dashboardItemTitle.text = textSpannable
            // The subtitle only shows when showSubtitle is on and the date text is not empty,
            // which is never the case for tags.
            if (showSubtitle && description != null && description != "") {
                binding.dashboardItemSubtitle.setVisible(true)
                binding.dashboardItemSubtitle.text = description
            } else {
                binding.dashboardItemSubtitle.setVisible(false)
            }

            // Unread rows use bold text. Read rows switch back explicitly, because holders are
            // recycled.
            if (isRead) {
                binding.dashboardItemTitle.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                binding.dashboardItemSubtitle.setTypeface(null, Typeface.NORMAL)
            } else {
                binding.dashboardItemTitle.setTypeface(null, Typeface.BOLD)
                binding.dashboardItemSubtitle.setTypeface(null, Typeface.BOLD)
            }

            // A real image fills dashboardItemImage with center crop. Otherwise any pending Glide
            // load is cleared first, so a recycled row does not show the previous item's image,
            // and the icon view gets the placeholder.
            if (image != null) {
                Glide
                    .with(itemView.context)
                    .load(image)
                    .apply(RequestOptions().centerCrop())
                    .into(binding.dashboardItemImage)
            } else {
                Glide.with(itemView.context).clear(binding.dashboardItemImage)
                binding.dashboardItemImage.setImageResource(0)
                if (placeHolder != -1) {
                    when (type) {
                        // Only tags get a gray tint on the icon.
                        TYPE_TAG -> ImageViewCompat.setImageTintList(binding.dashboardItemIcon, ColorStateList.valueOf(itemView.context.getColor(R.color.gray)))
                    }
                    Glide
                        .with(itemView.context)
                        .load(placeHolder)
                        .apply(RequestOptions().placeholder(R.color.grey_light_background))
                        .into(binding.dashboardItemIcon)
                } else {
                    // Reached when no placeholder was chosen, for example a doc without a file.
                    binding.dashboardItemIcon.setImageResource(R.drawable.ic_task_illu)
                }

            }
            // Image scale and alpha are reset for every type, because recycled holders keep
            // whatever the previous bind set.
            when (type) {
                TYPE_TAG -> {
                    binding.dashboardItemImage.scaleX = 0.6f
                    binding.dashboardItemImage.scaleY = 0.6f
                    binding.dashboardItemImage.alpha = 0.2f
                    binding.dashboardItemImage.setColorFilter(ContextCompat.getColor(itemView.context, R.color.black))
                    // For tags, the title is pinned to the bottom of the parent and its margins
                    // are zeroed, which lets the single-line tag row sit lower.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.root)

                    constraintSet.connect(binding.dashboardItemTitle.id, ConstraintSet.BOTTOM, binding.root.id, ConstraintSet.BOTTOM)
                    constraintSet.applyTo(binding.root)
                    binding.dashboardItemTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        setMargins(0, 0, 0, 0)
                    }
                }
                TYPE_DOC -> {
                    binding.dashboardItemImage.scaleX = .8f
                    binding.dashboardItemImage.scaleY = .8f
                    binding.dashboardItemImage.alpha = 1f
                }
                else -> {
                    binding.dashboardItemImage.scaleX = 1f
                    binding.dashboardItemImage.scaleY = 1f
                    binding.dashboardItemImage.alpha = 1f
                    binding.dashboardItemTitle.alpha = 1f
                    binding.dashboardItemSubtitle.alpha = 1f
                }
            }
            // Archived rows are dimmed to 0.3, lose the checkbox and show the restore button
            // instead.
            if (isArchived) {
                binding.dashboardItemTitle.alpha = .3f
                binding.dashboardItemImage.alpha = .3f
                binding.dashboardItemIcon.alpha = .3f
                binding.dashboardItemSubtitle.alpha = .3f

                binding.dashboardItemSelect.setVisible(false)
                binding.dashboardItemArchive.setVisible(true)
            } else {
                // Alphas are restored to 1 here, since this holder may have been showing an
                // archived row before.
                binding.dashboardItemBackground.alpha = 1f
                binding.dashboardItemTitle.alpha = 1f
                binding.dashboardItemIcon.alpha = 1f
                binding.dashboardItemSubtitle.alpha = 1f

                binding.dashboardItemArchive.setVisible(false)
                // Uses the same rule as the tap handler, so the checkbox appears exactly on rows
                // that a tap would toggle.
                binding.dashboardItemSelect.setVisible(selectMode && (entity is BBNote || entity is BBDoc || entity is BBTag || (entity is BBZone && !entity.isFolder))
                        || (filterMode && entity is BBZone && entity.isFolder)
                )
                // In filter mode, a tap on a zone folder's card or title opens it, while a tap
                // elsewhere on the row toggles it. Otherwise these listeners are removed and the
                // views made non-clickable, so the tap reaches the root handler.
                if (filterMode && entity is BBZone && entity.isFolder) {
                    binding.cardView2.setOnClickListener {
                        listener?.onItemClick(layoutPosition, entity)
                    }
                    binding.dashboardItemTitle.setOnClickListener {
                        listener?.onItemClick(layoutPosition, entity)
                    }
                } else {
                    binding.cardView2.setOnClickListener(null)
                    binding.cardView2.isClickable = false
                    binding.dashboardItemTitle.setOnClickListener(null)
                    binding.dashboardItemTitle.isClickable = false
                }
            }
        }
    }

    inner class ViewHolderHeader(val binding: ItemListHeaderBinding) : ViewHolderHome(binding.root) {

        override fun bind(entity: BBEntity) {
            // Any non-header entity leaves the text as the recycled holder last had it.
            if (entity is ListHeader) {
                binding.headerText.text = entity.text
            }
        }
    }

    inner class ViewHolderSharedWithMe(val binding: ItemListSharedWithMeBinding) : ViewHolderHome(binding.root) {

        /**
         * This row has fixed content, so there is nothing to bind.
         */
        override fun bind(entity: BBEntity) {

        }

        init {
            binding.root.setOnClickListener {
                // The listener receives a new SharedWithMeListItem with a fixed guid, not the item
                // from the list.
                listener?.onItemClick(layoutPosition, SharedWithMeListItem().apply { guid = "SHARED_WITH_ME" })
            }
        }
    }

    inner class ViewHolderGeolocatedTasks(val binding: ItemListGeolocatedTasksBinding) : ViewHolderHome(binding.root) {

        override fun bind(entity: BBEntity) {

        }

        init {
            binding.root.setOnClickListener {
                // As with shared-with-me, a fresh GeolocatedTasksListItem is sent, here without a
                // guid being set.
                listener?.onItemClick(layoutPosition, GeolocatedTasksListItem())
            }
        }
    }
}
