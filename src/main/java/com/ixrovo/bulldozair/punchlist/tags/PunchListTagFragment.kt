/*
 * Shows a searchable Compose list of project tags inside a view-based fragment, so the user can
 * toggle tags while creating a punch-list task or, in selector mode, set the default tags stored
 * in the punch-list settings. On first display it seeds the selection from the current project's
 * saved settings for the active entry point, then asks PunchListTagViewModel to load tags. The
 * Compose list reads the search text, loading flag, tags and selection from that view model and
 * sends edits and clicks back to it. In selector mode the toolbar menu writes the selection into
 * the shared PunchListViewModel settings and finishes the activity. Otherwise the activity's FAB
 * copies the selection into punchListViewModel.tags and either opens the title step or creates the
 * task.
 */
package com.ixrovo.bulldozair.punchlist.tags

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.ixrovo.bulldozair.EmptyState
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.SearchBar
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.databinding.FragmentPunchlistTagBinding
import com.ixrovo.bulldozair.punchlist.PunchListActivity
import com.ixrovo.bulldozair.punchlist.PunchListViewModel
import com.ixrovo.bulldozair.punchlist.settings.GeolocationPunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PlanPunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.TaskPunchListSettings
import com.ixrovo.bulldozair.safeNavigate
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.geolocationPunchListSettings
import com.ixrovo.bulldozair.utils.planPunchListSettings
import com.ixrovo.bulldozair.utils.taskPunchListSettings
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

@AndroidEntryPoint
class PunchListTagFragment : Hilt_PunchListTagFragment() {

    /**
     * Set once in onCreate; true switches to selector mode, which shows the clear and validate
     * menu items, hides the FAB and leaves out the add-tag row.
     */
    private var isSelector = false
    /**
     * Scoped to this fragment, so the selection and search text survive recreation, while
     * punchListViewModel is shared with the activity and its other steps.
     */
    private val viewModel: PunchListTagViewModel by viewModels()
    private val punchListViewModel: PunchListViewModel by activityViewModels()

