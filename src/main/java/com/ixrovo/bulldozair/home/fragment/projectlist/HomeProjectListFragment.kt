/*
 * Shows a list of projects as checkable rows, lets the user pick which to sync, and hands both the
 * chosen and the left-out projects to a host-supplied callback. The project list arrives as a
 * parcelable ArrayList in the fragment arguments via newInstance, and onCreate copies it into the
 * view model once. onCreateView hosts a Compose screen whose inputs are read from the view model
 * and whose check events write back into it. The top-level screen renders the header, a select-all
 * row, the lazy list of ProjectItem rows and the sync button. No selection state is kept in the
 * composables themselves.
 */
package com.ixrovo.bulldozair.home.fragment.projectlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.home.fragment.projectlist.HomeProjectListViewModel.ProjectModel
import com.ixrovo.bulldozair.humanReadableSize

/**
 * Only the factory in the companion object fills the arguments that onCreate reads, so creating
 * the fragment another way leads requireArguments to throw.
 */
class HomeProjectListFragment: BaseFragment() {

    /**
     * Scoped to this fragment through viewModels(), so its lists outlive a configuration change
     * while the fragment instance itself is rebuilt.
     */
    private val viewModel: HomeProjectListViewModel by viewModels()

    /**
     * Receives the selected list first and the unselected list second. It is a plain field, so a
     * fragment recreated by the system starts with null and a tap on sync does nothing until the
     * host assigns it again.
     */
    var onSyncButtonClicked: ((List<ProjectModel>, List<ProjectModel>) -> Unit)? = null

