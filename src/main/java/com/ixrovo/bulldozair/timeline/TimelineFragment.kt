/*
 * Hosts one note's timeline: a Compose list of the note's blocks under a task header, a Compose
 * footer for writing observations and starting new blocks, and a single popup slot for child
 * fragments such as status, tags, dates, team, positions, documents, signatures and titles. State
 * lives in TimelineViewModel, which setNoteInViewModel fills from the note on every create. The
 * fragment turns taps and popup-listener callbacks into view-model calls and re-queries.
 * selectedBlock and pickingPlanForPosition carry the block being replaced and the plan-pick intent
 * across popup and activity hops, and onClosePopup is the one place that tears a popup down.
 */
package com.ixrovo.bulldozair.timeline

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Draw
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.model.LatLng
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBDateBlock
import com.ixrovo.bulldozair.data.block.BBDrawableBlock
import com.ixrovo.bulldozair.data.block.BBFileBlock
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBPlanBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.data.block.BBSignatureBlock
import com.ixrovo.bulldozair.data.block.BBTextBlock
import com.ixrovo.bulldozair.databinding.FragmentTimelineBinding
import com.ixrovo.bulldozair.helpers.FileHelper
import com.ixrovo.bulldozair.home.fragment.HomeFragment
import com.ixrovo.bulldozair.home.fragment.docs.DocsListFragment
import com.ixrovo.bulldozair.home.fragment.plans.PlansListFragment
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.DocSelectorFragment
import com.ixrovo.bulldozair.timeline.fragment.PositionSelectorFragment
import com.ixrovo.bulldozair.timeline.fragment.TimelineOptionsFragment
import com.ixrovo.bulldozair.timeline.fragment.TimelineOptionsFragment.TimelineOptionsMode
import com.ixrovo.bulldozair.timeline.fragment.blockdescription.BlockDescriptionFragment
import com.ixrovo.bulldozair.timeline.fragment.date.DateFragment
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment
import com.ixrovo.bulldozair.timeline.fragment.priority.PriorityFragment
import com.ixrovo.bulldozair.timeline.fragment.signature.SignatureFragment
import com.ixrovo.bulldozair.timeline.fragment.status.StatusFragment
import com.ixrovo.bulldozair.timeline.fragment.tag.TagFragment
import com.ixrovo.bulldozair.timeline.fragment.team.TeamFragment
import com.ixrovo.bulldozair.timeline.fragment.title.TaskTitleFragment
import com.ixrovo.bulldozair.timeline.plan.CreatePositionActivity
import com.ixrovo.bulldozair.timeline.plan.DisplayPositionActivity
import com.ixrovo.bulldozair.timeline.pictureViewer.PictureViewer
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

