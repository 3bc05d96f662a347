/*
 * Reusable Compose building blocks for the app's screens: list and filter rows, headers, search
 * and dropdown inputs, map markers, dialogs and a sign-in web sheet. They keep almost no state of
 * their own. DropDown remembers whether its menu is open, and SearchBar remembers a FocusRequester
 * when none is passed. Every selection, check, query and date is passed in by the caller and
 * reported back through callbacks, so the caller decides the next value. Colors that arrive as
 * strings go through parseColor, which falls back to a default instead of throwing. The filter
 * rows share CheckableRow, so the whole row, not the checkbox, is the toggle.
 */
package com.ixrovo.bulldozair

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.ixrovo.bulldozair.data.BBItem
import com.google.maps.android.compose.MapType
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * Turns a color string into a Compose Color. It returns fallback for null, empty or blank input,
 * and for any string android.graphics.Color.parseColor rejects with IllegalArgumentException. For
 * example, "#FF0000" gives opaque red, while "#12" throws inside and yields Color.Gray unless
 * another fallback is given.
 */
private fun parseColor(color: String?, fallback: Color = Color.Gray): Color =
    try {
        if (color.isNullOrBlank()) fallback else Color(android.graphics.Color.parseColor(color))
    } catch (e: IllegalArgumentException) {
        fallback
    }

/**
 * Centered placeholder with a 64dp light gray icon over gray text, 16dp apart. The caller's
 * modifier is applied before the 32dp inner padding.
 */
@Composable
fun EmptyState(
    modifier: Modifier = Modifier,
    @DrawableRes drawable: Int,
    @StringRes text: Int,
) {
    Column(
        modifier = modifier.padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Icon(
            painter = painterResource(drawable),
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = Color.LightGray
        )
        Text(text = stringResource(text), color = Color.Gray, fontSize = 16.sp)
    }
}

/**
 * The caller owns query: the field shows it and reports each edit through onQueryChange. The
 * default FocusRequester is remembered per call site, so a caller that wants to request focus from
 * outside must pass its own.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    hint: String = "",
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit = {},
    onClose: (() -> Unit)? = null,
    focusRequester: FocusRequester = remember { FocusRequester() },
    elevation: Dp = 0.dp,
    borderWidth: Dp = 0.dp,
) {
    // A border is drawn only for a positive borderWidth. The default 0.dp gives a borderless white
    // card.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
        border = if (borderWidth > 0.dp) BorderStroke(borderWidth, Color.LightGray) else null,
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        // The field is single line with the Search IME action, so the keyboard key calls onSearch
        // instead of inserting a newline. Its indicator lines are transparent, leaving the card's
        // shape and border as the only outline.
        TextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            placeholder = { Text(text = hint) },
            leadingIcon = {
                if (iconRes != null) {
                    // A given iconRes replaces the default magnifier icon in the leading slot.
                    Icon(painter = painterResource(iconRes), contentDescription = null)
                } else {
                    Icon(imageVector = Icons.Default.Search, contentDescription = null)
                }
            },
            trailingIcon = {
                if (onClose != null && query.isNotEmpty()) {
                    // The close button exists only when onClose is set and the query is non-empty.
                    // It first clears the query through onQueryChange("") and then calls onClose,
                    // so the caller already holds an empty query when closing.
                    IconButton(onClick = {
                        onQueryChange("")
                        onClose()
                    }) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch() }),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.White,
                unfocusedContainerColor = Color.White,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
    }
}

/**
 * Header with icon, title, optional trailing content and a close button in one row, optional info
 * below, and a divider that is always drawn last.
 */
@Composable
fun ModalFragmentHeader(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    onClose: () -> Unit,
    infoContent: (@Composable () -> Unit)? = null,
    content: @Composable RowScope.() -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is always tinted with the violet color resource, whatever the drawable's
            // own colors.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(8.dp),
                tint = colorResource(R.color.violet)
            )
            // weight(1f) gives the title all the width left over, which pushes content and the
            // close button to the end of the row.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.weight(1f),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            content()
            IconButton(onClick = onClose) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
        // infoContent, when given, sits between the row and the divider with its own 16dp side
        // inset.
        if (infoContent != null) {
            Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
                infoContent()
            }
        }
        HorizontalDivider()
    }
}