    /**
     * Fills the view model only while its project list is empty. This keeps selections made before
     * a configuration change from being wiped by a reload of the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the arguments hold an empty list, the list stays empty and this check passes again on
        // the next creation, which only reloads the same empty list.
        if (viewModel.projects.isEmpty()) {
            // A missing key or a list that cannot be read as ProjectModel falls back to an empty
            // list rather than null.
            viewModel.projects = BundleCompat.getParcelableArrayList(
                requireArguments(),
                ARG_PROJECTS,
                ProjectModel::class.java
            ) ?: listOf()

            // Starts with every project unselected, so unselectedProjects mirrors projects until
            // the user checks something.
            viewModel.unselectedProjects.addAll(viewModel.projects)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code and no layout is inflated.
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view detaches, so the composition follows the fragment's view and not the
            // window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // Select-all counts as checked whenever the selected and total counts match. With
                // no projects both are 0, so the box shows checked. Each item check first calls
                // selectProject and then adds the project to or removes it from unselectedProjects
                // by the new checked value.
                FirstSyncProjectSelectionScreen(
                    projects = viewModel.projects,
                    selectAllChecked = viewModel.selectedProjects.size == viewModel.projects.size,
                    onSelectAllCheck = {
                        if (it) viewModel.selectAll()
                        else viewModel.unselectAll()
                    },
                    selectedProjects = viewModel.selectedProjects,
                    onItemCheck = { project, checked ->
                        viewModel.selectProject(project)
                        if (checked) viewModel.unselectedProjects.remove(project)
                        else viewModel.unselectedProjects.add(project)
                    },
                    onSyncButtonClick = {
                        onSyncButtonClicked?.invoke(viewModel.selectedProjects, viewModel.unselectedProjects)
                    }
                )
            }
        }
    }

    /**
     * The default arguments let the preview render three sample projects with nothing selected.
     * The fragment passes every argument explicitly.
     */
    @Preview
    @Composable
    private fun FirstSyncProjectSelectionScreen(
        projects: List<ProjectModel> = listOf(
            ProjectModel("Project 1", "abc123", 30, 100),
            ProjectModel("Project 2", "cba123", 40, 100),
            ProjectModel("Project 3", "abc321", 50, 100)
        ),
        selectAllChecked: Boolean = false,
        onSelectAllCheck: (Boolean) -> Unit = {},
        selectedProjects: List<ProjectModel> = listOf(),
        onItemCheck: (ProjectModel, Boolean) -> Unit = { _, _ -> },
        onSyncButtonClick: () -> Unit = {},
    ) {
        // The top bar comes from BackButtonTopBar, and contentPadding keeps the column clear of
        // it.
        Scaffold(
            topBar = { BackButtonTopBar(Modifier) },
            containerColor = colorResource(R.color.grey_blue)
        ) { contentPadding ->
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.select_the_projects_you_want_to_sync_on_this_device),
                    modifier = Modifier.padding(16.dp),
                    color = Color.DarkGray,
                    fontSize = 14.sp
                )
                // The whole row is the click target for select-all. Both indication and
                // interactionSource are null, so tapping it shows no ripple.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .toggleable(
                            value = selectAllChecked,
                            indication = null,
                            interactionSource = null,
                            role = Role.Checkbox,
                            onValueChange = onSelectAllCheck
                        )
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {
                    Text(
                        text = stringResource(R.string.select_all_unselect_all),
                        color = Color.DarkGray,
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    // A null onCheckedChange makes the checkbox display-only, so a tap falls
                    // through to the toggleable row and onSelectAllCheck runs once.
                    Checkbox(
                        checked = selectAllChecked,
                        onCheckedChange = null,
                        colors = CheckboxDefaults.colors(
                            checkedColor = colorResource(R.color.vert)
                        )
                    )
                }

                // weight(1f) gives the list all the height left after the header rows and the
                // button, so the button stays pinned at the bottom however long the list is.
                LazyColumn(
                    modifier = Modifier
                        .background(Color.White)
                        .weight(1f)
                ) {
                    // Items are keyed by bbProjectId, so each id must be unique in the list.
                    // LazyColumn rejects duplicate keys at runtime.
                    items(
                        projects,
                        key = { project -> project.bbProjectId }
                    ) { project ->
                        val selected = selectedProjects.contains(project)
                        ProjectItem(
                            modifier = Modifier.fillMaxWidth(),
                            model = project,
                            selected = selected,
                            onCheck = { checked -> onItemCheck(project, checked) }
                        )
                        // The start inset lets the divider begin past the thumbnail instead of
                        // spanning the full row.
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 70.dp),
                            color = colorResource(R.color.grey_light_background)
                        )
                    }
                }
                // Stays disabled while no project is selected, so the callback never receives an
                // empty selected list from this button.
                Button(
                    onClick = onSyncButtonClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    enabled = selectedProjects.isNotEmpty(),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.violet)
                    ),
                    content = { Text(text = stringResource(R.string.sync)) }
                )
            }
        }
    }

    /**
     * Draws one 72 dp row with a thumbnail, title, file count and size, and a checkbox. The whole
     * row toggles the selection.
     */
    @Composable
    @Preview
    internal fun ProjectItem(
        modifier: Modifier = Modifier,
        model: ProjectModel = ProjectModel("Project 1", "abc123", 30, 100),
        selected: Boolean = false,
        onCheck: (Boolean) -> Unit = {}
    ) {
        // Remembered so the same interaction source survives recompositions and the ripple state
        // is not lost each time selected changes.
        val interactionSource = remember { MutableInteractionSource() }
        val indication = ripple()

        Row(
            modifier = modifier
                .height(72.dp)
                .toggleable(
                    value = selected,
                    interactionSource = interactionSource,
                    indication = indication,
                    role = Role.Checkbox,
                    onValueChange = onCheck
                )
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Loads the thumbnail with a crossfade and shows the default project drawable both
            // while loading and when the load fails.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(model.thumbnailUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(42.dp)
                    .clip(RoundedCornerShape(4.dp)),
                placeholder = painterResource(R.drawable.bz_default_project_1),
                error = painterResource(R.drawable.bz_default_project_1),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Long titles are cut to two lines with an ellipsis so the fixed 72 dp height is
                // not exceeded.
                Text(
                    text = model.title,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                Spacer(modifier = Modifier.height(5.dp))

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // filesCount is passed twice: once to pick the plural form and once as the
                    // format argument. A count of 1 uses the singular form and 30 the plural form
                    // of R.plurals.files.
                    Text(
                        text = pluralStringResource(
                            R.plurals.files,
                            model.filesCount,
                            model.filesCount
                        ),
                        color = colorResource(R.color.gray),
                        fontSize = 13.sp,
                    )
                    VerticalDivider(
                        modifier = Modifier
                            .height(12.dp)
                            .padding(horizontal = 8.dp),
                    )
                    Text(
                        text = model.filesSize.humanReadableSize(),
                        color = colorResource(R.color.gray),
                        fontSize = 13.sp,
                    )
                }
            }

            // Display-only like the select-all box. The row's toggleable passes the inverted value
            // to onCheck.
            Checkbox(
                checked = selected,
                onCheckedChange = null,
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(R.color.vert)
                ),
            )
        }
    }

    companion object {

        /**
         * The same key is written in newInstance and read in onCreate.
         */
        private const val ARG_PROJECTS = "ARG_PROJECTS"

        /**
         * Stores the list in the fragment arguments, which the system keeps across recreation, so
         * onCreate can rebuild the view model's lists after process death.
         */
        fun newInstance(projects: ArrayList<ProjectModel>): HomeProjectListFragment {
            return HomeProjectListFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_PROJECTS, projects)
                }
            }
        }
    }
}
