/*
 * Draws one row of a lazy home list by picking, from the entity's runtime type, a section header,
 * a geolocated-tasks entry, a folder row or an item row for notes, zones, documents and tags. The
 * constructor holds the whole list, the selection state, the open entity's guid, the last
 * project-note status and every callback, so one instance can be invoked for each row index.
 * Clicks, checks, long clicks and restore taps are forwarded with the row's entity. Every row
 * except headers is followed by an indented divider unless its index is at or past the last
 * position of entities.
 */
package com.ixrovo.bulldozair.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.SectionHeader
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
import com.ixrovo.bulldozair.utils.Utils

/**
 * Row renderer for the home list; items supplies the row at each index, while entities only
 * decides where the dividers stop.
 */
class HomeListItem(
    private val items: List<BBEntity>,
    private val onItemClick: (BBEntity) -> Unit,
    private val showFolderVisibilityButton: Boolean,
    private val onFolderVisibilityButtonClick: (BBEntity?) -> Unit,
    private val currentEntityGuid: String?,
    private val selectMode: Boolean,
    private val selectedEntities: List<BBEntity>,
    private val onItemCheck: (BBEntity) -> Unit,
    private val onItemLongClick: (BBEntity) -> Unit,
    private val onRestoreClicked: (BBEntity) -> Unit,
    private val entities: List<BBEntity>,
    private val lastProjectNoteStatus: BBProjectNoteStatus?
) {

    /**
     * Renders the row at index, which must be within items or the lookup throws; scope is used
     * only to add item-placement animation to the row modifiers.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The first matching branch wins, so a BBZone whose isFolder is true is drawn as a folder
        // and never reaches the zone branch; an entity that matches no branch draws nothing but
        // can still get a divider.
        when {
            item is ListHeader -> {
                SectionHeader(
                    Modifier.background(colorResource(id = R.color.grey_blue)),
                    item.text
                )
            }
            item is GeolocatedTasksListItem -> {
                GeolocatedTasks(
                    onClick = { onItemClick(item) }
                )
            }
            // SharedWithMeListItem gets a fixed localized title, an empty date and the
            // smart-folder flag; other folder-like entities show their own title and creation
            // date. Every folder-like entity must also be a BBItem, because isRead is read through
            // a cast that throws otherwise.
            isFolderLike(item) -> {
                FolderItem(
                    Modifier.then(scope.run { Modifier.fillMaxWidth().animateItem() }),
                    title = if (item is SharedWithMeListItem) stringResource(R.string.folder_text_shared_with_me) else (item as BBItem).title,
                    date = if (item is SharedWithMeListItem) "" else Utils.getLocaleFormattedDateFromEpochTime(
                        LocalContext.current,
                        item.createdAt
                    ),
                    isRead = (item as BBItem).isRead,
                    onClick = { onItemClick(item) },
                    visibilityIcon = if(
                        showFolderVisibilityButton &&
                        item is BBNoteFolder
                    ) when (item.sharingType) {
                        // The icon is set only when showFolderVisibilityButton is on and the row
                        // is a BBNoteFolder; any sharing type other than private or shared gets
                        // the same eye icon as public, and every other folder gets null.
                        BBNoteFolder.SharingType.PUBLIC.value -> R.drawable.ic_baseline_visibility_24
                        BBNoteFolder.SharingType.PRIVATE.value -> R.drawable.ic_baseline_lock_24
                        BBNoteFolder.SharingType.SHARED.value -> R.drawable.ic_baseline_groups_24
                        else -> R.drawable.ic_baseline_visibility_24
                    } else null,
                    onVisibilityButtonClick = { onFolderVisibilityButtonClick(item) },
                    isSmartFolder = item is SharedWithMeListItem
                )
            }
            // A note row gets a light green background when its guid equals currentEntityGuid. It
            // shows the download icon when its thumbnail has a file and the task illustration when
            // it does not.
            item is BBNote -> {
                // Read here because colorResource is composable and the buildAnnotatedString
                // builder below is not, so it cannot be called inside it.
                val violetColor = colorResource(id = R.color.violet)
                HomeItem(
                    Modifier
                        .fillMaxWidth()
                        .then(
                            if (item.guid == currentEntityGuid) Modifier.background(
                                colorResource(id = R.color.ultra_light_green)
                            ) else Modifier
                        ).then(scope.run { Modifier.animateItem() }),
                    defaultIcon = if (item.thumbnailFile?.file == null) R.drawable.ic_task_illu else R.drawable.ic_baseline_download_24,
                    iconFile = item.thumbnailFile?.file,
                    text = buildAnnotatedString {
                        // The label is the note number in violet, a space, then the title; for
                        // number 12 and title Wall the text is "12 Wall".
                        withStyle(
                            style = SpanStyle(
                                color = violetColor
                            )
                        ) {
                            append(item.number.toString())
                        }
                        append(" ")
                        // The title is struck through when the note's status guid equals the last
                        // status's guid. The non-null check stops a note with no status from
                        // matching when lastProjectNoteStatus or its guid is also null.
                        withStyle(
                            style = SpanStyle(
                                textDecoration = if (item.projectNoteStatus?.guid != null &&
                                    item.projectNoteStatus?.guid == lastProjectNoteStatus?.guid) TextDecoration.LineThrough else null
                            )
                        ) {
                            append(item.title)
                        }
                    },
                    date = Utils.getLocaleFormattedDateFromEpochTime(LocalContext.current, item.createdAt),
                    isRead = item.isRead,
                    isSelectedCallback = selectMode,
                    isSelected = selectedEntities.contains(item),
                    onCheck = { onItemCheck(item) },
                    // The note already shown is not opened again
                    onItemClick = { if (item.guid != currentEntityGuid) onItemClick(item) },
                    onItemLongClick = { onItemLongClick(item) },
                    isArchived = item.isArchived,
                    onRestoreButtonClick = { onRestoreClicked(item) },
                    statusText = item.projectNoteStatus?.title,
                    statusColor = item.projectNoteStatus?.color
                )
            }
            // Only zones that are not folders reach this branch.
            item is BBZone -> {
                HomeItem(
                    Modifier
                        .fillMaxWidth()
                        .then(scope.run { Modifier.animateItem() }),
                    defaultIcon = if (item.thumbnail?.file == null) {
                        // When there is no thumbnail file, the type picks the icon: "3d", "gis",
                        // or the generic zone icon for any other or null type; a zone with a
                        // thumbnail file shows the download icon.
                        when (item.type) {
                            "3d" -> R.drawable.deployed_code
                            "gis" -> R.drawable.file_json
                            else -> R.drawable.menu_zone_on
                        }
                    } else R.drawable.ic_baseline_download_24,
                    iconFile = item.thumbnail?.file,
                    text = AnnotatedString(item.title),
                    date = Utils.getLocaleFormattedDateFromEpochTime(LocalContext.current, item.createdAt),
                    isRead = item.isRead,
                    isSelectedCallback = selectMode,
                    isSelected = selectedEntities.contains(item),
                    onCheck = { onItemCheck(item) },
                    onItemClick = { onItemClick(item) },
                    onItemLongClick = { onItemLongClick(item) },
                    isArchived = item.isArchived,
                    onRestoreButtonClick = { onRestoreClicked(item) }
                )
            }
            // The icon depends only on the exact, case-sensitive file extension. "PDF", a null
            // file or an unlisted extension all get the unknown icon, and no image file is passed.
            item is BBDoc -> {
                HomeItem(
                    Modifier
                        .fillMaxWidth()
                        .then(scope.run { Modifier.animateItem() }),
                    defaultIcon = when (item.file?.extension) {
                        "jpg" -> R.drawable.img
                        "jpeg" -> R.drawable.img
                        "xls" -> R.drawable.xls
                        "xlsx" -> R.drawable.xls
                        "csv" -> R.drawable.xls
                        "docx" -> R.drawable.docx
                        "png" -> R.drawable.img
                        "pdf" -> R.drawable.pdf
                        else -> R.drawable.unknown
                    },
                    iconFile = null,
                    text = AnnotatedString(item.title),
                    date = Utils.getLocaleFormattedDateFromEpochTime(LocalContext.current, item.createdAt),
                    isRead = item.isRead,
                    isSelectedCallback = selectMode,
                    isSelected = selectedEntities.contains(item),
                    onCheck = { onItemCheck(item) },
                    onItemClick = { onItemClick(item) },
                    onItemLongClick = { onItemLongClick(item) },
                    isArchived = item.isArchived,
                    onRestoreButtonClick = { onRestoreClicked(item) }
                )
            }
            // Tags show only their title, with an empty date.
            item is BBTag -> {
                HomeItem(
                    Modifier
                        .fillMaxWidth()
                        .then(scope.run { Modifier.animateItem() }),
                    defaultIcon = R.drawable.ic_baseline_local_offer_24,
                    iconFile = null,
                    text = AnnotatedString(item.title),
                    date = "",
                    isRead = item.isRead,
                    isSelectedCallback = selectMode,
                    isSelected = selectedEntities.contains(item),
                    onCheck = { onItemCheck(item) },
                    onItemClick = { onItemClick(item) },
                    onItemLongClick = { onItemLongClick(item) },
                    isArchived = item.isArchived,
                    onRestoreButtonClick = { onRestoreClicked(item) }
                )
            }
        }

        // For example, with five entities, indexes 0 to 3 get a divider and index 4 does not; the
        // 70 dp start padding keeps the line clear of the row's leading icon area.
        if (item !is ListHeader && index < entities.size - 1) HorizontalDivider(
            modifier = Modifier.padding(start = 70.dp),
            color = colorResource(id = R.color.ultra_light_grey)
        )
    }

    // Entities shown as folders rather than as items
    private fun isFolderLike(e: BBEntity) =
        e is BBNoteFolder || e is SharedWithMeListItem || (e is BBZone && e.isFolder) || e is BBDocFolder

}
