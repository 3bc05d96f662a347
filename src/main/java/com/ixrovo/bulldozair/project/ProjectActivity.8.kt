package com.ixrovo.bulldozair.project

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.ixrovo.bulldozair.DropDown
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.data.ProjectCustomProperty
import com.ixrovo.bulldozair.project.filter.ProjectFilterFragment
import com.ixrovo.bulldozair.services.file.FileDeletionServiceResultReceiver
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class ProjectActivity : BaseActivity(),ProjectFilterFragment.ProjectsFiltersFragmentListener, FileDeletionServiceResultReceiver.AppReceiver, GeolocationFragment.FormGeolocationFragmentListener {



    /**
     * Stateless screen body: every value and change comes through parameters, so the caller owns
     * all state. The defaults let it render with no arguments.
     */
    @Composable
    fun ProjectDetails(
        modifier: Modifier = Modifier,

        file: File? = File(""),
        onImageClick: () -> Unit = {},
        isTutorialVisible: Boolean = false,

        isSyncVisible: Boolean = true,
        title: String = "",
        onTitleChange: (String) -> Unit = {},
        description: String = "",
        onDescriptionChange: (String) -> Unit = {},

        isReadOnly: Boolean = false,
        isSynced: Boolean = true,
        onSyncChange: (Boolean) -> Unit = {},
        isArchived: Boolean = true,
        onArchiveChange: (Boolean) -> Unit = {},
        phaseIndex: Int = 0,
        onPhaseSelected: (Int)->Unit = {},
        onStartDateClick: () -> Unit = {},
        startDate: Long? = null,
        onStartDateCleared: () -> Unit = {},

        onEndDateClick: () -> Unit = {},
        endDate: Long? = null,
        onEndDateCleared: () -> Unit = {},
        properties: List<ProjectCustomProperty>? = emptyList(),
        onLocalizationClick: () -> Unit = {},
        localizationNote: String? = "",
        onSaveClick: () -> Unit = {}
    ) {
        // The outer column takes no modifier. Sizing from the caller reaches only the scrolling
        // part.
        Column {
            // Only this inner column scrolls, and weight(1f) gives it the space left after the
            // divider and save button. The save button therefore stays pinned at the bottom. The
            // caller's modifier is applied here, not to the outer column.
            Column(
                modifier = modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {

                // Image
                Box(contentAlignment = Alignment.TopStart) {
                    // The image is clickable whether or not a file is set, and it calls the same
                    // onImageClick as the overlay button. The 160dp height and grey background
                    // keep the area visible when nothing loads.
                    Image(
                        painter = rememberAsyncImagePainter(file),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(160.dp)
                            .background(colorResource(R.color.grey_blue))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(),
                                onClick = onImageClick
                            ),
                        contentScale = ContentScale.Crop
                    )

                    // The overlay button shows only when file is null. The default is a non-null
                    // File, so it stays hidden unless the caller passes null explicitly.
                    if (file == null) {
                        TextButton(
                            onClick = onImageClick,
                            modifier = Modifier.align(Alignment.Center),
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = colorResource(R.color.grey_dark)
                            )
                        ) {
                            Text("")
                        }
                    }
                }

                // Tutorial
                if (isTutorialVisible) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_info_white_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp),
                            tint = colorResource(R.color.grey_dark)
                        )
                        Text(
                            stringResource(R.string.project_new_tuto),
                            color = colorResource(R.color.grey_dark)
                        )
                    }
                }

                // Title + Description
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {

                    // Controlled field: it always shows the title parameter. Typed text appears
                    // only if the caller writes the value from onTitleChange back into title.
                    TextField(
                        value = title,
                        onValueChange = onTitleChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("") },
                        shape = RoundedCornerShape(4.dp),
                        colors = TextFieldDefaults.colors(
                            focusedIndicatorColor = colorResource(R.color.indigo),
                            unfocusedContainerColor = colorResource(R.color.ultra_ultra_light_grey),
                            focusedContainerColor = colorResource(R.color.ultra_ultra_light_grey),
                            disabledContainerColor = colorResource(R.color.grey_light_background),
                            focusedPlaceholderColor = colorResource(R.color.grey_dark),
                            unfocusedPlaceholderColor = colorResource(R.color.grey_dark),
                            disabledPlaceholderColor = Color.LightGray,
                            focusedLabelColor = colorResource(R.color.indigo)
                        )
                    )

                    // Controlled like the title field: edits stay visible only if the caller feeds
                    // onDescriptionChange back into description.
                    TextField(
                        value = description,
                        onValueChange = onDescriptionChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("") },
                        shape = RoundedCornerShape(4.dp),
                        colors = TextFieldDefaults.colors(
                            focusedIndicatorColor = colorResource(R.color.indigo),
                            unfocusedContainerColor = colorResource(R.color.ultra_ultra_light_grey),
                            focusedContainerColor = colorResource(R.color.ultra_ultra_light_grey),
                            disabledContainerColor = colorResource(R.color.grey_light_background),
                            focusedPlaceholderColor = colorResource(R.color.grey_dark),
                            unfocusedPlaceholderColor = colorResource(R.color.grey_dark),
                            disabledPlaceholderColor = Color.LightGray,
                            focusedLabelColor = colorResource(R.color.indigo)
                        )
                    )
                }

                HorizontalDivider()

                // Sync
                if (isSyncVisible) {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_cloud_done_white_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp),
                            tint = colorResource(R.color.grey_dark)
                        )

                        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {

                            // The whole row is the toggle target, and the Switch below has
                            // onCheckedChange = null, so it takes no clicks of its own.
                            // Role.Switch lets accessibility services announce the row as a
                            // switch.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .toggleable(
                                        value = isSynced,
                                        interactionSource = null,
                                        indication = null,
                                        role = Role.Switch,
                                        onValueChange = onSyncChange
                                    ),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Text(
                                    stringResource(R.string.project_sync_project),
                                    modifier = Modifier.weight(1f),
                                    color = colorResource(R.color.dark_gray),
                                    fontSize = 16.sp
                                )
                                // enabled only changes how the switch looks. Clicks are handled by
                                // the row's toggleable, not by the switch.
                                Switch(
                                    checked = isSynced,
                                    onCheckedChange = null,
                                    enabled = !isReadOnly,
                                    colors = SwitchDefaults.colors(
                                        checkedTrackColor = colorResource(R.color.indigo)
                                    )
                                )
                            }

                            Text(
                                stringResource(R.string.project_sync_project_tuto),
                                color = colorResource(R.color.grey_dark)
                            )
                        }
                    }

                    HorizontalDivider()

                    // Archive
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_archive_white_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp),
                            tint = colorResource(R.color.grey_dark)
                        )

                        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {

                            // Same pattern as the sync row: the row handles the click and reports
                            // through onArchiveChange, and the switch only shows isArchived.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .toggleable(
                                        value = isArchived,
                                        interactionSource = null,
                                        indication = null,
                                        role = Role.Switch,
                                        onValueChange = onArchiveChange
                                    ),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Text(
                                    stringResource(R.string.project_sync_archive),
                                    modifier = Modifier.weight(1f),
                                    color = colorResource(R.color.dark_gray),
                                    fontSize = 16.sp
                                )
                                Switch(
                                    checked = isArchived,
                                    onCheckedChange = null,
                                    enabled = !isReadOnly,
                                    colors = SwitchDefaults.colors(
                                        checkedTrackColor = colorResource(R.color.indigo)
                                    )
                                )
                            }

                            Text(
                                stringResource(R.string.project_sync_archive_tuto),
                                color = colorResource(R.color.grey_dark)
                            )
                        }
                    }

                    HorizontalDivider()
                }

                // Phase
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painterResource(R.drawable.ic_trending_up_white_24dp),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp),
                        tint = colorResource(R.color.grey_dark)
                    )

                    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {

                        Text(
                            stringResource(R.string.project_phase),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 5.dp),
                            color = colorResource(R.color.dark_gray),
                            fontSize = 16.sp
                        )

                        // phaseIndex is passed as selPosition into the ProjectListViewModel.phases
                        // titles. onPhaseSelected receives the value DropDown reports.
                        DropDown(
                            items = ProjectListViewModel.phases,
                            selectedIndex = phaseIndex,
                            onItemSelected = onPhaseSelected
                        )

                        // Dates, a zero timestamp is shown as no date
                        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            // A start date of 0 is passed on as null, so an unset date stored as
                            // zero shows the same as a missing one.
                            ProjectDateItem(
                                onClick = onStartDateClick,
                                stringRes = R.string.project_details_start_date,
                                date = if (startDate != null && startDate != 0L) startDate else null,
                                onClear = onStartDateCleared
                            )
                            // Same zero-as-missing rule as the start date.
                            ProjectDateItem(
                                onClick = onEndDateClick,
                                stringRes = R.string.project_details_end_date,
                                date = if (endDate != null && endDate != 0L) endDate else null,
                                onClear = onEndDateCleared
                            )
                        }
                    }
                }

                HorizontalDivider()

                // Propriété personnalisée
                if (!properties.isNullOrEmpty()) {

                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_description_white_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp),
                            tint = colorResource(R.color.grey_dark)
                        )

                        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {

                            Text(
                                stringResource(R.string.project_Properties),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 5.dp),
                                color = colorResource(R.color.dark_gray),
                                fontSize = 16.sp
                            )

                            // One row per property, in list order. Duplicate names are shown as
                            // separate rows.
                            properties.forEach { property ->
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {

                                    Text("${property.name} : ")

                                    val value = when {
                                        // Only the exact type string "date" is reformatted. Any
                                        // other type shows the raw value, and a null value shows
                                        // as empty text.
                                        property.type == "date" -> {
                                            // A value that does not match the year-month-day
                                            // pattern makes parse throw. It is shown as empty text
                                            // rather than crashing the screen.
                                            try {
                                                // New formatter instances are built on each
                                                // composition. SimpleDateFormat is mutable and not
                                                // thread-safe, so these are not shared. This input
                                                // pattern has no locale argument, so it uses the
                                                // default locale.
                                                val inputFormat =
                                                    SimpleDateFormat("yyyy-MM-dd")
                                                // The output shows day, month and year in that order
                                                // with slashes, in the device's default locale.
                                                val outputFormat =
                                                    SimpleDateFormat(
                                                        "dd/MM/yyyy",
                                                        Locale.getDefault()
                                                    )
                                                // A null value gives an empty string and skips
                                                // parsing. DateFormat.parse(String) reads from the
                                                // start and may ignore trailing text, so a value
                                                // with extra characters after the date still
                                                // formats.
                                                property.value?.let { inputFormat.parse(it) }
                                                    ?.let { outputFormat.format(it) } ?: ""
                                            } catch (e: Exception) {
                                                ""
                                            }
                                        }
                                        else -> property.value ?: ""
                                    }

                                    Text(value)
                                }
                            }
                        }
                    }

                    HorizontalDivider()
                }

                // Localisation
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The extra 10dp top padding moves this icon down, unlike the other section
                    // icons, because this row's first line holds a button rather than plain text.
                    Icon(
                        painterResource(R.drawable.ic_baseline_public_24),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .size(30.dp),
                        tint = colorResource(R.color.grey_dark)
                    )
                    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                stringResource(R.string.tuto_item_title_localization),
                                modifier = Modifier.weight(1f),
                                color = colorResource(R.color.dark_gray),
                                fontSize = 16.sp
                            )

                            // Zero vertical content padding keeps the outlined button short next
                            // to the 16sp row title. The button calls onLocalizationClick and
                            // holds no state of its own.
                            OutlinedButton(
                                onClick = onLocalizationClick,
                                colors = ButtonDefaults.outlinedButtonColors(
                                    contentColor = colorResource(R.color.violet)
                                ),
                                border = BorderStroke(1.dp, colorResource(R.color.violet)),
                                shape = RoundedCornerShape(4.dp),
                                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp)
                            ) {
                                Text(
                                    stringResource(R.string.tuto_item_title_localization)
                                )
                            }
                        }
                        // A null or empty note shows nothing. The check smart-casts
                        // localizationNote to a non-null String for Text.
                        if(!localizationNote.isNullOrEmpty()){
                            Text(
                                text = localizationNote
                            )
                        }
                    }
                }

                // Bottom gap inside the scrolling area, so the last section does not touch the
                // divider above the save button.
                Spacer(modifier = Modifier.height(8.dp))
            }

            // This divider and the spacers around the save button sit outside the scrolling
            // column, so they never scroll away.
            HorizontalDivider()

            Spacer(modifier = Modifier.height(8.dp))

            // Bouton enregistrer
            Button(

                onClick = onSaveClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.indigo)
                )
            ) {
                Text(stringResource(R.string.project_sync_project))
            }

            Spacer(modifier = Modifier.height(8.dp))
        }
    }


}
