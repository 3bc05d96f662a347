/*
 * Lets the user type or pick a note title for a punch list task, in one of two modes chosen by the
 * KEY_IS_SELECTOR argument. onViewCreated primes the fragment's PunchListTitleViewModel from the
 * activity-scoped PunchListViewModel, sets up the activity's floating button and the toolbar menu,
 * and then hosts the Compose TitleScreen in binding.titleList. In normal mode the floating button
 * creates the task with the chosen title. In selector mode the button is hidden, and the menu's
 * skip item saves the title as the default and goes back. Every title edit or list tap goes
 * through viewModel.setTitle, which TitleScreen reads back as its query.
 */
package com.ixrovo.bulldozair.punchlist.title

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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.SearchBar
import com.ixrovo.bulldozair.StackedAvatars
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.GroupNoteTitle
import com.ixrovo.bulldozair.databinding.FragmentPunchlistTitleBinding
import com.ixrovo.bulldozair.openKeyboard
import com.ixrovo.bulldozair.punchlist.PunchListActivity
import com.ixrovo.bulldozair.punchlist.PunchListViewModel
import com.ixrovo.bulldozair.toast
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Locale

@AndroidEntryPoint
class PunchListTitleFragment : Hilt_PunchListTitleFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: FragmentPunchlistTitleBinding
    /**
     * Scoped to this fragment, while punchListViewModel below is shared with the host activity and
     * carries its settings between screens.
     */
    private val viewModel: PunchListTitleViewModel by viewModels()
    private val punchListViewModel: PunchListViewModel by activityViewModels()
    /**
     * Chooses the mode: it hides or shows the floating button, the sharing section, the list
     * footers, the scroll-driven button animation and the skip menu item.
     */
    private var isSelector = false
    /**
     * Only ever set to true here, so while this instance lives the finish button starts task
     * creation at most once, even on repeated taps.
     */
    private var finishButtonClicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getBoolean returns false when the key is absent, and without arguments the field keeps
        // false, so the fragment falls back to normal mode.
        arguments?.let {
            isSelector = it.getBoolean("KEY_IS_SELECTOR")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPunchlistTitleBinding.inflate(inflater, container, false)

        // The unchecked cast throws if the host activity is not a BaseActivity, which this
        // fragment therefore requires.
        val activity = activity as BaseActivity
        activity.setSupportActionBar(binding.toolbar)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inside run, this is the toolbar, but activity still resolves to the fragment's host
        // activity.
        binding.toolbar.run {
            val actionBar = (activity as BaseActivity).supportActionBar
            actionBar?.title = getString(R.string.note_title)
            setNavigationIcon(R.drawable.ic_arrow_white_24dp)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }

        // Shows the keyboard right away; the LaunchedEffect in TitleScreen also requests focus for
        // the search field so typing goes there.
        openKeyboard()
        viewModel.setCanCreateTitles()

        // Only the BBGroup entries of the activity's assignees are passed, together with the saved
        // default assignees.
        viewModel.fetchGroups(
            punchListViewModel.assignees.filterIsInstance<BBGroup>(),
            punchListViewModel.punchListSettings.assignees.defaultAssignees
        )

        setupFab()

        if (!isSelector) {
            // Sharing defaults come from the saved visibility setting and are filled only in
            // normal mode.
            viewModel.fillDefaultTaskSharingSection(punchListViewModel.punchListSettings.visibility)
        }

        viewModel.loadFrequentlyUsed()

        // Seeds the query with the saved default title before composition starts, or with an empty
        // string when none is saved.
        viewModel.setTitle(punchListViewModel.punchListSettings.title.defaultTitle ?: "")

        setupMenu()

        // Every callback here writes back into the view model rather than into Compose state, so
        // the view model's title is the one source for the typed query.
        binding.titleList.setContent {
            TitleScreen(
                infoTextRes = viewModel.infoTextRes,
                avatars = viewModel.avatars,
                title = viewModel.title,
                onTitleChange = { viewModel.setTitle(it) },
                onClose = { closeKeyboard() },
                frequentlyUsed = viewModel.frequentlyUsed,
                catalog = viewModel.catalog,
                onFrequentlyUsedClick = { viewModel.setTitle(it.title) },
                showCreate = viewModel.title.isNotEmpty()
                        && viewModel.catalog.isEmpty()
                        && viewModel.canCreateTitles,
                groups = viewModel.groups,
                onGroupClick = { group ->
                    viewModel.createGroupNoteTitle(group) { exception ->
                        if (exception == null)
                            // The success message joins the localized text and the group name with
                            // a single space.
                            toast(
                                getString(R.string.fragment_title_message_title_added) + " " + group.name,
                                true
                            )
                        else if (exception is PunchListTitleViewModel.TitleAlreadyExistsException)
                            // A duplicate title gets its own message, and any other failure gets
                            // the generic error toast.
                            toast(getString(R.string.fragment_title_message_title_already_exists))
                        else
                            toast(R.string.error)
                    }
                },
                isSelector = isSelector,
                onExtendChange = { extend ->
                    val fab = (activity as? PunchListActivity)?.fab
                    if (extend)
                        fab?.mainFab?.extend()
                    else
                        fab?.mainFab?.shrink()
                }
            )
        }

        binding.root.apply {
            // DISPATCH_MODE_STOP keeps the inset animation from being passed on to child views, so
            // only this callback reacts to it.
            ViewCompat.setWindowInsetsAnimationCallback(this, object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    // This is the keyboard's current bottom inset on each animation frame. For
                    // example, with a 300 px keyboard halfway in, it is about 150.
                    val imeOffsetY = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    val fab = (activity as? PunchListActivity)?.fab
                    fab?.apply {
                        // Setting the bottom margin to that inset on every frame makes the
                        // floating button ride just above the keyboard while it slides in or out.
                        val params = (layoutParams as ViewGroup.MarginLayoutParams)
                        params.setMargins(0,0, 0, imeOffsetY)
                        layoutParams = params
                    } ?: return insets
                    return insets
                }
            })
        }
    }

    /**
     * Draws an optional info block, the title search bar and one of two lists. When showCreate is
     * false, it lists suggestions and catalog titles. When showCreate is true, it lists one create
     * row per group.
     */
    @Composable
    private fun TitleScreen(
        modifier: Modifier = Modifier,
        infoTextRes: Int = R.string.task_creation_message_forced_public,
        avatars: List<File> = listOf(File(""), File(""), File(""), File("")),
        title: String = "",
        onTitleChange: (String) -> Unit = {},
        onClose: () -> Unit = {},
        frequentlyUsed: List<GroupNoteTitle> = listOf(),
        catalog: List<GroupNoteTitle> = listOf(),
        onFrequentlyUsedClick: (GroupNoteTitle) -> Unit = {},
        showCreate: Boolean = true,
        groups: List<BBGroup> = listOf(),
        onGroupClick: (BBGroup) -> Unit = {},
        isSelector: Boolean = false,
        onExtendChange: (Boolean) -> Unit = {}
    ) {

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An infoTextRes of -1 hides the whole info block, avatars included.
            if (infoTextRes != -1) {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        //Info icon
                        Icon(
                            imageVector = Icons.Outlined.Info,
                            contentDescription = null,
                            tint = colorResource(id = R.color.grey_dark)
                        )
                        //Spacing
                        Spacer(modifier = Modifier.width(16.dp))
                        //description
                        Text(
                            text = stringResource(id = infoTextRes),
                            color = colorResource(id = R.color.grey_dark)
                        )
                    }
                    //Spacing
                    //AvatarGroup may not be visible
                    if (avatars.isNotEmpty()) {
                        // The 42 dp start padding lines the avatars up under the description text:
                        // a 24 dp icon plus the 16 dp spacer, plus 2 dp.
                        Spacer(modifier = Modifier.height(8.dp))
                        //AvatarGroup
                        StackedAvatars(
                            modifier = Modifier.padding(start = 42.dp),
                            avatars = avatars
                        )
                    }
                }
            }

            var titleFocusRequester = remember { FocusRequester() }
            // Keyed on Unit, so focus is requested once when this composable enters composition,
            // not on every recomposition.
            LaunchedEffect(Unit) {
                titleFocusRequester.requestFocus()
            }

            SearchBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                iconRes = R.drawable.ic_baseline_title_24,
                hint = stringResource(id = R.string.fragment_title_enter_title),
                query = title,
                onQueryChange = onTitleChange,
                onClose = onClose,
                focusRequester = titleFocusRequester
            )

            //List state
            var showFrequent by remember { mutableStateOf(true) }
            // Both expand flags live only in composition, so a header's open or closed state
            // resets whenever the fragment view is recreated.
            var showCatalog by remember { mutableStateOf(true) }
            // The same list state is shared by both LazyColumn branches, so the scroll position
            // carries over when showCreate flips.
            val listState = rememberLazyListState()

            // The scroll-driven extend and shrink runs only in normal mode, where the floating
            // button is visible.
            if (!isSelector) {
                //FabAnimation on scroll
                var firstVisibleItemIndex by remember { mutableIntStateOf(0) }
                // The lambda compares each new first visible index with the previous one. Going
                // from 0 to 3 passes false and shrinks the button. Going from 3 back to 1 passes
                // true and extends it. An equal index counts as extend.
                LaunchedEffect(listState) {
                    snapshotFlow { listState.firstVisibleItemIndex }.collect { index ->
                        onExtendChange(index <= firstVisibleItemIndex)
                        firstVisibleItemIndex = index
                    }
                }
            }

            // The create rows replace the lists only when there is a typed title, the catalog is
            // empty and creating titles is allowed.
            if (!showCreate) {
                LazyColumn(
                    state = listState,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    //Suggestions header
                    if (title.isEmpty()) {
                        // Suggestions appear only while the query is empty. Once the user types,
                        // only the catalog section remains.
                        item {
                            // The header gets the current open flag and flips it on tap.
                            SuggestionHeader(showFrequent) { showFrequent = !showFrequent }
                        }

                        //Frequently used
                        if (showFrequent) {
                            if (frequentlyUsed.isNotEmpty()) {
                                // Frequently used rows have no key, so they are tracked by
                                // position.
                                itemsIndexed(frequentlyUsed) { _, item ->
                                    GroupNoteTitle(
                                        title = item.title,
                                        subtitle = "Title",
                                        onClick = { onFrequentlyUsedClick(item) }
                                    )
                                }
                            } else {
                                // When frequently used is open but has no entries, a placeholder
                                // row is shown instead of nothing.
                                item {
                                    EmptyFrequent()
                                }
                            }
                        }
                    }

                    //Catalog header
                    item {
                        // The catalog header stays present in both the empty and typed states;
                        // only its body collapses.
                        CatalogHeader(
                            title = title,
                            isOpen = showCatalog,
                            onClick = { showCatalog = !showCatalog }
                        )
                    }

                    //Catalog items
                    if (showCatalog) {
                        if (catalog.isNotEmpty()) {
                            // Keys come from guid, and LazyColumn rejects duplicate keys, so two
                            // catalog entries with the same guid would crash the list.
                            itemsIndexed(catalog, key = { _, item -> item.guid }) { _, item ->
                                GroupNoteTitle(
                                    title = item.title,
                                    subtitle = "Catalog",
                                    onClick = { onFrequentlyUsedClick(item) }
                                )
                            }
                        } else {
                            item {
                                EmptyCatalog()
                            }
                        }
                    }

                    //Create button footer
                    if (!isSelector) {
                        item {
                            // This footer is added only in normal mode.
                            CreateTitleFooter()
                        }
                    }
                }
            } else {
                LazyColumn(
                    state = listState,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    //Groups
                    items(groups, key = { it.guid }) { group ->
                        CreateTitle(
                            title = title,
                            subtitle = group.name,
                            onClick = { onGroupClick(group) }
                        )
                    }

                    // The footer again appears only in normal mode, after the group rows.
                    if (!isSelector) {
                        item {
                            CreateTitleFooter()
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one tappable row with the title filling the free width and a small italic grey tag at
     * the end.
     */
    @Composable
    internal fun GroupNoteTitle(
        modifier: Modifier = Modifier,
        title: String = "Title",
        subtitle: String = "Catalog",
        onClick: () -> Unit = {}
    ) {
        // The interaction source is remembered so the ripple state survives recomposition of the
        // row.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        // clickable comes before padding, so the whole padded row, not just the text, is the touch
        // target.
        Row(
            modifier = modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    onClick = onClick
                )
                .background(Color.White)
                .padding(24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            //Title
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                fontSize = 16.sp
            )
            //Subtitle
            Text(
                text = subtitle.uppercase(Locale.ROOT),
                color = Color.Gray,
                fontSize = 11.sp,
                fontStyle = FontStyle.Italic
            )
        }
    }

    /**
     * Wraps CreateTitleContent in a white card with 4 dp rounded corners and a 2 dp shadow.
     */
    @Composable
    internal fun CreateTitle(
        modifier: Modifier = Modifier,
        title: String = "Title",
        subtitle: String = "Catalog Title",
        onClick: () -> Unit = {}
    ) {
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(4.dp),
            color = Color.White,
            shadowElevation = 2.dp
        ) {
            //Title
            CreateTitleContent(
                title = title,
                subtitle = subtitle,
                onClick = onClick
            )
        }
    }

    /**
     * Runs on every resume, so returning from a full-screen screen restores the normal window.
     */
    override fun onResume() {
        super.onResume()
        (activity as BaseActivity).setToFullscreen(false)
    }

    /**
     * In selector mode, this hides the shared activity button and returns early. Otherwise it
     * turns the button into a labelled finish button with a check icon and wires its tap.
     */
    private fun setupFab() {
        // The safe cast yields null outside PunchListActivity, and each later call is then
        // skipped.
        val fab = (activity as? PunchListActivity)?.fab

        if (isSelector) {
            fab?.hide()
            return
        }

        fab?.show()
        fab?.setMainFabText(getString(R.string.punchlist_finish))
        fab?.setMainFabClosedDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_check_24)
        )
        fab?.mainFab?.setOnClickListener {

            // isBlank also rejects whitespace, so a title of three spaces shows the error instead
            // of creating a task.
            if (viewModel.title.isBlank()) {
                fab.toast(getString(R.string.error_punchlist_title_not_selected))
                return@setOnClickListener
            }

            // The title is passed untrimmed, as typed, and only the first valid tap reaches
            // createTaskWithDetails.
            if (!finishButtonClicked) {
                finishButtonClicked = true
                (activity as? PunchListActivity)?.createTaskWithDetails(viewModel.title)
            }
        }

        // Starts the button in its extended, labelled form; the scroll effect in TitleScreen
        // shrinks or extends it after that.
        fab?.mainFab?.extend()
    }

    private fun setupMenu() {
        // Bound to viewLifecycleOwner at RESUMED, so the menu shows only while this view is
        // resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_punchlist, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // The skip label is rebuilt in white on each menu preparation, which makes its
                // colour independent of the toolbar theme.
                val skip = SpannableString(getString(R.string.punchlist_validate))
                skip.setSpan(ForegroundColorSpan(android.graphics.Color.WHITE), 0, skip.length, 0)
                // The skip item is visible only in selector mode.
                menu.findItem(R.id.skip)?.isVisible = isSelector
                menu.findItem(R.id.skip)?.title = skip
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Validate action
                if (menuItem.itemId == R.id.skip) {
                    // Saves the trimmed title as the default, persists the settings, then goes
                    // back. For example, "  Roof  " is stored as "Roof".
                    closeKeyboard()
                    punchListViewModel.punchListSettings.title.defaultTitle =
                        viewModel.title.trim()
                    punchListViewModel.saveSettings()
                    activity?.onBackPressed()
                    return true
                }
                // Returning false for any other item lets other providers or the activity handle
                // it.
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