/**
 * Participant row with an avatar or fallback icon, the name, an optional company line and an
 * optional trailing check control. Selection state comes in through isSelected and leaves through
 * onCheckedChange.
 */
@Composable
fun ParticipantItem(
    modifier: Modifier = Modifier,
    participantImage: Any?,
    isGroup: Boolean = false,
    participantName: String,
    company: String? = null,
    itemChecked: Boolean = false,
    isInteractive: Boolean = true,
    isSelected: Boolean = false,
    isNotLastItem: Boolean = false,
    checkbox: (@Composable () -> Unit)? = null,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A non-null participantImage is handed to Coil as its model. Without one, a gray
            // group or person icon fills the same 40dp slot, chosen by isGroup.
            if (participantImage != null) {
                AsyncImage(
                    model = participantImage,
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            } else {
                Icon(
                    painter = painterResource(if (isGroup) R.drawable.ic_baseline_groups_24 else R.drawable.ic_baseline_person_24),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = Color.Gray
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(text = participantName, fontSize = 16.sp)
                // The company line is skipped for null, empty or blank values.
                if (!company.isNullOrBlank()) {
                    Text(text = company, fontSize = 12.sp, color = Color.Gray)
                }
            }
            when {
                // The trailing control is picked in order. A custom checkbox slot wins. Otherwise
                // itemChecked gives a checkbox that is disabled and takes no taps when
                // isInteractive is false. Otherwise isInteractive alone gives a plain checkbox.
                // With none of these, no control is shown. Both built-in checkboxes show
                // isSelected, not itemChecked.
                checkbox != null -> checkbox()
                itemChecked -> Checkbox(
                    checked = isSelected,
                    onCheckedChange = if (isInteractive) onCheckedChange else null,
                    enabled = isInteractive
                )
                isInteractive -> Checkbox(checked = isSelected, onCheckedChange = onCheckedChange)
            }
        }
        // The divider starts at 72dp: the 16dp row padding plus the 40dp image plus the 16dp
        // spacer. This lines it up under the name column. It is drawn only when isNotLastItem is
        // true.
        if (isNotLastItem) HorizontalDivider(modifier = Modifier.padding(start = 72.dp))
    }
}

/**
 * White wrapper that makes the whole header area call onFilterClick. Drawing is delegated to
 * FilterSectionHeaderContent with the same icon, label, count and visibility values.
 */
@Composable
fun FilterSectionHeader(
    @DrawableRes leadingIcon: Int,
    @StringRes leadingIconTextResId: Int,
    filterCount: Int,
    contentVisible: Boolean,
    onFilterClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .background(Color.White)
            .clickable(onClick = onFilterClick)
    ) {
        FilterSectionHeaderContent(leadingIcon, leadingIconTextResId, filterCount, contentVisible, Modifier)
    }
}

/**
 * Keeps only whether its menu is open. The selection stays with the caller, who passes
 * selectedIndex and receives the picked index.
 */
@Composable
fun DropDown(
    modifier: Modifier = Modifier,
    items: List<String>,
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        // The bordered row opens the menu on tap. The menu is anchored to this Box, so it drops
        // under the field.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Color.LightGray, RoundedCornerShape(4.dp))
                .clickable { expanded = true }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // getOrNull with orEmpty shows blank text for a selectedIndex outside items, such as
            // -1 or 3 for a list of three, instead of throwing.
            Text(text = items.getOrNull(selectedIndex).orEmpty(), modifier = Modifier.weight(1f))
            Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null)
        }
        // Tapping an item closes the menu first and then reports its index. Tapping outside only
        // closes it and reports nothing.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            items.forEachIndexed { index, item ->
                DropdownMenuItem(
                    text = { Text(text = item) },
                    onClick = {
                        expanded = false
                        onItemSelected(index)
                    }
                )
            }
        }
    }
}

