/*
 * Jetpack Compose screens for browsing form templates and form drafts. FormList stacks a search
 * bar, an optional four-option sorting row and a body box. FormDraftList has only the body box. In
 * each body, a non-empty list is drawn as a LazyColumn keyed by item guid, an empty list shows a
 * centered icon-and-text empty state, and a loading flag draws a centered spinner on top. All
 * state is passed in as parameters, and every user action leaves through a callback, so the caller
 * owns the search text, the sorting index and the lists.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.SearchBar
import com.ixrovo.bulldozair.data.BBFormTemplate
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.utils.Utils

/**
 * Stateless: typing, searching, sorting and clicks only call the given lambdas, so the screen
 * changes only when the caller recomposes it with new arguments.
 */
@Composable
fun FormList(
  modifier: Modifier = Modifier,
  searchText: String = "",
  onSearchTextChange: (String) -> Unit = {},
  onSearch: () -> Unit = {},
  showSorting: Boolean = true,
  sorting: Int = 0,
  isLoading: Boolean = false,
  onSortingSelected: (Int) -> Unit = {},
  templates: List<BBFormTemplate> = listOf(),
  onTemplateClick: (BBFormTemplate) -> Unit = {},
  onEmptyStateClick: () -> Unit = {}
) {
  // Root column on the grey-blue background, which shows around the search bar and the sorting
  // row.
  Column(modifier.background(colorResource(id = R.color.grey_blue))) {
    // The query and its change handler are passed straight through, so the text only updates if
    // onSearchTextChange feeds a new searchText back in.
    SearchBar(
      modifier = Modifier
        .fillMaxWidth()
        .padding(8.dp),
      query = searchText,
      onQueryChange = onSearchTextChange,
      onSearch = onSearch
    )

    // When showSorting is false, both the sorting row and the spacer under it are skipped, and the
    // body starts right below the search bar.
    if (showSorting) {
      Row(
        modifier = Modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          color = Color.DarkGray,
          text = stringResource(id = R.string.sorting)
        )

        // The position of each label is the sorting code, so sorting is expected in 0..3. For
        // example, tapping the third label calls onSortingSelected(2). Reordering this list
        // changes what each code means.
        val options = listOf(
          stringResource(R.string.fragment_sort_options_abc),
          stringResource(R.string.last_used),
          stringResource(R.string.most_used),
          stringResource(R.string.last_created)
        )

        SingleChoiceSegmentedButtonRow(
          modifier = Modifier.height(45.dp)
        ) {
          // Only the button whose index equals sorting is drawn as active. A sorting value outside
          // 0..3 leaves every button inactive.
          options.forEachIndexed { index, label ->
            SegmentedButton(
              selected = index == sorting,
              onClick = { onSortingSelected(index) },
              shape = SegmentedButtonDefaults.itemShape(index, options.size),
              modifier = Modifier.fillMaxHeight(),
              colors = SegmentedButtonDefaults.colors(
                activeContainerColor = colorResource(R.color.violet),
                activeContentColor = Color.White,
                activeBorderColor = colorResource(R.color.violet),
                inactiveContainerColor = colorResource(R.color.almost_white),
                inactiveContentColor = colorResource(R.color.violet),
                inactiveBorderColor = colorResource(R.color.violet)
              ),
              icon = {},
              label = { Text(label) }
            )
          }
        }
      }
      Spacer(Modifier.height(8.dp))
    }

    // weight(1f) makes the white body take all the column height left after the search and sorting
    // rows.
    Box(
      modifier = Modifier
        .background(Color.White)
        .fillMaxWidth()
        .weight(1f),
      contentAlignment = Alignment.TopStart
    ) {
      // The list is drawn only when there are templates, and each row comes from the lambda that
      // FormTemplateItemContent returns, invoked with the item scope and the row index.
      if (templates.isNotEmpty()) {
        LazyColumn {
          // The guid keys keep each row's state attached to its template when the list is
          // re-sorted or filtered. LazyColumn fails on duplicate keys, so guids must be unique.
          itemsIndexed(
            items = templates,
            key = { _, item -> item.guid }
          ) { index, _ ->
            FormTemplateItemContent(templates, onTemplateClick, templates)(this, index)
          }
        }
      } else {
        // While the list is empty and still loading, the empty-state message is held back, so only
        // the spinner shows.
        if (!isLoading) {
          FormTemplateListEmptyState(
            Modifier.align(Alignment.Center),
            onClick = onEmptyStateClick
          )
        }
      }
      // Declared after the list, so it draws on top of existing rows while a reload runs.
      if (isLoading) CircularProgressIndicator(
        Modifier.align(Alignment.Center),
        color = colorResource(id = R.color.vert)
      )
    }
  }
}

