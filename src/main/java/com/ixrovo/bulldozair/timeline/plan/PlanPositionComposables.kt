/*
 * Compose UI for placing a pin on a plan image, plus a legend of note statuses. PlanPositionScreen
 * wraps a MapCompose MapUI in a Scaffold with a back button, an optional save button and an
 * optional hint row. The screen keeps no state of its own: the map's content comes from the
 * MapState the caller passes, and button clicks go back through the callbacks. Caption lists
 * statuses in a card and draws each row with CaptionStatus. The three icon properties are
 * composable lambdas that can be passed straight into icon slots.
 */
package com.ixrovo.bulldozair.timeline.plan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.toColor
import ovh.plrapps.mapcompose.ui.MapUI
import ovh.plrapps.mapcompose.ui.state.MapState

/**
 * Every parameter has a default, so the screen can be called with no arguments. When no state is
 * given, the default MapState(0, 0, 0) is built again on each call.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlanPositionScreen(
    modifier: Modifier = Modifier,
    onBackButtonClick: () -> Unit = {},
    title: String = "Plan 01",
    showInfoText: Boolean = true,
    state: MapState = MapState(0, 0, 0),
    showSaveButton: Boolean = true,
    onSaveButtonClick: () -> Unit = {}
) {
    // Scaffold measures the top bar and the floating button, then hands the space they take to the
    // content lambda as padding. The Column below applies that padding so the map does not slide
    // under the bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(text = title) },
                navigationIcon = {
                    IconButton(onClick = onBackButtonClick) {
                        // The back arrow is the auto-mirrored variant, so it points the other way
                        // in right-to-left layouts.
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colorResource(id = R.color.indigo),
                    titleContentColor = Color.White,
                    navigationIconContentColor = Color.White
                )
            )
        },
        floatingActionButton = {
            if (showSaveButton) {
                // systemBarsPadding lifts the button clear of the navigation bar. The button
                // exists only while showSaveButton is true, so when it is false onSaveButtonClick
                // can never fire.
                FloatingActionButton(
                    onClick = onSaveButtonClick,
                    shape = CircleShape,
                    containerColor = colorResource(id = R.color.vert),
                    contentColor = Color.DarkGray,
                    modifier = Modifier.systemBarsPadding()
                ) {
                    Icon(imageVector = Icons.Filled.Check, contentDescription = null)
                }
            }
        }
    ) { padding: PaddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues = padding)
                .fillMaxSize()
                .background(color = colorResource(id = R.color.darkBlack)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When showInfoText is false the hint row is not composed at all, and the map takes
            // the full height below the top bar.
            if (showInfoText) {
                Row(
                    modifier = Modifier.padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_info_outline_black_24dp),
                        contentDescription = null,
                        tint = Color.White
                    )
                    Text(
                        text = stringResource(R.string.create_position_message_tap_directly_on_the_plan_to_add_a_pin),
                        color = Color.White
                    )
                }
            }
            // weight(1f) gives the map all the Column height left after the optional hint row. For
            // example, with the hint shown the map gets the screen height minus the top bar and
            // the hint row.
            MapUI(
                modifier = Modifier.weight(1f),
                state = state,
            )
        }
    }
}
/**
 * Shows a card with a grey header and a close button, followed by a scrollable list with one row
 * per status.
 */
@Composable
fun Caption(
    modifier: Modifier = Modifier,
    onCloseButtonClick: () -> Unit = {},
    statuses: List<BBProjectNoteStatus> = emptyList(),
) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 3.dp
        )
    ) {
        Column {
            Row(
                modifier = Modifier.background(color = colorResource(id = R.color.grey_light)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "Caption",
                    modifier = Modifier
                        .padding(16.dp)
                        .weight(1f),
                    color = colorResource(id = R.color.grey_dark),
                    fontSize = 17.sp
                )
                // The header only reports the click through onCloseButtonClick; the caller decides
                // whether to hide the card.
                IconButton(onClick = onCloseButtonClick) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
            // The items are keyed by guid, and a lazy list needs its keys to be unique. Two
            // statuses with the same guid make the list throw instead of rendering.
            LazyColumn {
                items(
                    statuses,
                    key = { it.guid }
                ) { status ->
                    CaptionStatus(color = status.color, text = status.title)
                }
            }
        }
    }
}

/**
 * color is a string handed to toColor, which defines the accepted format; the default "#123456" is
 * a hex example.
 */
@Composable
fun CaptionStatus(
    modifier: Modifier = Modifier,
    color: String = "#123456",
    text: String = "Done",
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // clip comes before background, so the fill is painted only inside the circle. In the
        // other order the 25 dp square would be filled and only then clipped.
        Spacer(
            modifier = Modifier
                .size(25.dp)
                .clip(CircleShape)
                .background(color = color.toColor())
        )
        Spacer(modifier = Modifier.width(16.dp))
        // Long titles are cut to two lines and end with an ellipsis, so every row stays at most
        // two lines tall.
        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * The getter is composable, so each read returns a fresh lambda that draws the back arrow in
 * whatever composable slot receives it.
 */
internal val backIcon: @Composable () -> Unit @Composable get() = {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = null
    )
}

/**
 * Draws the save drawable from resources instead of a vector from the Material icon set.
 */
internal val saveIcon: @Composable () -> Unit @Composable get() = {
    Icon(
        painter = painterResource(R.drawable.ic_baseline_save_24),
        contentDescription = null
    )
}

/**
 * Unlike the other icons, this one sets an explicit tint of the grey_dark color instead of using
 * the surrounding content color.
 */
internal val closeIcon: @Composable () -> Unit @Composable get() = {
    Icon(
        Icons.Default.Close,
        tint = colorResource(id = R.color.grey_dark),
        contentDescription = null
    )
}