/**
 * Round map marker filled with the color string through parseColor, or gray when it cannot be
 * parsed, with an optional number in the middle.
 */
@Composable
fun Pin(
    color: String,
    number: Int? = null,
    isLastStatus: Boolean = false,
    isSelected: Boolean = false,
    isMovable: Boolean = false,
    isNewMarker: Boolean = false,
) {
    // A marker is 40dp when any of selected, movable or new is true, and 32dp otherwise.
    val size = if (isSelected || isMovable || isNewMarker) 40.dp else 32.dp
    // clip comes before background so the fill is round. Selected pins get a 3dp black ring; all
    // others get a 1dp white ring.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(parseColor(color))
            .border(if (isSelected) 3.dp else 1.dp, if (isSelected) Color.Black else Color.White, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The number is omitted when null. It is bold unless isLastStatus is true.
        if (number != null) {
            Text(
                text = number.toString(),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = if (isLastStatus) FontWeight.Normal else FontWeight.Bold
            )
        }
    }
}

@Composable
fun Loading(modifier: Modifier = Modifier) {
    // Lightens whatever is behind it with white at 60% alpha and centers a violet spinner. The
    // caller's modifier sets how much area it covers.
    Box(
        modifier = modifier.background(Color.White.copy(alpha = 0.6f)),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = colorResource(R.color.violet))
    }
}

@Composable
fun NotificationPill(modifier: Modifier = Modifier, number: Int) {
    // RoundedCornerShape(50) rounds each corner by half the height, so the badge has semicircular
    // ends and grows sideways with the digit count.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(colorResource(R.color.violet))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = number.toString(), color = Color.White, fontSize = 12.sp)
    }
}

@Composable
fun HomeItem(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    thumbnail: File?,
    title: String,
    info: String,
    isFolder: Boolean = false,
    onFolderClick: () -> Unit = {},
    hasCheckbox: Boolean = false,
    isCheckboxChecked: Boolean = false,
    onCheck: () -> Unit = {},
) {
    // A row tap calls onFolderClick when isFolder is true, otherwise onCheck when hasCheckbox is
    // true, and otherwise does nothing. isFolder wins when both flags are set.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { if (isFolder) onFolderClick() else if (hasCheckbox) onCheck() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A thumbnail file is shown cropped in the 40dp slot. Without one, the gray drawable icon
        // takes that slot.
        if (thumbnail != null) {
            AsyncImage(
                model = thumbnail,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                contentScale = ContentScale.Crop
            )
        } else {
            Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(40.dp), tint = Color.Gray)
        }
        Spacer(modifier = Modifier.width(16.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, fontSize = 16.sp)
            // The info line is left out entirely when info is empty, so the title sits alone.
            if (info.isNotEmpty()) Text(text = info, fontSize = 12.sp, color = Color.Gray)
        }
        // The checkbox ignores the value it is given and just calls onCheck, like a row tap. The
        // caller flips isCheckboxChecked itself.
        if (hasCheckbox) Checkbox(checked = isCheckboxChecked, onCheckedChange = { onCheck() })
    }
}

/**
 * Path bar. It holds a home button, then each folder of breadcrumbFolders in list order with a "/"
 * before it. After that come the optional new-folder, view, sort and group buttons in that fixed
 * order, each hidden by its own flag.
 */