/**
 * Row for one template: an icon, a title of at most two lines, a created-by line and a last-use
 * line. The whole row is clickable with a ripple.
 */
@Composable
internal fun FormListItem(
  modifier: Modifier = Modifier,
  title: String = "Form Template 1",
  createdBy: String = "",
  createdAt: Long? = null,
  lastUsed: Long? = null,
  onClick: () -> Unit = {}
) {
  // Remembered so the same interaction source survives recomposition and the ripple state is not
  // reset.
  val interactionSource = remember { MutableInteractionSource() }
  Row(
    modifier = modifier
      .clickable(
        interactionSource = interactionSource,
        indication = ripple(),
        onClick = onClick
      )
      .padding(16.dp),
    horizontalArrangement = Arrangement.spacedBy(16.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Icon(
      modifier = Modifier.size(32.dp),
      painter = painterResource(id = R.drawable.ic_assignment_white_24dp),
      contentDescription = null,
      tint = Color.Gray
    )

    // weight(1f) gives the text column all the row width left after the 32dp icon and the 16dp
    // gap, so long titles ellipsize instead of pushing the row wider.
    Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
      Text(
        text = title,
        color = colorResource(id = R.color.dark_gray),
        fontSize = 16.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
      )

      Spacer(Modifier.height(3.dp))

      // A null createdAt yields an empty date, so the created-by string is still formatted, just
      // with nothing in the date slot.
      val createdDate = if (createdAt == null) "" else {
        val context = LocalContext.current
        Utils.getLocaleFormattedDateFromEpochTime(context, createdAt)
      }

      Text(
        text = stringResource(R.string.created_by_on, createdBy, createdDate),
        color = colorResource(id = R.color.dark_gray),
        fontSize = 13.sp
      )

      Spacer(Modifier.height(1.dp))

      val lastUseLabel = stringResource(R.string.last_use)
      // A null lastUsed shows the "never" string instead of a date, and a non-null value is
      // formatted for the device locale.
      val lastUsedDate = if (lastUsed == null) stringResource(R.string.never) else {
        val context = LocalContext.current
        Utils.getLocaleFormattedDateFromEpochTime(context, lastUsed)
      }

      // Joined with a single space. For example, lastUsed = null gives the last_use label, a
      // space, then the never string.
      Text(
        text = lastUseLabel + " " + lastUsedDate,
        color = colorResource(id = R.color.gray),
        fontSize = 13.sp
      )
    }
  }
}

/**
 * Centered placeholder shown when there are no templates. Its link calls back to FormList's
 * onEmptyStateClick.
 */