@AndroidEntryPoint
class TimelineFragment : Hilt_TimelineFragment(),
    SignatureFragment.SignatureFragmentListener,
    PriorityFragment.OnPriorityFragmentListener,
    DocSelectorFragment.OnDocSelectorFragmentListener,
    PositionSelectorFragment.OnPositionSelectorFragmentListener,
    BlockDescriptionFragment.BlockDescriptionFragmentListener,
    GeolocationFragment.FormGeolocationFragmentListener,
    HomeFragment.OnHomeFragmentListener {

    private lateinit var binding: FragmentTimelineBinding
    private val viewModel: TimelineViewModel by viewModels()

    /**
     * Called with true while the view model reports loading and with false once the view exists or
     * a title is saved.
     */
    var onHeaderCollapsed: ((isFetching: Boolean) -> Unit)? = null
    var positionToScrollTo: Int = 0
    private var onSignatureFragmentOpened: ((Boolean) -> Unit)? = null
    /**
     * Pending scroll target as a block index, or -1 when there is none. Because it is Compose
     * state, setting it restarts the LaunchedEffect in TimelineList, which performs the scroll and
     * resets the value.
     */
    private var scrollRequest by mutableIntStateOf(-1)

    /**
     * Set only by onSelectedPlanClick, and cleared by every onClosePopup. It tells onItemClick
     * whether a picked plan should create a position or open the drawing view.
     */
    private var pickingPlanForPosition = false
    /**
     * Block targeted by the options menu or a replace action. addFileBlock and the position result
     * read it to decide between updating this block and creating a new one.
     */
    private var selectedBlock: BBBlock? = null
    private var selectedBlockPosition: Int = -1

    /**
     * Null when the activity does not implement TimelineHolder, so each holder?. call becomes a
     * no-op.
     */
    private val holder: TimelineHolder?
        get() = activity as? TimelineHolder

    /**
     * Result of CreatePositionActivity. It is ignored unless the result is RESULT_OK and carries a
     * block guid. When that guid matches the selected position block, the block was being changed
     * and is updated; otherwise a new position block is added.
     */
    private val createPositionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val guid = result.data?.getStringExtra("positionBlockGuid")
        if (result.resultCode == Activity.RESULT_OK && guid != null) {
            val existing = selectedBlock as? BBPositionBlock
            if (existing != null && existing.guid == guid) {
                viewModel.updatePositionBlock(guid) { e -> if (e != null) context?.toast(R.string.general_error) }
            } else {
                viewModel.addPositionBlock(guid) { e -> if (e != null) context?.toast(R.string.general_error) }
            }
        }
    }

    /**
     * GetContent returns null when the picker is cancelled, and in that case no file is added.
     */
    private val pickFileLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) addFileFromUri(uri)
    }

    fun setOnSignatureFragmentOpened(callback: (Boolean) -> Unit) {
        onSignatureFragmentOpened = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // Runs on every creation, including recreation, so the view model always matches the note
        // in the arguments.
        setNoteInViewModel(args.getSerializable(ARG_NOTE) as BBNote)

        // The one-off creation from arguments happens only on first creation. Without this check,
        // a recreated fragment would add the same position block again.
        if (savedInstanceState == null) {
            val zone = args.getSerializable(ARG_ZONE) as BBZone?
            if (args.containsKey(ARG_X) && args.containsKey(ARG_Y) && zone != null) {
                viewModel.addPositionBlock(
                    args.getDouble(ARG_X),
                    args.getDouble(ARG_Y),
                    if (args.containsKey(ARG_Z)) args.getDouble(ARG_Z) else null,
                    args.getString(ARG_IFC_OBJECT_ID),
                    zone
                )
            }
            // A LatLng argument means a geolocated position. The map is downloaded and saved as a
            // position block, with an empty zone id list if none were passed.
            val latLng = args.getParcelable<LatLng>(ARG_LATLNG)
            if (latLng != null) {
                viewModel.downloadMapAndSavePositionBlock(latLng, args.getStringArrayList(ARG_GEO_JSON_ZONE_IDS) ?: ArrayList()) { e ->
                    if (e != null) context?.toast(R.string.general_error)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTimelineBinding.inflate(inflater, container, false)

        // Ties disposal of each ComposeView's composition to the fragment's view lifecycle rather
        // than to window detachment.
        binding.blockList.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.blockList.setContent { TimelineList() }

        binding.footer.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.footer.setContent { TimelineFooter() }

        binding.timelinePopupMask.setOnClickListener { onClosePopup() }
        binding.menuContainer.background = CascadeMenuDrawable(this)

        // Observed with viewLifecycleOwner so updates stop with the view. A null value counts as
        // not loading.
        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            binding.progressBar.setVisible(loading == true)
            onHeaderCollapsed?.invoke(loading == true)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onHeaderCollapsed?.invoke(false)
        val args = requireArguments()
        // The title prompt and form opening run only on first creation, so they do not reopen
        // after recreation.
        if (savedInstanceState == null) {
            if (args.getBoolean(ARG_IS_NEW_TASK)) {
                showTitlePopup(OnViewCreatedTitleReference(this))
            }
            if (args.getBoolean(ARG_IS_NEW_FORM)) {
                holder?.openForm(
                    viewModel.note,
                    formFlow = true,
                    x = if (args.containsKey(ARG_X)) args.getDouble(ARG_X) else null,
                    y = if (args.containsKey(ARG_Y)) args.getDouble(ARG_Y) else null,
                    z = if (args.containsKey(ARG_Z)) args.getDouble(ARG_Z) else null,
                    ifcObjectId = args.getString(ARG_IFC_OBJECT_ID),
                    zone = args.getSerializable(ARG_ZONE) as BBZone?
                )
            }
        }
    }

    /**
     * Block list: the task header comes first, followed by one item per block keyed by guid. It
     * also performs the scrolls requested through scrollRequest.
     */
    @androidx.compose.runtime.Composable
    private fun TimelineList() {
        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        val task = viewModel.task
        val blocks = viewModel.blockList
        // BlockListItemContent maps each block type to its row. Its callbacks cast blocks to the
        // concrete type each handler needs, and the status colour falls back to "#000000" when
        // there is no task.
        val itemContent = BlockListItemContent(
            items = blocks,
            onEditButtonClick = { block, index -> onEditButtonClick(block, index) },
            onDeleteButtonClick = { block -> onDeleteButtonClick(block) },
            onMenuButtonClick = { block, index -> showOptions(block, index) },
            onPicturePlanClick = { block -> openPicture(block as BBDrawableBlock) },
            onDescriptionEditClick = { block, index -> showDescriptionPopup(block, index, false) },
            onPositionClick = { block -> openPosition(block as BBPositionBlock) },
            lastProjectNoteStatus = viewModel.lastProjectNoteStatus,
            statusColor = task?.statusColor ?: "#000000",
            onFileClick = { block -> openFile(block as BBFileBlock) },
            onFormClick = { block -> holder?.openForm(viewModel.note, block as BBFormBlock, true) },
            onSelectSignatureOption = { block, option -> onSelectSignatureOption(block as BBSignatureBlock, option) },
            onRemarkEditClick = { block, index -> showDescriptionPopup(block, index, false) },
            onSignerNameEditClick = { block, index -> showDescriptionPopup(block, index, true) },
            onViewSignedItemsButtonClick = { block -> scrollToBlock(block.guid) },
        )
        // Keyed on both values, so a request made while the list is still empty stays pending
        // until blocks arrive.
        LaunchedEffect(scrollRequest, blocks.size) {
            if (scrollRequest >= 0 && blocks.isNotEmpty()) {
                // Block i is at list position i + 1 because the header occupies position 0. The
                // result is capped at blocks.size, the last list position. For example, a request
                // for block 2 scrolls to position 3.
                positionToScrollTo = (scrollRequest + 1).coerceAtMost(blocks.size)
                // Reset before scrolling so the same request is not replayed when blocks.size
                // changes later.
                scrollRequest = -1
                ScrollToPositionAction(coroutineScope, listState, this@TimelineFragment)()
            }
        }
        LazyColumn(state = listState, modifier = Modifier.fillMaxWidth()) {
            item { TimelineTaskHeader(task) }
            // Keying by guid keeps each row's state tied to its block when blocks are inserted or
            // removed above it.
            items(blocks.size, key = { blocks[it].guid }) { index ->
                itemContent(this, index)
            }
        }
    }

    @androidx.compose.runtime.Composable
    private fun TimelineTaskHeader(task: TimelineViewModel.Task?) {
        if (task == null) return
        // The factory builds the classic header view once and wires its taps to popups. update
        // reapplies task data on each recomposition that reads changed state.
        AndroidView(
            modifier = Modifier.fillMaxWidth(),
            factory = { context ->
                TimelineHeader(context).apply {
                    onTitleClick = { showTitlePopup(ShowPopupTitleReference(this@TimelineFragment)) }
                    onStatusClick = { showPopup(POPUP_STATUS) }
                    onTagAddClick = { showPopup(POPUP_TAGS) }
                    onDatesBannerClick = { showPopup(POPUP_DATES) }
                    onAssigneesClick = { showPopup(POPUP_ASSIGNEES) }
                    onSharingClick = { showPopup(POPUP_INVITED) }
                    onDraftFormBlockButtonClick = { holder?.openForm(viewModel.note, listDrafts = true) }
                }
            },
            update = { header ->
                val note = viewModel.note
                val dates = listOf(task.dateObservation, task.dateToDo, task.dateDone, task.dateStart)
                header.setNote(note)
                header.setStatus(note.projectNoteStatus)
                header.setDates(if (dates.any { (it ?: 0L) != 0L }) BBDateBlock(note, dates[0], dates[1], dates[2], dates[3]) else null)
                header.setTags(task.tags)
                header.setAssigned(task.assignees)
                header.setInvited(task.isPublic, task.invitedParticipants)
                header.setFormBlockDrafts(List(task.formDraftCount) { BBFormBlock() })
            },
        )
    }

    @androidx.compose.runtime.Composable
    private fun TimelineFooter() {
        // The footer disappears entirely while a signature popup is open.
        if (viewModel.signatureMode) return
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OutlinedTextField(
                    value = viewModel.observation,
                    onValueChange = { viewModel.updateObservation(it) },
                    modifier = Modifier.weight(1f),
                    maxLines = 5,
                )
                // Enabled only when the field holds non-whitespace text, which matches the trim
                // check in addTextBlock.
                IconButton(onClick = { addTextBlock() }, enabled = viewModel.observation.text.isNotBlank()) {
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null, tint = colorResource(R.color.indigo))
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                IconButton(onClick = { holder?.openCamera(viewModel.note) }) { Icon(Icons.Default.PhotoCamera, null, tint = Color.DarkGray) }
                IconButton(onClick = { showPopup(POPUP_POSITION) }) { Icon(Icons.Default.Place, null, tint = Color.DarkGray) }
                // Clears selectedBlock first, so a file picked from this button becomes a new
                // block instead of replacing the last selected one.
                IconButton(onClick = { selectedBlock = null; showPopup(POPUP_DOC) }) { Icon(Icons.Default.AttachFile, null, tint = Color.DarkGray) }
                IconButton(onClick = { holder?.openForm(viewModel.note) }) { Icon(Icons.Default.Description, null, tint = Color.DarkGray) }
                IconButton(onClick = { showPopup(POPUP_SIGNATURE) }) { Icon(Icons.Default.Draw, null, tint = Color.DarkGray) }
                IconButton(onClick = { showPopup(POPUP_DATES) }) { Icon(Icons.Default.DateRange, null, tint = Color.DarkGray) }
                IconButton(onClick = { showTitlePopup(ShowPopupTitleReference(this@TimelineFragment)) }) { Icon(Icons.Default.Create, null, tint = Color.DarkGray) }
            }
        }
    }

    /**
     * Resets per-note view-model state and starts every load for the note. The block list is
     * emptied before the refresh, and the latest date block is copied into the task dates when it
     * arrives.
     */
    private fun setNoteInViewModel(note: BBNote) {
        viewModel.note = note
        viewModel.amIAloneInTheTask = null
        viewModel.setTask(note)
        viewModel.setBlockList(listOf())
        viewModel.getLastProjectNoteStatus(note.project.guid)
        viewModel.getRole()
        viewModel.refreshObservedData()
        viewModel.getTagNotes()
        viewModel.getDraftFormBlocks()
        viewModel.getAllAssignedParticipants()
        viewModel.getVisibleToParticipants()
        viewModel.getLatestDateBlock { dateBlock, _ -> viewModel.setTaskDates(dateBlock) }
        viewModel.loadAvailableLanguages()
    }

    fun setNote(note: BBNote) {
        setNote(note, null)
    }

    /**
     * Switches the fragment to another note. Any open popup is closed first. When blockId is
     * given, the fragment scrolls to that block or asks for a refresh.
     */
    fun setNote(note: BBNote, blockId: String?) {
        onClosePopup()
        setNoteInViewModel(note)
        (activity as? TimelineActivity)?.refreshNote(note)
        blockId?.let { scrollToBlock(it) }
    }

    fun scrollToBlock(blockId: String) {
        // When the block is not in the list yet, the data is refreshed but no scroll is requested.
        val index = viewModel.blockList.indexOfFirst { it.guid == blockId }
        if (index >= 0) {
            scrollRequest = index
        } else {
            viewModel.refreshObservedData()
        }
    }

    fun isInSignatureMode(): Boolean = viewModel.signatureMode

    /**
     * Keeps the view model, the toolbar, the listener and the options menu in step.
     * showPopup(POPUP_SIGNATURE) turns the mode on, and onClosePopup turns it off when it removes
     * a SignatureFragment.
     */
    private fun setSignatureMode(value: Boolean) {
        viewModel.setSignatureMode(value)
        holder?.setToolbarSignatureMode(value)
        onSignatureFragmentOpened?.invoke(value)
        activity?.invalidateOptionsMenu()
    }

    // region POPUPS
    fun showPopup(popup: Int) {
        val note = viewModel.note
        // Builds the popup for the id and shows it in the shared slot. An unknown id returns
        // without opening anything. Most handlers close the popup right away and react to the
        // view-model result later.
        val fragment: Fragment = when (popup) {
            POPUP_PRIORITY -> PriorityFragment.newInstance(note)
            POPUP_STATUS -> StatusFragment.newInstance(note).apply {
                onStatusClick = { status ->
                    viewModel.setProjectNoteStatus(status) { e ->
                        if (e == null) {
                            viewModel.setTaskStatus(status.title, status.color)
                            holder?.onProjectNoteStatusChanged()
                        }
                    }
                    onClosePopup()
                }
                onCloseButtonClick = { onClosePopup() }
            }
            POPUP_TAGS -> TagFragment.newInstance(arrayListOf(note.guid)).apply {
                onValidateButtonClicked = { selectedTags, _ ->
                    viewModel.setTags(selectedTags.map { it.guid }.toMutableList()) { e ->
                        if (e == null) viewModel.getTagNotes()
                    }
                    onClosePopup()
                }
                onCloseButtonClick = { onClosePopup() }
            }
            POPUP_DATES -> DateFragment.newInstance().apply {
                onValidateButtonClicked = { observed, due, done, started ->
                    val dateBlock = BBDateBlock(viewModel.note).apply {
                        dateObservation = observed
                        dateToDo = due
                        dateDone = done
                        dateStart = started
                    }
                    viewModel.addDateBlock(dateBlock) { e ->
                        if (e == null) viewModel.getLatestDateBlock { dateBlock, _ -> viewModel.setTaskDates(dateBlock) }
                    }
                    onClosePopup()
                }
                onClearButtonClicked = {
                    viewModel.clearDates { e -> if (e == null) viewModel.setTaskDates(null) }
                    onClosePopup()
                }
                onCloseButtonClick = { onClosePopup() }
            }
            // Assignees and invited people share TeamFragment. The popup id picks invitation mode,
            // both when the fragment is built and when participants are saved.
            POPUP_ASSIGNEES, POPUP_INVITED -> TeamFragment.newInstance(note, popup == POPUP_INVITED).apply {
                onValidateButtonClicked = { participants, _ ->
                    viewModel.addParticipantsToNote(participants, viewModel.note, popup == POPUP_INVITED) { e ->
                        if (e == null) {
                            viewModel.getAllAssignedParticipants()
                            viewModel.getVisibleToParticipants()
                        }
                    }
                    onClosePopup()
                }
                onTaskVisibilityButtonClicked = { holder?.onTaskPublicStatusChanged() }
                onCloseButtonClick = { onClosePopup() }
            }
            POPUP_POSITION -> PositionSelectorFragment.newInstance()
            POPUP_DOC -> DocSelectorFragment.newInstance()
            // Signature mode is entered as the popup is built, which hides the footer for the
            // popup's lifetime.
            POPUP_SIGNATURE -> SignatureFragment.newInstance(note.project.guid).also { setSignatureMode(true) }
            POPUP_PLANS -> PlansListFragment.newInstance(false, note.project, false)
            POPUP_DOCS -> DocsListFragment.newInstance(false, note.project, false)
            else -> return
        }
        openPopupFragment(fragment)
    }

    private fun showTitlePopup(onValidate: (String) -> Unit) {
        openPopupFragment(TaskTitleFragment.newInstance(viewModel.note.project.guid, viewModel.note.title).apply {
            onValidateButtonClicked = { title -> onValidate(title) }
        })
    }

    private fun showDescriptionPopup(block: BBBlock, position: Int, isSignerName: Boolean) {
        openPopupFragment(BlockDescriptionFragment.newInstance(block, position, isSignerName))
    }

    /**
     * Shows the mask and the container, then replaces whatever is in the slot under
     * KEY_POPUP_FRAGMENT, so at most one popup exists and onClosePopup can find it.
     * commitAllowingStateLoss lets this run after state is saved, at the risk of losing the popup
     * on restore.
     */
    private fun openPopupFragment(fragment: Fragment) {
        binding.timelinePopupMask.setVisible(true)
        binding.timelinePopup.setVisible(true)
        childFragmentManager.beginTransaction()
            .replace(binding.timelinePopup.id, fragment, KEY_POPUP_FRAGMENT)
            .commitAllowingStateLoss()
    }

    fun onClosePopup() {
        // setNote can call this before onCreateView has run, when binding does not exist yet.
        if (!this::binding.isInitialized) return
        val popup = childFragmentManager.findFragmentByTag(KEY_POPUP_FRAGMENT)
        if (popup is SignatureFragment) setSignatureMode(false)
        if (popup != null) {
            childFragmentManager.beginTransaction().remove(popup).commitAllowingStateLoss()
        }
        binding.timelinePopupMask.setVisible(false)
        binding.timelinePopup.setVisible(false)
        // Reset on every close, so a plan-pick intent never outlives its popup.
        pickingPlanForPosition = false
    }

    /**
     * Returns true when it consumed the press by closing a popup, and false when the caller should
     * handle it.
     */
    fun onBackPressed(): Boolean {
        if (this::binding.isInitialized && childFragmentManager.findFragmentByTag(KEY_POPUP_FRAGMENT) != null) {
            onClosePopup()
            return true
        }
        return false
    }

    fun onValidateTitleButtonClicked(title: String) {
        onClosePopup()
        viewModel.setTitle(title) { e ->
            if (e == null) {
                (activity as? TimelineActivity)?.refreshNote(viewModel.note)
                onHeaderCollapsed?.invoke(false)
            }
        }
    }
    // endregion

    // region BLOCK ACTIONS
    private fun addTextBlock() {
        // Trimmed before the empty check, so whitespace-only input adds nothing. The field is
        // cleared only on success, which keeps the text for another try after a failure.
        val text = viewModel.observation.text.trim()
        if (text.isEmpty()) return
        viewModel.addTextBlock(BBTextBlock(viewModel.note, text)) { e ->
            if (e == null) {
                viewModel.updateObservation(androidx.compose.ui.text.input.TextFieldValue(""))
            } else {
                context?.toast(R.string.general_error)
            }
        }
    }

    private fun onEditButtonClick(block: BBBlock, index: Int) {
        // Forms reopen in the form editor and text blocks in the description editor. Every other
        // type goes to the options menu.
        when (block) {
            is BBFormBlock -> holder?.openForm(viewModel.note, block, false)
            is BBTextBlock -> showDescriptionPopup(block, index, false)
            else -> showOptions(block, index)
        }
    }

    private fun onDeleteButtonClick(block: BBBlock) {
        viewModel.onCloseButtonClicked(block) { e ->
            if (e != null) context?.toast(R.string.general_error)
        }
    }

    private fun onSelectSignatureOption(block: BBSignatureBlock, option: Int) {
        // Picks the option list by the first configured locale. Choosing the last entry, the
        // custom option, changes nothing, because its text is typed separately. For example, with
        // English and option 1, the block description becomes the text of signature_opt_2.
        val options = if (resources.configuration.locales[0].language == "en") enSignatureOptions else otherSignatureOptions
        if (option == options.lastIndex) return
        viewModel.updateSignatureBlock(block.deepCopy(description = getString(options[option])), null)
    }

    private fun showOptions(block: BBBlock, index: Int) {
        // Remembered for the replace actions that finish later, in addFileBlock, the position
        // result or onItemClick.
        selectedBlock = block
        selectedBlockPosition = index
        // Picks the menu layout from the block type. A position block with GIS zone ids is
        // geolocated, one with no zone is general, and any other is on a plan. Types with no menu
        // return without opening a popup.
        val mode = when (block) {
            is BBPictureBlock -> TimelineOptionsMode.MODE_PICTURE
            is BBPlanBlock -> TimelineOptionsMode.MODE_PLAN
            is BBPositionBlock -> when {
                block.gisZoneIds != null -> TimelineOptionsMode.MODE_POSITION_GEOLOCATED
                block.bbZone == null -> TimelineOptionsMode.MODE_POSITION_GENERAL
                else -> TimelineOptionsMode.MODE_POSITION
            }
            is BBSignatureBlock -> TimelineOptionsMode.MODE_SIGNATURE
            is BBFileBlock -> TimelineOptionsMode.MODE_FILE
            else -> return
        }
        openPopupFragment(TimelineOptionsFragment.newInstance(mode).apply {
            onAddDrawingButtonClicked = {
                onClosePopup()
                when (block) {
                    is BBPictureBlock -> holder?.openDrawView(block, index)
                    is BBPlanBlock -> holder?.openDrawView(block, index)
                    else -> Unit
                }
            }
            onDeleteDrawingButtonClicked = {
                onClosePopup()
                when (block) {
                    is BBPictureBlock -> viewModel.updatePictureBlock(block.deepCopy(drawnFile = null)) { }
                    is BBPlanBlock -> viewModel.updatePlanBlock(block.deepCopy(drawnFile = null), null)
                    else -> Unit
                }
            }
            onReplacePictureButtonClicked = {
                onClosePopup()
                if (block is BBPictureBlock) holder?.openCamera(block, viewModel.note, index)
            }
            // Opens the plan list in replace mode. selectedBlock still holds this plan block,
            // which onItemClick uses to redraw on the new plan.
            onReplacePlanButtonClicked = {
                onClosePopup()
                pickingPlanForPosition = false
                showPopup(POPUP_PLANS)
            }
            // A position on a plan zone is edited in CreatePositionActivity, whose result updates
            // this block because its guid matches selectedBlock. Positions without a zone go back
            // to the position chooser.
            onChangePositionButtonClicked = {
                onClosePopup()
                val zone = (block as? BBPositionBlock)?.bbZone
                if (zone != null) {
                    createPositionLauncher.launch(CreatePositionActivity.newIntent(requireContext(), zone, block))
                } else {
                    showPopup(POPUP_POSITION)
                }
            }
            onReplaceSignatureButtonClicked = {
                onClosePopup()
                showPopup(POPUP_SIGNATURE)
            }
            // selectedBlock is kept, so the file picked next replaces this block's file instead of
            // adding a block.
            onReplaceFileButtonClicked = {
                onClosePopup()
                showPopup(POPUP_DOC)
            }
        })
    }

    private fun openPicture(block: BBDrawableBlock) {
        // Shows the drawn version when there is one, else the original. A block with neither file
        // opens nothing.
        val file = (block.drawnFile ?: block.originalFile)?.file ?: return
        startActivity(PictureViewer.newIntent(requireContext(), arrayListOf(file), viewModel.note.title, 0, viewModel.note))
    }

    private fun openPosition(block: BBPositionBlock) {
        startActivity(DisplayPositionActivity.newIntent(requireContext(), block, block.canEditOrDelete))
    }

    private fun openFile(block: BBFileBlock) {
        val file = block.file ?: return
        // A file that is not present locally cannot be viewed, so the user is told it is missing
        // instead.
        if (!file.fileExists()) {
            context?.toast(R.string.missing_download_file)
            return
        }
        FileHelper.viewFile(file, context)
    }

    private fun addFileFromUri(uri: Uri) {
        val context = requireContext()
        // An unrecognised file shows a toast and stops. The toast call's result is returned from
        // the Elvis branch.
        val newFile = FileHelper.getBBFileFromUri(context, uri) ?: return context.toast(R.string.file_type_not_recognized)
        newFile.projectId = viewModel.note.project.guid
        viewModel.addFile(newFile) { context.toast(R.string.general_error) }
        // The file is registered, queued for upload and attached to a block in one pass.
        BulldozairWorkManager.addUploadToQueue(context, newFile)
        addFileBlock(newFile, null)
    }

    private fun addFileBlock(file: BBFile?, doc: BBDoc?) {
        val existing = selectedBlock as? BBFileBlock
        // Replaces the file of the selected file block when there is one, else builds a new block.
        // selectedBlock is cleared right after, so the next pick starts fresh.
        val fileBlock = existing?.deepCopy(file = file, doc = doc) ?: BBFileBlock(viewModel.note, file, doc)
        selectedBlock = null
        viewModel.addOrUpdateFileBlock(fileBlock) { e ->
            if (e != null) context?.toast(R.string.general_error)
        }
    }
    // endregion

    // region CAMERA / FORM (called by the holder)
    fun onCameraClose() {
        selectedBlock = null
    }

    fun onPhotosValidate(photos: ArrayList<Picture>) {
        viewModel.addPictureBlocks(photos) {
            viewModel._loading.postValue(false)
        }
    }

    fun onPhotoEditValidate(pictureBlock: BBDrawableBlock, picture: Picture, blockPosition: Int?) {
        val context = requireContext()
        // The drawing becomes a new overlay file, which is saved and queued for upload. The
        // original file is also saved and queued, but only when its guid matches the edited
        // picture.
        val drawnFile = picture.createOverlayBBFile(context, viewModel.note.project.guid)
        viewModel.addFile(drawnFile)
        BulldozairWorkManager.addUploadToQueue(context, drawnFile)
        pictureBlock.originalFile?.takeIf { it.guid == picture.guid }?.let { viewModel.addFile(it); BulldozairWorkManager.addUploadToQueue(context, it) }
        when (pictureBlock) {
            is BBPictureBlock -> viewModel.createOrUpdatePictureBlock(pictureBlock.deepCopy(drawnFile = drawnFile)) { e ->
                if (e != null) context?.toast(R.string.general_error)
            }
            is BBPlanBlock -> viewModel.addOrUpdatePlanBlock(pictureBlock.deepCopy(drawnFile = drawnFile)) { e ->
                if (e != null) context?.toast(R.string.general_error)
            }
            else -> Unit
        }
        // Asks TimelineList to scroll back to the edited block when its position is known.
        blockPosition?.let { scrollRequest = it }
    }

    fun onValidateFormSuccess(formBlock: BBFormBlock, formFlow: Boolean) {
        viewModel.refreshObservedData()
        viewModel.getDraftFormBlocks()
        // Only the form flow jumps to the saved form. Otherwise the list is just refreshed.
        if (formFlow) scrollToBlock(formBlock.guid)
    }

    fun onDraftFormBlockChanged() {
        viewModel.getDraftFormBlocks()
    }
    // endregion

    // region SignatureFragmentListener
    override fun onValidateSignature(picture: Picture) {
        onClosePopup()
        viewModel.addSignatureBlock(picture, picture.description) { e ->
            if (e != null) context?.toast(R.string.general_error)
        }
    }

    override fun onSignatureFragmentClose() {
        onClosePopup()
    }
    // endregion

    // region OnPriorityFragmentListener
    override fun onPriorityClick(priority: Int) {
        onClosePopup()
        viewModel.setPriority(priority) { e -> if (e != null) context?.toast(R.string.general_error) }
    }

    override fun onPriorityCloseButtonClicked() {
        onClosePopup()
    }

    override fun onPriorityClearClicked() {
        onClosePopup()
        viewModel.clearPriority { e -> if (e != null) context?.toast(R.string.general_error) }
    }
    // endregion

    // region OnDocSelectorFragmentListener
    override fun onDocSelectorFragmentClose() {
        onClosePopup()
    }

    override fun onSelectedFromBulldozairClick() {
        onClosePopup()
        showPopup(POPUP_DOCS)
    }

    override fun onSelectedFromFileSystemClick() {
        onClosePopup()
        pickFileLauncher.launch("*/*")
    }
    // endregion

    // region OnPositionSelectorFragmentListener
    override fun onPositionSelectorCloseButtonClick() {
        onClosePopup()
    }

    override fun onSelectedPlanClick() {
        onClosePopup()
        showPopup(POPUP_PLANS)
        pickingPlanForPosition = true
    }

    override fun onSelectedGeolocClick() {
        onClosePopup()
        openPopupFragment(GeolocationFragment.newInstance(viewModel.note.project.guid))
    }

    override fun onSelectedGeneralNoteClick() {
        onClosePopup()
        // A general position has coordinates -1.0, -1.0 and no zone, which showOptions later
        // treats as MODE_POSITION_GENERAL.
        val general = BBPositionBlock(viewModel.note, x = -1.0, y = -1.0)
        viewModel.addOrUpdatePositionBlock(general) { e -> if (e != null) context?.toast(R.string.general_error) }
    }

    override fun onFormGeolocationFragmentSaveButtonClicked(latLng: LatLng, thumbnailGuid: String, address: String, geoJSONZoneIds: List<String>) {
        onClosePopup()
        viewModel.addPositionBlock(latLng, thumbnailGuid, geoJSONZoneIds) { e -> if (e != null) context?.toast(R.string.general_error) }
    }

    override fun onFormGeolocationFragmentCloseButtonClicked() {
        onClosePopup()
    }

    override fun onSelectedDrawOnPlanClick() {
        onClosePopup()
        pickingPlanForPosition = false
        showPopup(POPUP_PLANS)
    }
    // endregion

    // region BlockDescriptionFragmentListener
    override fun onValidateDescriptionButtonClicked(block: BBBlock, position: Int) {
        onClosePopup()
        val completion: (Exception?) -> Unit = { e -> if (e != null) context?.toast(R.string.general_error) }
        // Saves the edited block through the update matching its type. Text blocks are updated
        // without an error toast.
        when (block) {
            is BBTextBlock -> viewModel.updateTextBlock(block)
            is BBPictureBlock -> viewModel.updatePictureBlock(block, completion)
            is BBPlanBlock -> viewModel.updatePlanBlock(block, completion)
            is BBPositionBlock -> viewModel.addOrUpdatePositionBlock(block, completion)
            is BBSignatureBlock -> viewModel.updateSignatureBlock(block, completion)
            else -> Unit
        }
    }
    // endregion

    // region OnHomeFragmentListener (plan and document pickers shown in the popup)
    override fun onItemClick(countSelection: Int, isSelectMode: Boolean, entity: BBEntity, isFilterMode: Boolean) {
        when (entity) {
            is BBZone -> {
                // Read before onClosePopup, because closing resets pickingPlanForPosition to
                // false.
                val forPosition = pickingPlanForPosition
                onClosePopup()
                if (forPosition) {
                    createPositionLauncher.launch(CreatePositionActivity.newIntent(requireContext(), entity, viewModel.note))
                } else {
                    val planBlock = selectedBlock as? BBPlanBlock
                    // With a plan block selected, the drawing view opens for that block on the new
                    // plan. Otherwise it opens a fresh drawing on the chosen plan for this note.
                    if (planBlock != null) holder?.openDrawView(planBlock, entity) else holder?.openDrawView(entity, viewModel.note)
                }
            }
            is BBDoc -> {
                onClosePopup()
                // The chosen document is copied, and the copy is attached as a file block. A
                // missing file or an error shows the generic error instead.
                viewModel.duplicateDocument(null, entity) { file, e ->
                    if (e == null && file != null) addFileBlock(file, entity) else context?.toast(R.string.general_error)
                }
            }
            else -> Unit
        }
    }

    override fun onItemLongClick(countSelection: Int, isSelectMode: Boolean) {}

    override fun onSelectChanged(countSelection: Int, isSelectMode: Boolean, isFilterMode: Boolean, selectedItemsRestored: Boolean) {}
    // endregion

    companion object {
        /**
         * Popup ids accepted by showPopup.
         */
        const val POPUP_PRIORITY = 1
        const val POPUP_STATUS = 2
        const val POPUP_TAGS = 3
        const val POPUP_DATES = 4
        const val POPUP_ASSIGNEES = 5
        const val POPUP_INVITED = 6
        const val POPUP_POSITION = 7
        const val POPUP_DOC = 8
        const val POPUP_SIGNATURE = 9
        const val POPUP_PLANS = 10
        const val POPUP_DOCS = 11

        private const val KEY_POPUP_FRAGMENT = "KEY_POPUP_FRAGMENT"
        private const val ARG_NOTE = "ARG_NOTE"
        private const val ARG_IS_IN_PROJECT_PLAN_VIEW = "ARG_IS_IN_PROJECT_PLAN_VIEW"
        private const val ARG_IS_NEW_TASK = "ARG_IS_NEW_TASK"
        private const val ARG_IS_NEW_FORM = "ARG_IS_NEW_FORM"
        private const val ARG_X = "ARG_X"
        private const val ARG_Y = "ARG_Y"
        private const val ARG_Z = "ARG_Z"
        private const val ARG_IFC_OBJECT_ID = "ARG_IFC_OBJECT_ID"
        private const val ARG_ZONE = "ARG_ZONE"
        private const val ARG_LATLNG = "ARG_LATLNG"
        private const val ARG_GEO_JSON_ZONE_IDS = "ARG_GEO_JSON_ZONE_IDS"

        /**
         * Builds the fragment and its argument bundle. x, y and z are stored only when non-null,
         * which lets onCreate and onViewCreated use containsKey to tell a missing coordinate from
         * 0.0. A non-null zone is needed, together with x and y, for a position block to be added
         * on creation.
         */
        fun newInstance(
            note: BBNote,
            isInProjectPlanView: Boolean,
            isNewTask: Boolean = false,
            isNewForm: Boolean = false,
            x: Double? = null,
            y: Double? = null,
            z: Double? = null,
            ifcObjectId: String? = null,
            zone: BBZone? = null,
            latLng: LatLng? = null,
            geoJSONZoneIds: ArrayList<String> = ArrayList(),
        ) = TimelineFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_NOTE, note)
                putBoolean(ARG_IS_IN_PROJECT_PLAN_VIEW, isInProjectPlanView)
                putBoolean(ARG_IS_NEW_TASK, isNewTask)
                putBoolean(ARG_IS_NEW_FORM, isNewForm)
                x?.let { putDouble(ARG_X, it) }
                y?.let { putDouble(ARG_Y, it) }
                z?.let { putDouble(ARG_Z, it) }
                putString(ARG_IFC_OBJECT_ID, ifcObjectId)
                putSerializable(ARG_ZONE, zone)
                putParcelable(ARG_LATLNG, latLng)
                putStringArrayList(ARG_GEO_JSON_ZONE_IDS, geoJSONZoneIds)
            }
        }
    }
}