@Composable
fun Breadcrumb(
    modifier: Modifier = Modifier,
    onHomeButtonClick: () -> Unit,
    breadcrumbFolders: List<BBItem>,
    onBreadcrumbFolderClick: (BBItem) -> Unit,
    showNewFolderButton: Boolean,
    onNewFolderButtonClick: () -> Unit,
    showViewButton: Boolean,
    @DrawableRes viewIconRes: Int,
    onViewButtonClick: () -> Unit,
    showSortButton: Boolean,
    onSortButtonClick: () -> Unit,
    showGroupButton: Boolean,
    onGroupButtonClick: () -> Unit,
) {
    Row(
        modifier = modifier.padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the path whatever width the action buttons leave. A tap on a folder
        // title passes that BBItem to onBreadcrumbFolderClick, and each title is held to one line.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onHomeButtonClick) {
                Icon(painter = painterResource(R.drawable.ic_baseline_folder_24), contentDescription = null)
            }
            breadcrumbFolders.forEach { folder ->
                Text(text = "/", color = Color.Gray)
                Text(
                    text = folder.title,
                    modifier = Modifier
                        .clickable { onBreadcrumbFolderClick(folder) }
                        .padding(4.dp),
                    maxLines = 1
                )
            }
        }
        if (showNewFolderButton) {
            IconButton(onClick = onNewFolderButtonClick) {
                Icon(imageVector = Icons.Default.Add, contentDescription = null)
            }
        }
        if (showViewButton) {
            IconButton(onClick = onViewButtonClick) {
                Icon(painter = painterResource(viewIconRes), contentDescription = null)
            }
        }
        if (showSortButton) {
            IconButton(onClick = onSortButtonClick) {
                Icon(painter = painterResource(R.drawable.ic_baseline_sort_24), contentDescription = null)
            }
        }
        if (showGroupButton) {
            IconButton(onClick = onGroupButtonClick) {
                Icon(painter = painterResource(R.drawable.ic_baseline_view_agenda_24), contentDescription = null)
            }
        }
    }
}

/**
 * Same white clickable wrapper as FilterSectionHeader. count and expanded are passed on as the
 * filter count and content visibility.
 */
@Composable
fun MenuItem(
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    count: Int,
    expanded: Boolean,
    onClick: () -> Unit,
) {
    Box(modifier = Modifier
        .background(Color.White)
        .clickable(onClick = onClick)) {
        FilterSectionHeaderContent(iconRes, labelRes, count, expanded, Modifier)
    }
}

/**
 * Puts a gray label and a DropDown side by side, each weighted 1f, so they split the row evenly.
 */
@Composable
fun MenuSelector(
    @StringRes labelRes: Int,
    selectedItem: Int,
    items: Array<Int>,
    onItemSelected: (Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(labelRes), modifier = Modifier.weight(1f), color = Color.Gray)
        // items holds string resource ids resolved here in order. selectedItem and the index given
        // to onItemSelected are therefore positions in that array, not resource ids.
        DropDown(
            modifier = Modifier.weight(1f),
            items = items.map { stringResource(it) },
            selectedIndex = selectedItem,
            onItemSelected = onItemSelected
        )
    }
}

/**
 * Shared row for the filter lists. The whole row is the click target, and the trailing checkbox,
 * given a null onCheckedChange, takes no input and only shows checked. Callers own the checked
 * value and change it in onClick.
 */
@Composable
private fun CheckableRow(checked: Boolean, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
        Checkbox(checked = checked, onCheckedChange = null)
    }
}

/**
 * Zone row showing the name and note count. A tap on the row calls onClick. The chevron button
 * calls navigateToFolder instead, because its own click handles the tap before the row sees it.
 */
@Composable
fun ZoneItem(
    name: String,
    nbNotes: Int,
    checked: Boolean,
    navigateToFolder: () -> Unit,
    onClick: () -> Unit,
) {
    CheckableRow(checked = checked, onClick = onClick) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = name, fontSize = 16.sp)
            // The note count is shown as a bare number with no label.
            Text(text = nbNotes.toString(), fontSize = 12.sp, color = Color.Gray)
        }
        IconButton(onClick = navigateToFolder) {
            Icon(painter = painterResource(R.drawable.ic_baseline_chevron_right_24), contentDescription = null)
        }
    }
}

/**
 * Tag shown as a rounded colored label. A missing or unparsable textColor falls back to white, and
 * the same for color falls back to gray, so a tag with neither shows white on gray.
 */