@Composable
private fun FormTemplateListEmptyState(
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {}
) {
  Column(
    modifier = modifier.padding(16.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Icon(
      modifier = Modifier.size(64.dp),
      painter = painterResource(id = R.drawable.ic_assignment_white_24dp),
      contentDescription = null,
      tint = Color.Gray
    )

    Spacer(Modifier.height(16.dp))

    Text(
      color = Color.DarkGray,
      text = stringResource(id = R.string.you_have_no_form_templates),
      fontSize = 18.sp
    )

    Spacer(Modifier.height(16.dp))

    Text(
      color = Color.DarkGray,
      text = stringResource(id = R.string.to_create_one_go_to),
      fontSize = 15.sp
    )

    Spacer(Modifier.height(8.dp))

    // Link-styled text, clickable without any press indication
    Text(
      modifier = Modifier.clickable(
        interactionSource = null,
        indication = null,
        onClick = onClick
      ),
      color = colorResource(id = R.color.vert),
      text = stringResource(id = R.string.form_templates_url),
      fontSize = 15.sp,
      textDecoration = TextDecoration.Underline
    )
  }
}

/**
 * Draft counterpart of FormList's body, with no search or sorting. It fills all the space its
 * modifier allows.
 */
@Composable
fun FormDraftList(
  modifier: Modifier = Modifier,
  isLoading: Boolean = false,
  drafts: List<BBFormBlock> = listOf(),
  onDraftClick: (BBFormBlock) -> Unit = {},
  onDraftDelete: (BBFormBlock) -> Unit = {}
) {
  Box(
    modifier = modifier
      .background(Color.White)
      .fillMaxSize(),
    contentAlignment = Alignment.TopStart
  ) {
    if (drafts.isNotEmpty()) {
      // Rows come from FormDraftItemContent, which receives both the open and delete callbacks.
      // Keying by guid keeps row state tied to the draft when others are deleted.
      LazyColumn {
        itemsIndexed(
          items = drafts,
          key = { _, item -> item.guid }
        ) { index, _ ->
          FormDraftItemContent(drafts, onDraftClick, onDraftDelete, drafts)(this, index)
        }
      }
    } else {
      // Shown whenever drafts is empty, whatever the loading flag says.
      FormDraftListEmptyState(Modifier.align(Alignment.Center))
    }

    if (isLoading) CircularProgressIndicator(
      Modifier.align(Alignment.Center),
      color = colorResource(id = R.color.vert)
    )
  }
}

/**
 * Row for one draft: an icon, a title of at most two lines and a trailing delete button.
 */
@Composable
internal fun FormDraftListItem(
  modifier: Modifier = Modifier,
  title: String = "Form Draft 1",
  onClick: () -> Unit = {},
  onDelete: () -> Unit = {}
) {
  val interactionSource = remember { MutableInteractionSource() }
  // End padding is 8dp, against 16dp on the other sides, next to the delete button.
  Row(
    modifier = modifier
      .clickable(
        interactionSource = interactionSource,
        indication = ripple(),
        onClick = onClick
      )
      .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp),
    horizontalArrangement = Arrangement.spacedBy(16.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Icon(
      modifier = Modifier.size(32.dp),
      painter = painterResource(id = R.drawable.ic_assignment_white_24dp),
      contentDescription = null,
      tint = Color.Gray
    )

    // weight(1f) lets the title fill the space between the icon and the delete button and
    // ellipsize after two lines.
    Text(
      modifier = Modifier.fillMaxWidth().weight(1f),
      text = title,
      color = colorResource(id = R.color.dark_gray),
      fontSize = 16.sp,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2
    )

    // The button handles its own clicks, so tapping delete calls onDelete and does not also fire
    // the row's onClick.
    IconButton(
      modifier = Modifier.padding(4.dp),
      onClick = onDelete
    ) {
      // The content description gives the delete icon an accessibility label, while the decorative
      // icons elsewhere pass null.
      Icon(
        painter = painterResource(id = R.drawable.ic_delete_vert_16dp),
        contentDescription = stringResource(id = R.string.fragment_form_drafts_delete)
      )
    }
  }
}

/**
 * Centered placeholder for an empty draft list. Unlike the template version, it has no link or
 * click action.
 */
@Composable
private fun FormDraftListEmptyState(
  modifier: Modifier = Modifier
) {
  Column(
    modifier = modifier.padding(16.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Icon(
      modifier = Modifier.size(64.dp),
      painter = painterResource(id = R.drawable.ic_assignment_white_24dp),
      contentDescription = null,
      tint = Color.Gray
    )

    Spacer(Modifier.height(16.dp))

    Text(
      color = Color.DarkGray,
      text = stringResource(id = R.string.you_have_no_form_drafts),
      fontSize = 18.sp
    )
  }
}