    /**
     * Assigned in onCreateView and read by onViewCreated and by the scroll and insets listeners
     * set up in setupFab.
     */
    private lateinit var binding: FragmentPunchlistTagBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no such key this stays false, which means creation mode.
        isSelector = arguments?.getBoolean("KEY_IS_SELECTOR") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPunchlistTagBinding.inflate(inflater, container, false)
        // This cast throws a ClassCastException if the host activity is not a BaseActivity.
        val baseActivity = activity as BaseActivity
        // The toolbar becomes the action bar before the view is returned, so onViewCreated can set
        // the title through supportActionBar.
        baseActivity.setSupportActionBar(binding.toolbar)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val baseActivity = activity as BaseActivity
        baseActivity.supportActionBar?.title = getString(R.string.fragment_punchlist_tags_title_select_tags)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp)
        binding.toolbar.setNavigationOnClickListener {
            (activity)?.onBackPressed()
        }

        // Seeds only an empty selection, so a selection kept by the view model across recreation
        // is not overwritten; a selection the user emptied is refilled from the defaults the next
        // time the view is created.
        if (viewModel.selectedTagGuids.isEmpty()) {
            val currentProject = Session.currentProject
            // Each branch finds the settings entry whose projectGuid matches the current project,
            // falling back to a fresh settings object; with no current project the selection stays
            // empty.
            when (punchListViewModel.entryPoint) {
                // run lets return@run leave just this branch when there is no project.
                PunchListSettings.EntryPoint.PLAN -> run {
                    if (currentProject == null) return@run
                    val planPunchListSettings = sharedPreferences
                        .planPunchListSettings
                        .firstOrNull { it.projectGuid == currentProject.guid }
                        ?: PlanPunchListSettings()
                    // Passes the whole saved default list as the starting selection.
                    viewModel.setSelectedTags(planPunchListSettings.tags.defaultTags)
                }
                PunchListSettings.EntryPoint.TASK_LIST -> run {
                    if (currentProject == null) return@run
                    val taskPunchListSettings = sharedPreferences
                        .taskPunchListSettings
                        .firstOrNull { it.projectGuid == currentProject.guid }
                        ?: TaskPunchListSettings()
                    viewModel.setSelectedTags(taskPunchListSettings.tags.defaultTags)
                }
                PunchListSettings.EntryPoint.GEOLOCATION -> run {
                    if (currentProject == null) return@run
                    val geolocationPunchListSettings = sharedPreferences
                        .geolocationPunchListSettings
                        .firstOrNull { it.projectGuid == currentProject.guid }
                        ?: GeolocationPunchListSettings()
                    viewModel.setSelectedTags(geolocationPunchListSettings.tags.defaultTags)
                }
            }
        }

        // The add-tag row is shown only outside selector mode; search edits and tag clicks go
        // straight to the view model.
        binding.tagList.setContent {
            TagList(
                searchText = viewModel.searchText,
                onSearchTextChange = {
                    viewModel.setSearchText(it)
                },
                onCloseKeyboard = { closeKeyboard() },
                loading = viewModel.loadingTags,
                tags = viewModel.tags,
                selectedTagGuids = viewModel.selectedTagGuids,
                onTagClick = { tag ->
                    viewModel.setSelectedTags(tag.guid)
                },
                showAddItem = !isSelector
            )
        }

        // Load the tags on first display
        if (viewModel.tags.isEmpty()) {
            // Guarded so that coming back to a view whose tags are already loaded does not fetch
            // them again; a project with no tags triggers a new fetch each time.
            viewModel.getTags()
        }

        setupMenu()
        setupFab()
    }

    @Composable
    private fun TagList(
        modifier: Modifier = Modifier,
        searchText : String = "",
        onSearchTextChange: (String) -> Unit = {},
        onCloseKeyboard: () -> Unit = {},
        loading : Boolean = false,
        tags : List<BBTag> = emptyList(),
        selectedTagGuids: List<String> = emptyList(),
        onTagClick : (BBTag) -> Unit = {},
        showAddItem : Boolean = false
    ) {
        Column(
            modifier = modifier.background(colorResource(R.color.grey_blue)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The bar stays visible while a query is set, even if the query filters every tag out,
            // so the user can still clear it.
            if (tags.isNotEmpty() || searchText.isNotEmpty()) {
                SearchBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    query = searchText,
                    onQueryChange = onSearchTextChange,
                    onClose = onCloseKeyboard
                )
            }
            Box(modifier = Modifier.fillMaxSize()) {
                // Three states: the list when there are tags, the empty state when there are none
                // and nothing is loading, and an empty box while loading.
                if (tags.isNotEmpty())
                    LazyColumn(
                        modifier = Modifier
                            .background(Color.White)
                    ) {
                        itemsIndexed(
                            items = tags,
                            key = { _, tag -> tag.guid }
                        ) { _, tag ->
                            val tagName = tag.title

                            // Membership is checked in the guid list, so selection follows the
                            // tag's guid and not its position.
                            val isSelected = selectedTagGuids.contains(tag.guid)
                            TagListItem(
                                name = tagName,
                                locked = tag.isArchived,
                                isSelected = isSelected,
                                onClick = {
                                    onTagClick(tag)
                                }
                            )
                        }

                        // The add row sits inside the non-empty branch, so it never appears when
                        // there are no tags; it is locked when the current project is archived,
                        // and no project counts as not archived.
                        if (showAddItem) {
                            item {
                                AddTagItem(
                                    locked = Session.currentProject?.isArchived == true,
                                    onClick = {}
                                )
                            }
                        }
                    }
                else if (!loading)
                    EmptyState(
                        modifier = Modifier
                            .padding(16.dp)
                            .align(Alignment.Center),
                        drawable = R.drawable.ic_baseline_local_offer_24,
                        text = R.string.no_tags_available
                    )
            }
        }
    }

    private fun setupMenu() {
        // requireActivity throws if the fragment is not attached.
        val menuHost: MenuHost = requireActivity()

        // Add menu items without using the Fragment Menu APIs
        // Note how we can tie the MenuProvider to the viewLifecycleOwner
        // and an optional Lifecycle.State (here, RESUMED) to indicate when
        // the menu should be visible
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.menu_punchlist, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // The validate label is coloured white over its full length by a span.
                val skip = SpannableString(getString(R.string.punchlist_validate))
                skip.setSpan(ForegroundColorSpan(android.graphics.Color.WHITE), 0, skip.length, 0)

                // Clear and validate are visible only in selector mode.
                menu.findItem(R.id.clear)?.isVisible = isSelector
                menu.findItem(R.id.skip)?.isVisible = isSelector
                val skipItem = menu.findItem(R.id.skip)
                skipItem?.title = skip
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                return when (menuItem.itemId) {
                    // Saves an empty default list, dropping the current selection, then closes the
                    // whole activity.
                    R.id.clear -> {
                        closeKeyboard()
                        punchListViewModel.punchListSettings.tags.defaultTags = ArrayList()
                        punchListViewModel.saveSettings()
                        activity?.finish()
                        true
                    }
                    R.id.skip -> {
                        closeKeyboard()
                        // Saves the current selection as the default tags before the activity is
                        // closed.
                        punchListViewModel.punchListSettings.tags.defaultTags =
                            viewModel.selectedTagGuids
                        punchListViewModel.saveSettings()
                        activity?.finish()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun setupFab() {
        // A safe cast; if the host is not a PunchListActivity, fab is null and every FAB call
        // below does nothing.
        val activity = (activity as? PunchListActivity)
        val fab = activity?.fab

        // The early return also skips the scroll and keyboard listeners, so in selector mode the
        // FAB stays hidden.
        if (isSelector) {
            fab?.hide()
            return
        }

        fab?.show()
        fab?.mainFab?.extend()
        // Shows the next label when a step follows TAGS and the finish label otherwise.
        fab?.setMainFabText(getString(
            if (punchListViewModel.canGoToNextStep(
                    PunchListViewModel.Step.TAGS
                ))
                    R.string.punchlist_next
                else R.string.punchlist_finish
        ))

        fab?.setMainFabClosedDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_baseline_arrow_forward_24
            )
        )

        // Removes action items so that only the main button remains.
        fab?.clearActionItems()

        fab?.mainFab?.setOnClickListener {
            // The selection is copied into the shared view model before either path, so the title
            // step or createTaskWithDetails can read it.
            punchListViewModel.tags = viewModel.selectedTagGuids
            if (punchListViewModel.punchListSettings.title.showTitle)
                findNavController().safeNavigate(
                    R.id.action_punchListTagFragment_to_titleFragment,
                )
            else {
                val punchListActivity = (this@PunchListTagFragment.activity as? PunchListActivity)
                punchListActivity?.createTaskWithDetails()
            }
        }

        // A downward scroll shrinks the FAB and an upward or zero change extends it; for example
        // scrollY 120 after 100 gives 20, so it shrinks. The takeIf checks avoid repeating an
        // animation already done.
        binding.mainLayout.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY - oldScrollY > 0) {
                fab?.mainFab?.takeIf { it.isExtended }?.shrink()
            } else {
                fab?.mainFab?.takeIf { !it.isExtended }?.extend()
            }
        }

        // Hide the fab while the keyboard is shown
        ViewCompat.setWindowInsetsAnimationCallback(
            binding.root,
            object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>,
                ): WindowInsetsCompat {
                    // Runs on each frame of the inset animation, hiding the FAB as soon as the
                    // keyboard counts as visible and showing it again once it does not.
                    if (insets.isVisible(WindowInsetsCompat.Type.ime())) fab?.hide() else fab?.show()
                    return insets
                }
            }
        )
    }

    companion object {
        private const val ARG_ENTRY_POINT = "ARG_ENTRY_POINT"

        /**
         * Puts only the entry point, serialized under ARG_ENTRY_POINT, into the arguments, so
         * isSelector keeps its false default.
         */
        fun newInstance(entryPoint: PunchListSettings.EntryPoint): PunchListTagFragment {
            val fragment = PunchListTagFragment()
            val args = Bundle()
            args.putSerializable(ARG_ENTRY_POINT, entryPoint)
            fragment.arguments = args
            return fragment
        }
    }
}