@Composable
fun TagItem(
    text: String,
    textColor: String?,
    color: String?,
    checked: Boolean,
    onClick: () -> Unit,
) {
    CheckableRow(checked = checked, onClick = onClick) {
        Box(modifier = Modifier.weight(1f)) {
            Text(
                text = text,
                color = parseColor(textColor, Color.White),
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(parseColor(color))
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            )
        }
    }
}

/**
 * Creator row with a cropped 40dp round avatar loaded from the image string and the full name. It
 * is checked through CheckableRow like the other filter rows.
 */
@Composable
fun CreatorItem(
    fullName: String,
    image: String?,
    checked: Boolean,
    onClick: () -> Unit,
) {
    CheckableRow(checked = checked, onClick = onClick) {
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = fullName, modifier = Modifier.weight(1f), fontSize = 16.sp)
    }
}

/**
 * Date field drawn as the same bordered box as DropDown. date is milliseconds since the epoch,
 * formatted with the default locale's default date style. A null date shows empty text and hides
 * the clear button.
 */
@Composable
fun DateItem(
    date: Long?,
    onDateClick: () -> Unit,
    onDateClear: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Color.LightGray, RoundedCornerShape(4.dp))
            .clickable(onClick = onDateClick)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The vertical padding sits on the text, not the row. The row is as tall as the padded
        // text or the clear button, whichever is taller.
        Text(
            text = date?.let { DateFormat.getDateInstance().format(Date(it)) }.orEmpty(),
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 12.dp)
        )
        if (date != null) {
            // The clear button calls only onDateClear. A tap elsewhere on the row calls
            // onDateClick.
            IconButton(onClick = onDateClear) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }
}

@Composable
fun EmptyItem(@StringRes labelRes: Int) {
    // Full-width gray text used as the placeholder when a list has nothing to show.
    Text(
        text = stringResource(labelRes),
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        color = Color.Gray
    )
}

@Composable
fun FolderBack(@StringRes titleRes: Int, clearFolderNavigation: () -> Unit) {
    // A tap anywhere on the row calls clearFolderNavigation.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = clearFolderNavigation)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = stringResource(titleRes), fontSize = 16.sp)
    }
}

@Composable
fun FolderItem(name: String, navigateToFolder: () -> Unit) {
    // A tap anywhere on the row calls navigateToFolder. The trailing chevron is only decoration
    // and has no click of its own.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = navigateToFolder)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painter = painterResource(R.drawable.ic_baseline_folder_24), contentDescription = null, tint = Color.Gray)
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = name, modifier = Modifier.weight(1f), fontSize = 16.sp)
        Icon(painter = painterResource(R.drawable.ic_baseline_chevron_right_24), contentDescription = null, tint = Color.Gray)
    }
}

@Composable
fun ComposeIcon(modifier: Modifier = Modifier, tint: Color, @DrawableRes iconRes: Int) {
    // Thin wrapper that tints a drawable with no content description.
    Icon(painter = painterResource(iconRes), contentDescription = null, modifier = modifier, tint = tint)
}

@Composable
fun Priority(modifier: Modifier = Modifier, @ColorRes color: Int, @StringRes text: Int) {
    // The flag's tint comes from a color resource id, while Status takes a color string.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.baseline_flag_24),
            contentDescription = null,
            tint = colorResource(color)
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = stringResource(text), fontSize = 16.sp)
    }
}

@Composable
fun Status(modifier: Modifier = Modifier, color: String, name: String) {
    // The 16dp dot gets its color through parseColor, so an unparsable string shows gray.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .size(16.dp)
                .clip(CircleShape)
                .background(parseColor(color))
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = name, fontSize = 16.sp)
    }
}

@Composable
fun SectionHeader(modifier: Modifier = Modifier, text: String) {
    // Gray medium-weight label spanning the width, used above grouped content.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = Color.Gray,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}

@Composable
fun BottomSheetItem(@DrawableRes icon: Int, @StringRes label: Int, onClick: () -> Unit) {
    // Full-width row where a tap anywhere calls onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painter = painterResource(icon), contentDescription = null, tint = Color.Gray)
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = stringResource(label), fontSize = 16.sp)
    }
}

