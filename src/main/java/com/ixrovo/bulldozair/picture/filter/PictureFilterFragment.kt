/*
 * Shows a filter panel for pictures as a Compose screen inside a fragment, with a collapsible list
 * of projects and up to three option checkboxes. newInstance packs the starting filter and a
 * display flag into arguments, and onCreate loads them into the view model. A filter saved in
 * onSaveInstanceState takes precedence over the arguments. onCreateView builds callbacks that
 * first change the filter in the view model and then notify the host through
 * PicturesFiltersFragmentListener. The host context must implement that listener, or onAttach
 * throws.
 */
package com.ixrovo.bulldozair.picture.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ixrovo.bulldozair.ModalFragmentHeader
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBProject
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * Hosts the filter UI, forwarding each user change to the view model and then to the host
 * listener, with the new filter count and filter.
 */
@AndroidEntryPoint
class PictureFilterFragment : Hilt_PictureFilterFragment() {

    /**
     * Scoped to this fragment, so the same instance is kept across configuration changes and lives
     * until the fragment is finally destroyed.
     */
    private val viewModel: PictureFilterViewModel by viewModels()

    companion object {
        // Serves both as the argument key and as the saved-state key, so onCreate can read either
        // bundle with the same name.
        private const val ARG_PICTURE_FILTER = "ARG_PICTURE_FILTER"
        private const val ARG_SHOW_ONLY_GEOLOCATED_PICTURES_CHECKBOX = "ARG_SHOW_ONLY_GEOLOCATED_PICTURES_CHECKBOX"

        // Both parameters are optional; calling newInstance() gives a fragment that starts from a
        // default PictureFilter and hides the geolocation checkbox.
        fun newInstance(
            pictureFilter: PictureFilterViewModel.PictureFilter? = null,
            showOnlyGeolocatedPicturesCheckbox: Boolean = false,
        ): PictureFilterFragment {
            val pictureFilterFragment = PictureFilterFragment()

            val args = Bundle()

            // A null filter leaves the key absent, which makes the getParcelable lookup in
            // onCreate return null and fall through to the default filter.
            if (pictureFilter != null) {
                args.putParcelable(ARG_PICTURE_FILTER, pictureFilter)
            }
            // The flag is always stored, so getBoolean in onCreate reads the value passed here
            // rather than its false fallback.
            args.putBoolean(ARG_SHOW_ONLY_GEOLOCATED_PICTURES_CHECKBOX, showOnlyGeolocatedPicturesCheckbox)
            pictureFilterFragment.arguments = args

            return pictureFilterFragment
        }
    }

    /*
     * Implemented by the host context to be notified of filter changes,
     * closing and clearing of the filters
     */
    interface PicturesFiltersFragmentListener {
        fun onPicturesFiltersFilterChanged(pictureFilter: PictureFilterViewModel.PictureFilter)
        fun onPicturesFiltersClosed()
        /**
         * Each toggle handler calls this before onPicturesFiltersFilterChanged, while Clear All
         * calls it before onPicturesFiltersClearAll and never sends a filter-changed event.
         */
        fun onPicturesFiltersCountChanged(count: Int)
        fun onPicturesFiltersClearAll()
    }