@Composable
fun BaseConfirmDialog(
    @StringRes title: Int,
    @StringRes confirmText: Int = R.string.ok,
    @StringRes cancelText: Int = R.string.cancel,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit,
) {
    // title goes in the dialog's text slot, so it reads as the body and no title line is shown.
    // The three callbacks stay separate: confirm button, cancel button, and onDismiss for a tap
    // outside or a back press. The dialog shows as long as it is composed, so each callback must
    // remove it.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(text = stringResource(title)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(text = stringResource(confirmText)) } },
        dismissButton = { TextButton(onClick = onCancel) { Text(text = stringResource(cancelText)) } }
    )
}

@Composable
fun Cluster(count: Int) {
    // 40dp violet circle with a 2dp white ring and the count in bold white.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(colorResource(R.color.violet))
            .border(2.dp, Color.White, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(text = count.toString(), color = Color.White, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun MapViewSwitchButton(modifier: Modifier = Modifier, mapType: MapType, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = modifier.padding(8.dp)) {
        // The label names the type a tap leads to. NORMAL shows "HYBRID", and any other type shows
        // "NORMAL". The raw enum names are used as text, and the actual switch is left to onClick.
        Text(text = if (mapType == MapType.NORMAL) MapType.HYBRID.name else MapType.NORMAL.name)
    }
}

@Composable
fun StackedAvatars(modifier: Modifier = Modifier, avatars: List<File>) {
    Box(modifier = modifier) {
        // Each avatar is shifted right by its index times 20dp. A 32dp avatar therefore overlaps
        // the one before it by 12dp, and the third starts at 40dp. Later avatars draw on top.
        // offset changes where an avatar draws but not its measured size, so the Box is laid out
        // 32dp wide whatever the count.
        avatars.forEachIndexed { index, avatar ->
            AsyncImage(
                model = avatar,
                contentDescription = null,
                modifier = Modifier
                    .offset(x = (index * 20).dp)
                    .size(32.dp)
                    .clip(CircleShape)
                    .border(1.dp, Color.White, CircleShape),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
fun CollapsableSectionHeader(title: String, contentVisible: Boolean, onTitleClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable(onClick = onTitleClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, modifier = Modifier.weight(1f), color = Color.Gray)
        // The arrow is turned 180 degrees to point up while contentVisible is true. The caller
        // flips contentVisible in onTitleClick.
        Icon(
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.rotate(if (contentVisible) 180f else 0f),
            tint = Color.Gray
        )
    }
}

/**
 * Action row with an icon, a main label and an optional gray second label shown only when
 * labelResId is not null.
 */
@Composable
fun SelectorItem(
    @DrawableRes iconResId: Int,
    @StringRes actionResId: Int,
    @StringRes labelResId: Int? = null,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painter = painterResource(iconResId), contentDescription = null, tint = Color.Gray)
        Spacer(modifier = Modifier.width(16.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = stringResource(actionResId), fontSize = 16.sp)
            if (labelResId != null) Text(text = stringResource(labelResId), fontSize = 12.sp, color = Color.Gray)
        }
    }
}

@Composable
fun CustomPropertyChoice(title: String, isRadio: Boolean, isSelected: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // A tap on the row or on the radio reports !isSelected, so tapping a selected radio reports
    // false. The checkbox forwards its own new value, which is the same !isSelected. The caller
    // decides whether to honor it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCheckedChange(!isSelected) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isRadio) {
            RadioButton(selected = isSelected, onClick = { onCheckedChange(!isSelected) })
        } else {
            Checkbox(checked = isSelected, onCheckedChange = onCheckedChange)
        }
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = title, fontSize = 16.sp)
    }
}

@Composable
fun HelpButton(modifier: Modifier = Modifier, tint: Color, onHelpClick: () -> Unit) {
    // This info button carries a content description, the help string.
    IconButton(onClick = onHelpClick, modifier = modifier) {
        Icon(imageVector = Icons.Default.Info, contentDescription = stringResource(R.string.help), tint = tint)
    }
}

@Composable
fun Login(
    modifier: Modifier = Modifier,
    loading: Boolean,
    error: Boolean,
    showLoginAs: Boolean,
    loginAs: String,
    onLoginAsChange: (String) -> Unit,
    onLoginClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The login-as field appears only when showLoginAs is true, and it is marked as an error
        // while error is true.
        if (showLoginAs) {
            OutlinedTextField(
                value = loginAs,
                onValueChange = onLoginAsChange,
                modifier = Modifier.fillMaxWidth(),
                isError = error,
                singleLine = true
            )
        }
        // The sign-in button is disabled while loading is true, so taps do nothing until the
        // caller clears it.
        Button(onClick = onLoginClick, enabled = !loading, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.account_signin), modifier = Modifier.padding(8.dp), fontSize = 16.sp)
        }
    }
}

@Composable
fun MaintenanceDialog(text: String, onDismissClick: () -> Unit, onCloseClick: () -> Unit) {
    // Tapping outside or pressing back calls onDismissClick, while the OK button calls
    // onCloseClick. The caller can treat the two differently.
    AlertDialog(
        onDismissRequest = onDismissClick,
        text = { Text(text = text) },
        confirmButton = { TextButton(onClick = onCloseClick) { Text(text = stringResource(R.string.ok)) } }
    )
}

@Composable
fun MaxDevicesDialog(onDismissClick: () -> Unit, onCloseClick: () -> Unit) {
    // Same shape as MaintenanceDialog, with the fixed max-devices message instead of a text
    // argument.
    AlertDialog(
        onDismissRequest = onDismissClick,
        text = { Text(text = stringResource(R.string.activity_connection_error_message_max_devices)) },
        confirmButton = { TextButton(onClick = onCloseClick) { Text(text = stringResource(R.string.ok)) } }
    )
}

@Composable
fun VersionOutdatedDialog(
    @StringRes text: Int,
    cancellable: Boolean,
    onUpdateClick: () -> Unit,
    onDismissClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // When cancellable is false, a tap outside or a back press does nothing and the later button
    // is absent, so the OK update action is the only way out. When cancellable is true,
    // onDismissClick handles outside taps and onCancelClick handles the later button.
    AlertDialog(
        onDismissRequest = { if (cancellable) onDismissClick() },
        text = { Text(text = stringResource(text)) },
        confirmButton = { TextButton(onClick = onUpdateClick) { Text(text = stringResource(R.string.ok)) } },
        dismissButton = if (cancellable) {
            { TextButton(onClick = onCancelClick) { Text(text = stringResource(R.string.later)) } }
        } else null
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun SSOWebViewBottomSheet(url: String, onDismissClick: () -> Unit, onSsoResult: (String, String) -> Unit) {
    // Bottom sheet holding a 600dp WebView that loads url and watches its navigations for a
    // sign-in result.
    ModalBottomSheet(onDismissRequest = onDismissClick) {
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .height(600.dp),
            factory = { context ->
                WebView(context).apply {
                    // JavaScript is switched on for the pages loaded into this WebView.
                    settings.javaScriptEnabled = true
                    webViewClient = object : WebViewClient() {
                        // Navigations the WebView asks about are checked here. A URL carrying both
                        // code and state query parameters goes to onSsoResult, and true stops the
                        // WebView from loading it; for example, a URL ending in
                        // ?code=abc&state=xyz yields ("abc", "xyz"). A null request, or a URL
                        // missing either parameter, returns false so the WebView loads it
                        // normally.
                        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                            val uri: Uri = request?.url ?: return false
                            val code = uri.getQueryParameter("code")
                            val state = uri.getQueryParameter("state")
                            if (code != null && state != null) {
                                onSsoResult(code, state)
                                return true
                            }
                            return false
                        }
                    }
                    // The factory runs once when the view is first created, so url is loaded only
                    // then. No update block is given, so a later url value does not reload the
                    // page.
                    loadUrl(url)
                }
            }
        )
    }
}