    /**
     * Non-null only between onAttach and onDetach; every call site uses a safe call, so events
     * fired outside that window are silently dropped.
     */
    private var listener: PicturesFiltersFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the attaching context is checked, so a parent fragment that implements the
        // interface is not enough; the hosting context itself must implement it.
        if (context !is PicturesFiltersFragmentListener) {
            throw RuntimeException("$context must implement PicturesFiltersFragmentListener")
        }
        listener = context
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the detached fragment from holding on to its former host.
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no filter was passed, a fresh default PictureFilter is used. A filter saved in
        // onSaveInstanceState takes precedence over the arguments when the fragment is recreated.
        viewModel.setPictureFilter(
            savedInstanceState?.getParcelable(ARG_PICTURE_FILTER)
                ?: requireArguments().getParcelable(ARG_PICTURE_FILTER) ?: PictureFilterViewModel.PictureFilter()
        )
        // Read only from the arguments, never from saved state, because the arguments bundle is
        // kept when the fragment is recreated.
        val showOnlyGeolocatedPicturesCheckbox = requireArguments().getBoolean(ARG_SHOW_ONLY_GEOLOCATED_PICTURES_CHECKBOX)
        viewModel.setShowOnlyGeolocatedPictures(showOnlyGeolocatedPicturesCheckbox)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the live filter so that edits made in the panel survive recreation; onCreate
        // prefers this value over the original argument.
        outState.putParcelable(ARG_PICTURE_FILTER, viewModel.pictureFilter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, which
            // matches the fragment's view lifetime rather than window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {

                // Resets the filter to a fresh default, reports the resulting count, then signals
                // the clear; the order lets the host update its badge before reacting to the
                // clear.
                val onClearAll: () -> Unit = {
                    viewModel.setPictureFilter(PictureFilterViewModel.PictureFilter())
                    listener?.onPicturesFiltersCountChanged(viewModel.pictureFilter.getFiltersCount())
                    listener?.onPicturesFiltersClearAll()
                }
                val onClosed: () -> Unit = {
                    listener?.onPicturesFiltersClosed()
                }
                val onRefresh: () -> Unit = {
                    viewModel.getProjects()
                }
                // These values are read during composition; the screen redraws with new values
                // only if the view model exposes them as Compose-observable state.
                val projectCount = viewModel.getProjectCount()
                val bbProjects = viewModel.projects
                val selectedProjectGuids = viewModel.pictureFilter.selectedProjectGuids
                // Order matters: the selection is changed first, so that the count and the filter
                // sent to the listener already include the newly tapped project.
                val onProjectSelected: (BBProject) -> Unit = { project ->
                    viewModel.setSelectedProjectGuids(project)
                    setProjectCount(true)
                    listener?.onPicturesFiltersFilterChanged(viewModel.pictureFilter)
                }

                // This flag decides whether the geolocation row exists at all, while
                // onlyGeolocatedPictures below is that row's checked state.
                val showOnlyGeolocatedPicturesCheckbox = viewModel.showOnlyGeolocatedPictures
                val onlyGeolocatedPictures = viewModel.pictureFilter.onlyGeolocatedPictures
                // The tasks and forms handlers below follow the same three steps: update the view
                // model, report the count, then send the updated filter.
                val onOnlyGeolocatedPicturesChanged: (Boolean) -> Unit = { checked ->
                    viewModel.setOnlyGeolocatedPictures(checked)
                    setOnlyGeolocatedPicturesCount()
                    listener?.onPicturesFiltersFilterChanged(viewModel.pictureFilter)
                }

                val onlyPicturesFromTasks = viewModel.pictureFilter.onlyPicturesFromTasks
                val onOnlyPicturesFromTasksChanged: (Boolean) -> Unit = { checked ->
                    viewModel.setOnlyPicturesFromTasks(checked)
                    setOnlyPicturesFromTasksCount()
                    listener?.onPicturesFiltersFilterChanged(viewModel.pictureFilter)
                }

                val onlyPicturesFromForms = viewModel.pictureFilter.onlyPicturesFromForms
                val onOnlyPicturesFromFormsChanged: (Boolean) -> Unit = { checked ->
                    viewModel.setOnlyPicturesFromForms(checked)
                    setOnlyPicturesFromFormsCount()
                    listener?.onPicturesFiltersFilterChanged(viewModel.pictureFilter)
                }

                PictureFilterScreen(
                    onClearAll = onClearAll,
                    onClose = onClosed,
                    onRefresh = onRefresh,
                    projectCount = projectCount,
                    projects = bbProjects,
                    selectedProjectGuids = selectedProjectGuids,
                    onProjectSelected = onProjectSelected,
                    showOnlyGeolocatedPictures = showOnlyGeolocatedPicturesCheckbox,
                    onlyGeolocatedPictures = onlyGeolocatedPictures,
                    onOnlyGeolocatedPicturesChanged = onOnlyGeolocatedPicturesChanged,
                    onlyPicturesFromTasks = onlyPicturesFromTasks,
                    onOnlyPicturesFromTasksChanged = onOnlyPicturesFromTasksChanged,
                    onlyPicturesFromForms = onlyPicturesFromForms,
                    onOnlyPicturesFromFormsChanged = onOnlyPicturesFromFormsChanged,
                )
            }
        }
    }

    /**
     * The opt-in is needed for stickyHeader, which is an experimental foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun PictureFilterScreen(
        onClearAll: () -> Unit = {},
        onClose: () -> Unit = {},
        onRefresh: () -> Unit = {},
        projectCount: Int = 0,
        projects: List<BBProject> = emptyList(),
        selectedProjectGuids: List<String> = emptyList(),
        onProjectSelected: (BBProject) -> Unit = {},
        showOnlyGeolocatedPictures: Boolean = true,
        onlyGeolocatedPictures: Boolean = false,
        onOnlyGeolocatedPicturesChanged: (Boolean) -> Unit = {},
        onlyPicturesFromTasks: Boolean = false,
        onOnlyPicturesFromTasksChanged: (Boolean) -> Unit = {},
        onlyPicturesFromForms: Boolean = false,
        onOnlyPicturesFromFormsChanged: (Boolean) -> Unit = {},
    ) {
        // State for toggling expansion
        val (expanded, setExpanded) = remember { mutableStateOf(false) }
        // Define the Column and Content Layout
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp)) // Rounded corners
                .clickable(interactionSource = null, indication = null) { } // Consume click events
                .background(Color.White), // Content background
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header Section
            ModalFragmentHeader(
                iconRes = R.drawable.ic_filter_list_white_24dp,
                titleRes = R.string.filter_by,
                onClose = onClose,
                content = {
                    ClearAllButton(onClearAll = onClearAll)
                }
            )
            // expanded is held with remember and not rememberSaveable, so the project list starts
            // collapsed again whenever the composition is recreated.
            LazyColumn(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header for Projects
                stickyHeader {
                    // The sticky header stays pinned at the top while the rows below it scroll,
                    // and it receives both the current expanded flag and a setter for toggling it.
                    ProjectsHeader(projectCount, onRefresh, expanded) { setExpanded(it) }
                }
                // Project Items
                if (expanded) {
                    // When collapsed, no project rows are emitted at all. The guid keys keep row
                    // identity stable when the list changes, and Compose requires these keys to be
                    // unique within the list.
                    itemsIndexed(
                        items = projects,
                        key = { _, project -> project.guid }
                    ) { index, project ->
                        ProjectItemContent(index, project, selectedProjectGuids, onProjectSelected, projects)
                    }
                }
                // When the fragment was created without the flag, this row is left out entirely
                // rather than disabled.
                if (showOnlyGeolocatedPictures) {
                    item {
                        OnlyGeolocatedCheckbox(onlyGeolocatedPictures, onOnlyGeolocatedPicturesChanged)
                    }
                }
                // The tasks and forms rows are always present, whatever the project expansion
                // state.
                item {
                    OnlyPicturesFromTasksCheckbox(onlyPicturesFromTasks, onOnlyPicturesFromTasksChanged)
                }
                item {
                    OnlyPicturesFromFormsCheckbox(onlyPicturesFromForms, onOnlyPicturesFromFormsChanged)
                }
            }
        }
    }

    /**
     * The whole row is toggleable and carries the Checkbox role, so a tap anywhere on it flips the
     * value. label is a string resource id.
     */
    @Composable
    internal fun ProjectFilterCheckBox(
        modifier: Modifier = Modifier,
        label: Int = R.string.activity_picture_show_only_non_geolocated_pictures,
        checked: Boolean = false,
        onCheckedChange: (Boolean) -> Unit = {},
    ) {
        // Remembered so that the ripple's interaction state persists across recompositions of the
        // row.
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            modifier = modifier
                .toggleable(
                    value = checked,
                    interactionSource = interactionSource,
                    indication = ripple(),
                    role = Role.Checkbox,
                    onValueChange = onCheckedChange
                )
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the label all remaining width, which keeps the checkbox at the end;
            // long labels wrap to two lines and are then ellipsized.
            Text(
                text = stringResource(id = label),
                modifier = Modifier
                    .padding(end = 16.dp)
                    .weight(1f),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            // A null onCheckedChange makes the checkbox display-only, so a tap is handled once, by
            // the row's toggleable, and not twice.
            Checkbox(
                checked = checked,
                onCheckedChange = null,
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(R.color.vert)
                )
            )
        }
    }

    /**
     * Renders a 72 dp toggleable project row with a thumbnail, a name and a display-only checkbox,
     * using the same click handling as ProjectFilterCheckBox.
     */
    @Composable
    internal fun ProjectItem(
        modifier: Modifier = Modifier,
        file: File? = null,
        name: String = "Project 1",
        checked: Boolean = false,
        onCheckedChange: (Boolean) -> Unit = {},
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            modifier = modifier
                .height(72.dp)
                .toggleable(
                    value = checked,
                    interactionSource = interactionSource,
                    indication = ripple(),
                    role = Role.Checkbox,
                    onValueChange = { onCheckedChange(it) }
                )
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Image
            val context = LocalContext.current
            // Coil loads the thumbnail from the given file, showing the default project drawable
            // while loading and also if the load fails.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(file)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(42.dp)
                    .clip(RoundedCornerShape(4.dp)),
                placeholder = painterResource(id = R.drawable.bz_default_project_1),
                error = painterResource(id = R.drawable.bz_default_project_1),
                contentScale = ContentScale.Crop
            )

            // Takes the width between the image and the checkbox, with long names wrapped to two
            // lines and then ellipsized.
            Text(
                text = name,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .weight(1f),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            Checkbox(
                checked = checked,
                onCheckedChange = null,
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(R.color.vert)
                )
            )
        }
    }

    /**
     * Reports the current total filter count to the host; passing false makes the call do nothing.
     * The three helpers below have identical bodies and differ only in their call site.
     */
    private fun setProjectCount(triggerListener: Boolean = true) {
        if (triggerListener) {
            listener?.onPicturesFiltersCountChanged(viewModel.pictureFilter.getFiltersCount())
        }
    }

    /**
     * Called after the geolocation checkbox changes, before the filter-changed event is sent.
     */
    private fun setOnlyGeolocatedPicturesCount(triggerListener: Boolean = true) {
        if (triggerListener) {
            listener?.onPicturesFiltersCountChanged(viewModel.pictureFilter.getFiltersCount())
        }
    }

    /**
     * Called after the tasks checkbox changes, so the host receives the count that includes the
     * new value.
     */
    private fun setOnlyPicturesFromTasksCount(triggerListener: Boolean = true) {
        if (triggerListener) {
            listener?.onPicturesFiltersCountChanged(viewModel.pictureFilter.getFiltersCount())
        }
    }

    /**
     * Called after the forms checkbox changes, before the host receives the updated filter.
     */
    private fun setOnlyPicturesFromFormsCount(triggerListener: Boolean = true) {
        if (triggerListener) {
            listener?.onPicturesFiltersCountChanged(viewModel.pictureFilter.getFiltersCount())
        }
    }
}
