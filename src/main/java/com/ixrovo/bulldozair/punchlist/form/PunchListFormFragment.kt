/*
 * Form step of the punch list. onCreate copies the location, zone and settings context from the
 * activity-wide PunchListViewModel into this fragment's PunchListFormViewModel. onViewCreated then
 * either loads a template straight away or shows a searchable template list. Field taps in
 * FormContentAdapter open child fragments (camera, signature, choice, geolocation, date, plan and
 * document lists) as stacked modals. For most of these, the tapped row index is first stored in
 * viewModel.currentItemPosition, and the listener callbacks write their result at that index and
 * then set it back to null. An observer on formToObserve keeps the rows, section paging and title
 * in step. validate() passes the finished block to the shared model and moves to the next enabled
 * step.
 */
package com.ixrovo.bulldozair.punchlist.form

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.model.LatLng
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.camera.CameraFragment
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBFormTemplate
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBDrawableBlock
import com.ixrovo.bulldozair.databinding.FragmentFormBinding
import com.ixrovo.bulldozair.exist
import com.ixrovo.bulldozair.helpers.FileHelper
import com.ixrovo.bulldozair.home.fragment.docs.DocsListFragment
import com.ixrovo.bulldozair.home.fragment.plans.PlansListFragment
import com.ixrovo.bulldozair.punchlist.PunchListActivity
import com.ixrovo.bulldozair.punchlist.PunchListViewModel
import com.ixrovo.bulldozair.safeNavigate
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.DocSelectorFragment
import com.ixrovo.bulldozair.timeline.fragment.PositionSelectorFragment
import com.ixrovo.bulldozair.timeline.fragment.form.FormContentAdapter
import com.ixrovo.bulldozair.timeline.fragment.form.FormList
import com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet.FormChoiceFragment
import com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet.FormChoiceViewModel
import com.ixrovo.bulldozair.timeline.fragment.form.datetime.DateTimePickerFragment
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment
import com.ixrovo.bulldozair.timeline.fragment.signature.SignatureFragment
import com.ixrovo.bulldozair.timeline.pictureViewer.PictureViewer
import com.ixrovo.bulldozair.timeline.plan.CreatePositionActivity
import com.ixrovo.bulldozair.timeline.plan.DisplayPositionActivity
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.view.drawView.DrawView
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Form step of the punch list flow. Fills the default form template (or one picked from the list)
 * and hands the form block to PunchListViewModel; in selector mode, the picked template becomes the
 * default form of the settings.
 */
@AndroidEntryPoint
class PunchListFormFragment : Hilt_PunchListFormFragment(), SignatureFragment.SignatureFragmentListener,
    GeolocationFragment.FormGeolocationFragmentListener {

    /**
     * viewModels() scopes the form model to this fragment, while activityViewModels() returns the
     * PunchListViewModel shared by fragments of the hosting activity; the form block reaches later
     * steps through that shared model.
     */
    override val viewModel: PunchListFormViewModel by viewModels()
    private val punchListViewModel: PunchListViewModel by activityViewModels()
    /**
     * Taken from KEY_IS_SELECTOR in onCreate. When true, the template list is always shown, and a
     * tap saves the template as the default instead of filling it in.
     */
    private var isSelector = false

    /**
     * The launchers are created as property initialisers, so they are registered while the
     * fragment is being constructed; the Activity Result API rejects registration once the
     * fragment has been created.
     */
    override val registerForDocumentChooser: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri == null) return@registerForActivityResult
            val bbFile = FileHelper.getBBFileFromUri(context, uri)
            // Files that are unreadable or 0 bytes are rejected with a toast, and nothing is saved
            // or queued.
            if (bbFile == null || bbFile.getSize() == 0L) {
                toast(R.string.file_type_not_recognized)
            } else {
                // Gets the open project's guid, or null when Session has no current project.
                bbFile.projectId = Session.currentProject?.guid
                // The upload is queued and the file is attached to the field only when the view
                // model reports no error.
                viewModel.addBBFile(bbFile) { error ->
                    if (error == null) {
                        BulldozairWorkManager.addUploadToQueue(requireContext(), bbFile)
                        addFileToCurrentPosition(bbFile)
                    } else {
                        toast(R.string.error)
                    }
                }
            }
        }

    override val registerForPositionCreation: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val intent = result.data ?: return@registerForActivityResult
            // Missing coordinates fall back to 0.0. A missing zone or title ends the callback
            // without touching the field, and the thumbnail may be null.
            val x = intent.getDoubleExtra("KEY_X", 0.0)
            val y = intent.getDoubleExtra("KEY_Y", 0.0)
            val zone = IntentCompat.getSerializableExtra(intent, "KEY_ZONE_ID", BBZone::class.java) ?: return@registerForActivityResult
            val thumbnail = IntentCompat.getSerializableExtra(intent, "KEY_THUMBNAIL_FILE_ID", BBFile::class.java)
            val title = intent.getStringExtra("KEY_ZONE_TITLE") ?: return@registerForActivityResult
            // With no recorded position the result is dropped. Otherwise the old position files
            // are deleted before the new position is written, and the index is cleared so it is
            // not reused.
            viewModel.currentItemPosition?.let { position ->
                viewModel.deletePositionFieldFiles(position)
                viewModel.addPositionAt(position, x, y, zone, thumbnail, title)
                viewModel.currentItemPosition = null
            }
        }

    override val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == false) {
                handleLocationDenied()
                return@registerForActivityResult
            }
            enableLocation()
            toast(getString(R.string.activity_geolocation_message_permission_granted), isLong = true)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no arguments, the fragment starts in normal fill mode.
        isSelector = arguments?.getBoolean("KEY_IS_SELECTOR") ?: false
        // The context is copied before the view exists, so the form view model already has it when
        // init and the template load run in onViewCreated.
        viewModel.x = punchListViewModel.x
        viewModel.y = punchListViewModel.y
        viewModel.z = punchListViewModel.z
        viewModel.ifcObjectId = punchListViewModel.ifcObjectId
        viewModel.zone = punchListViewModel.zone
        viewModel.defaultFormTemplateGuid = punchListViewModel.punchListSettings.form.defaultFormId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigns the binding property declared in the base class, which the rest of the fragment
        // reads.
        binding = FragmentFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.title = getString(R.string.form)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp)
        // activity.onBackPressed goes through the OnBackPressedDispatcher, so the toolbar arrow
        // reaches the callback registered further down.
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // The layout's own FAB stays hidden; setupFab configures the activity's FAB instead.
        binding.formFAB.setVisible(false)

        // init runs before the adapter is built. Whether the user has a default signature is read
        // once here and refreshed later by the signature callbacks.
        viewModel.init()
        formContentAdapter = FormContentAdapter(false, viewModel.userHasDefaultSignature())
        binding.formContentRecyclerView.adapter = formContentAdapter

        // Selector mode never loads the default template. When the view model already holds a
        // template, neither branch runs and the observer redraws what it holds. Otherwise the
        // default template is loaded if one is found, and the template list is fetched if not.
        val defaultFormTemplate = if (isSelector || viewModel.currentFormTemplate != null) null else viewModel.getDefaultFormTemplate()
        if (defaultFormTemplate != null) {
            loadFormTemplate(defaultFormTemplate)
        } else if (viewModel.currentFormTemplate == null) {
            viewModel.getFormTemplates()
        }

        // The list composes only while no template is chosen; the observer below also hides this
        // view once a form arrives.
        binding.formsList.setContent {
            if (viewModel.currentFormTemplate == null) {
                FormList(
                    searchText = viewModel.searchText,
                    onSearchTextChange = { viewModel.setSearchText(it) },
                    onSearch = { closeKeyboard() },
                    sorting = viewModel.formTemplateSort.ordinal,
                    isLoading = viewModel.loading,
                    onSortingSelected = {
                        viewModel.setFormTemplateSort(it)
                        viewModel.getFormTemplates()
                    },
                    templates = viewModel.formTemplates,
                    onTemplateClick = { formTemplate ->
                        closeKeyboard()
                        if (isSelector) {
                            // In selector mode the tap saves the chosen template as the default
                            // and finishes the activity, without filling any form.
                            punchListViewModel.punchListSettings.form.defaultFormId = formTemplate.guid
                            punchListViewModel.saveSettings()
                            activity?.finish()
                        } else {
                            loadFormTemplate(formTemplate)
                        }
                    },
                    onEmptyStateClick = {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.form_templates_url))))
                    }
                )
            }
        }

        // The value is a list of sections, each a list of fields, and only the current section
        // goes to the adapter. Example: with 3 sections and index 0 the page label reads "1 / 3",
        // previous is disabled and next is enabled.
        viewModel.formToObserve.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            viewModel.hasSections = it.size > 1
            initSwipeIndicators()
            binding.formsList.setVisible(false)
            binding.formContentRecyclerView.setVisible(true)
            // Submitting a fresh ArrayList matters because ListAdapter.submitList does nothing
            // when handed the same list instance it already has.
            formContentAdapter.submitList(ArrayList(it[viewModel.currentSectionIndex]))
            binding.contentNavigation.setVisible(it.size > 1)
            binding.pageTextView.text = "${viewModel.currentSectionIndex + 1} / ${it.size}"
            binding.previousButton.isEnabled = viewModel.currentSectionIndex > 0
            binding.nextButton.isEnabled = viewModel.currentSectionIndex < it.size - 1
            viewModel.currentFormTemplate?.let { template -> binding.toolbar.title = template.title }
        }

        setupAdapterListeners()

        binding.nextButton.setOnClickListener { viewModel.nextSection() }
        binding.previousButton.setOnClickListener { viewModel.previousSection() }
        // These hooks let the view model call back into the fragment: one asks for location
        // permission, the other redraws a single row.
        viewModel.onHasNonEditableGeolocationField = { askForLocationPermission() }
        viewModel.refreshNonEditableGeolocationField = { position -> formContentAdapter.notifyItemChanged(position) }
        setupSwipeIndicators()
        binding.fragmentContainer.setOnClickListener { closeModal() }

        // The callback is tied to viewLifecycleOwner, so it is removed along with the view. The
        // camera fragment handles back first if it wants to. Otherwise an open modal is closed,
        // and only when no child back stack remains does the callback disable itself and dispatch
        // again, so the next handler runs instead of this one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val cameraFragment = childFragmentManager.findFragmentByTag(KEY_CAMERA_FRAGMENT) as? CameraFragment
                if (cameraFragment != null && cameraFragment.onBackPressed()) return
                // Cleared before closing, so result callbacks that check currentItemPosition do
                // nothing after the modal is gone.
                viewModel.currentItemPosition = null
                if (childFragmentManager.backStackEntryCount > 0) {
                    closeModal()
                } else {
                    // Without disabling first, dispatching again would call this same callback in
                    // an endless loop.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })

        setupFab()
    }

    private fun loadFormTemplate(formTemplate: BBFormTemplate) {
        // The template is stored before the background load starts, so the list hides and a later
        // onViewCreated does not load the default again.
        viewModel.currentFormTemplate = formTemplate
        binding.toolbar.title = formTemplate.title
        viewModel.newBlockCreationDate = System.currentTimeMillis()
        // When a template has null fields, its title and creation date are still set but no form
        // is produced, so formToObserve keeps its previous value.
        val fields = formTemplate.fields ?: return
        // JSON parsing and section preparation run on Dispatchers.IO, and setForm is called from
        // that background thread.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.setForm(viewModel.prepareSection(Utils.jsonStringToListOfFields(fields, setCreationDate = true)))
        }
    }

    private fun setupFab() {
        // fab is taken from the activity only when it is a PunchListActivity; under any other host
        // every fab call below is skipped.
        val fab = (activity as? PunchListActivity)?.fab
        if (isSelector) {
            fab?.hide()
            return
        }
        fab?.show()
        fab?.mainFab?.extend()
        // The label reads next when canGoToNextStep says a step follows FORM, and finish
        // otherwise.
        fab?.setMainFabText(
            getString(
                if (punchListViewModel.canGoToNextStep(PunchListViewModel.Step.FORM)) R.string.punchlist_next
                else R.string.punchlist_finish
            )
        )
        fab?.setMainFabClosedDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_arrow_forward_24))
        fab?.clearActionItems()
        fab?.mainFab?.setOnClickListener { validate() }
    }

    /**
     * The form must be valid; the first failing field is shown. The block and its value indices go
     * to the punch list, which saves them with the task.
     */
    private fun validate() {
        // There is nothing to validate until a template's form has loaded.
        if (viewModel.formToObserve.value == null) return
        // validateForm returns the first failing section and field. The page jumps to that
        // section, and the adapter's validate mode marks the errors.
        val (isValid, indexSection, indexField) = viewModel.validateForm()
        if (!isValid) {
            if (indexSection != null) {
                viewModel.currentSectionIndex = indexSection
                formContentAdapter.validate = true
                viewModel.refreshContent()
                // The scroll waits 700 ms after refreshContent so it targets the newly shown
                // section; for example, a failure at field 5 of section 2 shows section 2 and then
                // scrolls to row 5.
                binding.formContentRecyclerView.postDelayed({
                    indexField?.let {
                        binding.formContentRecyclerView.scrollToPosition(it)
                        formContentAdapter.notifyDataSetChanged()
                    }
                }, 700)
            }
            return
        }
        // A null block stops here with a toast, and nothing is handed to the punch list.
        val formBlock = viewModel.prepareFormBlock()
        if (formBlock == null) {
            toast(R.string.error_message_form_block_create, isLong = true)
            return
        }
        closeKeyboard()
        // Both values are set before navigating, so the next step can read them from the shared
        // model.
        punchListViewModel.formBlock = formBlock
        punchListViewModel.formValueIndices = viewModel.newFormValueIndexes
        val settings = punchListViewModel.punchListSettings
        // The first enabled step is chosen, in the order assignees, tags, title, and with none
        // enabled the task is created at once. For example, tags and title on with assignees off
        // goes to the tag screen.
        when {
            settings.assignees.showAssignees -> findNavController().safeNavigate(R.id.punchListFormFragment, R.id.assignmentFragment)
            settings.tags.showTags -> findNavController().safeNavigate(R.id.punchListFormFragment, R.id.punchListTagFragment)
            settings.title.showTitle -> findNavController().safeNavigate(R.id.punchListFormFragment, R.id.titleFragment)
            else -> (activity as? PunchListActivity)?.createTaskWithDetails()
        }
    }

    /**
     * Each modal is added rather than replacing the previous one and is put on the child back
     * stack, so back or popBackStack removes only the top modal. fragmentContainer is made visible
     * only for modals placed in it.
     */
    private fun showModal(fragment: Fragment, tag: String, container: Int = R.id.fragmentContainer) {
        if (container == R.id.fragmentContainer) binding.fragmentContainer.setVisible(true)
        childFragmentManager.beginTransaction().apply {
            addToBackStack(null)
            add(container, fragment, tag)
            commit()
        }
    }

    /**
     * Plain value edits go straight to the view model by index; every other callback closes the
     * keyboard first.
     */
    private fun setupAdapterListeners() {
        formContentAdapter.onNumberFieldChanged = { index, value -> viewModel.setNumberFieldAt(index, value) }
        formContentAdapter.onTextFieldChanged = { index, value -> viewModel.setTextFieldAt(index, value) }
        formContentAdapter.onRadioChipCloseButtonClicked = { position ->
            closeKeyboard()
            viewModel.removeRadioFieldValueAt(position)
        }
        formContentAdapter.onCheckChipCloseButtonClicked = { position, values ->
            closeKeyboard()
            viewModel.setCheckBoxFieldAt(position, values)
        }
        formContentAdapter.onCheckCheckChanged = { index, checkId ->
            closeKeyboard()
            viewModel.setCheckBoxFieldAt(index, checkId)
        }
        formContentAdapter.onRadioCheckChanged = { index, radioId ->
            closeKeyboard()
            viewModel.setRadioFieldAt(index, radioId)
        }
        // The choice modal writes to the position captured in this closure, not to
        // currentItemPosition. A CHECK choice stores the ids of all chosen items, and any other
        // type stores selectedIndex.
        formContentAdapter.onSelectorClicked = { position, field, choiceType ->
            closeKeyboard()
            val formChoiceFragment = FormChoiceFragment.newInstance(field, choiceType)
            formChoiceFragment.onSelectChanged = { choices, selectedIndex ->
                if (choiceType == FormChoiceViewModel.ChoiceType.CHECK) {
                    viewModel.setCheckBoxFieldAt(position, ArrayList(choices.map { it.id }))
                } else {
                    viewModel.setRadioFieldAt(position, selectedIndex)
                }
                formContentAdapter.notifyItemChanged(position)
            }
            showModal(formChoiceFragment, KEY_FORM_CHOICE_FRAGMENT, R.id.choiceFragmentContainer)
        }
        // With no file the camera opens for this row, an existing file opens in the viewer, and a
        // file missing from disk gives a toast.
        formContentAdapter.onPictureClicked = { position, file: File? ->
            closeKeyboard()
            if (file == null) {
                viewModel.currentItemPosition = position
                showModal(CameraFragment.newInstance(), KEY_CAMERA_FRAGMENT, R.id.choiceFragmentContainer)
            } else if (file.exist()) {
                startActivity(PictureViewer.newIntent(requireContext(), arrayListOf(file), "", 0))
            } else {
                toast(R.string.missing_download_file, isLong = true)
            }
        }
        formContentAdapter.onPictureClearButtonClicked = { position ->
            closeKeyboard()
            viewModel.deletePictureFieldFilesAndNotify(position)
        }
        formContentAdapter.onPictureCaptionChanged = { index, value -> viewModel.setPictureCaptionAt(index, value) }
        formContentAdapter.onSignatureClicked = { position ->
            closeKeyboard()
            Session.currentProject?.guid?.let { projectGuid ->
                viewModel.currentItemPosition = position
                // Nothing opens when Session has no current project; the same guard applies to the
                // editable geolocation picker.
                showModal(SignatureFragment.newInstance(projectGuid, true), KEY_SIGNATURE_FRAGMENT)
            }
        }
        formContentAdapter.onSignatureClearButtonClicked = { position ->
            closeKeyboard()
            viewModel.deleteSignatureFieldFilesAndNotify(position)
        }
        formContentAdapter.onSignatureSignerNameChanged = { index, value -> viewModel.setSignerNameAt(index, value) }
        formContentAdapter.onDefaultSignatureButtonClicked = { index ->
            closeKeyboard()
            viewModel.setDefaultSignatureAt(index)
        }
        formContentAdapter.onAddFileButtonClicked = { position ->
            closeKeyboard()
            viewModel.currentItemPosition = position
            showModal(DocSelectorFragment.newInstance(), KEY_DOC_SELECTOR_FRAGMENT)
        }
        formContentAdapter.onFileButtonClicked = { _, file: BBFile? ->
            closeKeyboard()
            if (file != null && file.fileExists()) FileHelper.viewFile(file, context)
            else toast(R.string.missing_download_file, isLong = true)
        }
        // The caption is cleared before the field's files are deleted and the row is notified.
        formContentAdapter.onFileClearButtonClicked = { position ->
            closeKeyboard()
            viewModel.setFileCaptionAt(position, "")
            viewModel.deleteFileFieldFilesAndNotify(position)
        }
        formContentAdapter.onFileCaptionChanged = { index, value -> viewModel.setFileCaptionAt(index, value) }
        // A field that already has a location, or is not editable, opens GeolocationFragment built
        // from the field alone and leaves currentItemPosition unchanged; only the editable, empty
        // case records the row.
        formContentAdapter.onGeolocationClicked = { position, hasGeolocation, field ->
            closeKeyboard()
            if (hasGeolocation || !field.editable) {
                showModal(GeolocationFragment.newInstance(field, true), KEY_FORM_GEOLOCATION_FRAGMENT, R.id.choiceFragmentContainer)
            } else {
                Session.currentProject?.guid?.let { projectGuid ->
                    viewModel.currentItemPosition = position
                    showModal(GeolocationFragment.newInstance(projectGuid, field), KEY_FORM_GEOLOCATION_FRAGMENT, R.id.choiceFragmentContainer)
                }
            }
        }
        formContentAdapter.onGeolocationClearButtonClicked = { position ->
            closeKeyboard()
            viewModel.setGeolocationCaptionAt(position, "")
            viewModel.deleteGeolocationFieldFilesAndNotify(position)
        }
        // Date and time share one picker fragment and one tag; only the value and the flag passed
        // in differ.
        formContentAdapter.onDateClicked = { position, value, hasDate ->
            closeKeyboard()
            viewModel.currentItemPosition = position
            showModal(DateTimePickerFragment.newInstance(value, hasDate), KEY_DATE_TIME_PICKER_FRAGMENT)
        }
        formContentAdapter.onTimeClicked = { position, value, hasTime ->
            closeKeyboard()
            viewModel.currentItemPosition = position
            showModal(DateTimePickerFragment.newInstance(value, hasTime), KEY_DATE_TIME_PICKER_FRAGMENT)
        }
        formContentAdapter.onDateClearButtonClicked = { position ->
            closeKeyboard()
            viewModel.setDateDateAt(position, null)
        }
        // With no position yet, a selector offers a point on a plan or a general position, and
        // each choice closes the selector and opens a plan list. With a position that has x and y,
        // it is shown in DisplayPositionActivity.
        formContentAdapter.onPositionClicked = { position, hasPosition, field ->
            closeKeyboard()
            if (!hasPosition) {
                viewModel.currentItemPosition = position
                val positionSelectorFragment = PositionSelectorFragment.newInstance(true)
                positionSelectorFragment.onPositionOnPlanClicked = {
                    closeModal()
                    showPlanListFragment(false)
                }
                positionSelectorFragment.onGeneralPositionClicked = {
                    closeModal()
                    showPlanListFragment(true)
                }
                positionSelectorFragment.onCloseButtonClicked = {
                    closeModal()
                    viewModel.currentItemPosition = null
                }
                showModal(positionSelectorFragment, KEY_POSITION_SELECTOR_FRAGMENT)
            } else if (field.x != null && field.y != null) {
                startActivity(DisplayPositionActivity.newIntent(requireContext(), field.zoneId, field.x!!, field.y!!, false))
            }
        }
        formContentAdapter.onPositionClearButtonClicked = { position ->
            closeKeyboard()
            viewModel.setPositionCaptionAt(position, "")
            viewModel.deletePositionFieldFilesAndNotify(position)
        }
        formContentAdapter.onPositionCaptionChanged = { index, value -> viewModel.setPositionCaptionAt(index, value) }
        formContentAdapter.onPlanDrawingClicked = { position, file: File? ->
            closeKeyboard()
            if (file == null) {
                viewModel.currentItemPosition = position
                showPlanDrawingList()
            } else if (file.exist()) {
                startActivity(PictureViewer.newIntent(requireContext(), arrayListOf(file), "", 0))
            } else {
                toast(R.string.missing_download_file, isLong = true)
            }
        }
        formContentAdapter.onPlanDrawingClearButtonClicked = { position ->
            closeKeyboard()
            viewModel.setPlanDrawingCaptionAt(position, "")
            viewModel.deletePlanDrawingFieldFilesAndNotify(position)
        }
        formContentAdapter.onPlanDrawingCaptionChanged = { index, value -> viewModel.setPlanDrawingCaptionAt(index, value) }
        formContentAdapter.onStaticImageClicked = { file ->
            closeKeyboard()
            startActivity(PictureViewer.newIntent(requireContext(), arrayListOf(file), "", 0))
        }
        // Dynamic lists load one level at a time: init loads level 0, and choosing or clearing at
        // a level first updates that level and then calls loadNextLevel with the same level index.
        formContentAdapter.onDynamicListInit = { position ->
            closeKeyboard()
            viewModel.loadNextLevel(position, 0)
        }
        formContentAdapter.onDynamicListItemSelected = { fieldPosition, levelPosition, choicePosition ->
            closeKeyboard()
            viewModel.setLevelValue(fieldPosition, levelPosition, choicePosition)
            viewModel.loadNextLevel(fieldPosition, levelPosition)
        }
        formContentAdapter.onDynamicListClearButtonClicked = { fieldPosition, levelPosition ->
            closeKeyboard()
            viewModel.clearLevel(fieldPosition, levelPosition)
            viewModel.loadNextLevel(fieldPosition, levelPosition)
        }
    }

    /**
     * Folders open inside the same list. A plan whose mid-size file is on disk swaps the list for
     * DrawView, and any other plan gives a toast. Closing the list clears the recorded row.
     */
    private fun showPlanDrawingList() {
        val plansListFragment = PlansListFragment.newInstance(false, Session.currentProject, false)
        plansListFragment.onPlanPickerItemClicked = { item ->
            if (item is BBZone) {
                when {
                    item.isFolder -> {
                        plansListFragment.addFolder(item)
                        plansListFragment.refreshData()
                    }
                    item.midSizeFile?.fileExists() == true -> {
                        // The list is popped before DrawView is added, so backing out of the
                        // drawing does not bring the plan list back.
                        childFragmentManager.popBackStack()
                        showModal(DrawView.newInstance(item), KEY_DRAW_FRAGMENT, R.id.choiceFragmentContainer)
                    }
                    else -> plansListFragment.toast(R.string.missing_download_file, isLong = true)
                }
            }
        }
        plansListFragment.onCloseButtonClicked = {
            childFragmentManager.popBackStack()
            viewModel.currentItemPosition = null
        }
        showModal(plansListFragment, KEY_PLANS_LIST_FRAGMENT, R.id.choiceFragmentContainer)
    }

    /**
     * When showGeneralPosition is false, CreatePositionActivity is started to pick a point, and
     * its result comes back through registerForPositionCreation. When true, a position covering
     * the whole plan is stored without leaving the form. A plan is accepted if either its file or
     * its offline BIM file is on disk.
     */
    private fun showPlanListFragment(showGeneralPosition: Boolean) {
        val plansListFragment = PlansListFragment.newInstance(false, Session.currentProject, false)
        plansListFragment.onPlanPickerItemClicked = { item ->
            if (item is BBZone) {
                if (item.isFolder) {
                    plansListFragment.addFolder(item)
                    plansListFragment.refreshData()
                } else if (item.file?.fileExists() == true || item.offlineBimFile?.fileExists() == true) {
                    childFragmentManager.popBackStack()
                    if (!showGeneralPosition) {
                        registerForPositionCreation.launch(CreatePositionActivity.newIntent(requireContext(), item, null, true))
                    } else {
                        viewModel.currentItemPosition?.let { position ->
                            viewModel.deletePositionFieldFiles(position)
                            // A position at -1.0, -1.0 has no point on the plan. The field is
                            // written only when thumbnail generation succeeds, but
                            // currentItemPosition is cleared either way.
                            viewModel.generatePositionThumbnail(-1.0, -1.0, item) { error, positionBlock ->
                                if (error == null && positionBlock != null) {
                                    viewModel.addPositionAt(position, -1.0, -1.0, item, positionBlock.thumbnail, item.title)
                                }
                                viewModel.currentItemPosition = null
                            }
                        }
                    }
                } else {
                    plansListFragment.toast(R.string.missing_download_file, isLong = true)
                }
            }
        }
        plansListFragment.onCloseButtonClicked = {
            childFragmentManager.popBackStack()
            viewModel.currentItemPosition = null
        }
        showModal(plansListFragment, KEY_PLANS_LIST_FRAGMENT, R.id.choiceFragmentContainer)
    }

    /**
     * Only the first photo is kept; three validated photos store just the first. With an empty
     * list the old files are still deleted and the field is left empty.
     */
    override fun onPhotosValidate(photos: ArrayList<Picture>) {
        viewModel.currentItemPosition?.let { position ->
            childFragmentManager.popBackStack()
            viewModel.deletePictureFieldFiles(position)
            photos.firstOrNull()?.let { viewModel.addPictureAt(position, it) }
            viewModel.currentItemPosition = null
        }
    }

    /**
     * The drawing's original file is duplicated and the copy is stored. currentItemPosition is
     * cleared right after the duplication starts, which is fine because the callback uses the
     * captured position.
     */
    override fun onPhotoEditValidate(pictureBlock: BBDrawableBlock, picture: Picture, replacePhoto: Boolean, blockPosition: Int?) {
        viewModel.currentItemPosition?.let { position ->
            childFragmentManager.popBackStack()
            viewModel.deletePlanDrawingFieldFiles(position)
            pictureBlock.originalFile?.let { originalFile ->
                viewModel.duplicateFile(originalFile) { duplicatedFile ->
                    if (duplicatedFile != null) viewModel.addPlanDrawingAt(position, duplicatedFile, picture)
                    else toast(R.string.error)
                }
            }
            viewModel.currentItemPosition = null
        }
    }

    /**
     * The adapter's default-signature flag is read again before the new signature is added to the
     * row.
     */
    override fun onValidateSignature(picture: Picture) {
        viewModel.currentItemPosition?.let { position ->
            closeModal()
            viewModel.deleteSignatureFieldFiles(position)
            formContentAdapter.hasDefaultSignature = viewModel.userHasDefaultSignature()
            viewModel.addSignatureAt(position, picture)
            viewModel.currentItemPosition = null
        }
    }

    /**
     * On close the row is redrawn only when the default-signature state changed while the modal
     * was open.
     */
    override fun onSignatureFragmentClose() {
        closeModal()
        viewModel.currentItemPosition?.let { position ->
            val hasDefaultSignature = viewModel.userHasDefaultSignature()
            if (formContentAdapter.hasDefaultSignature != hasDefaultSignature) {
                formContentAdapter.hasDefaultSignature = hasDefaultSignature
                formContentAdapter.notifyItemChanged(position)
            }
            viewModel.currentItemPosition = null
        }
    }

    /**
     * Document picker for a file field. A document whose file is on disk is duplicated using the
     * list's last folder, queued for upload and attached to the recorded row. A folder opens
     * inside the same list.
     */
    override fun onSelectedFromBulldozairClick() {
        closeModal()
        val docsListFragment = DocsListFragment.newInstance(false, Session.currentProject, false)
        docsListFragment.onDocPickerItemClicked = { item ->
            when (item) {
                is BBDoc -> {
                    if (item.file?.fileExists() == true) {
                        viewModel.duplicateDocument(docsListFragment.lastFolder as? BBDocFolder, item) { newBBFile, error ->
                            lifecycleScope.launch(Dispatchers.Main) {
                                if (error != null || newBBFile == null) {
                                    docsListFragment.toast(R.string.error, isLong = true)
                                } else {
                                    BulldozairWorkManager.addUploadToQueue(requireContext(), newBBFile)
                                    childFragmentManager.popBackStack()
                                    addFileToCurrentPosition(newBBFile)
                                }
                            }
                        }
                    } else {
                        docsListFragment.toast(R.string.missing_download_file, isLong = true)
                    }
                }
                is BBDocFolder -> {
                    docsListFragment.addFolder(item)
                    docsListFragment.refreshData()
                }
            }
        }
        docsListFragment.onCloseButtonClicked = {
            childFragmentManager.popBackStack()
            viewModel.currentItemPosition = null
        }
        showModal(docsListFragment, KEY_DOCS_LIST_FRAGMENT, R.id.choiceFragmentContainer)
    }

    /**
     * The old geolocation files are deleted first. Then the location, thumbnail guid, address and
     * zone ids are stored at the recorded row.
     */
    override fun onFormGeolocationFragmentSaveButtonClicked(latLng: LatLng, thumbnailGuid: String, address: String, geoJSONZoneIds: List<String>) {
        viewModel.currentItemPosition?.let { position ->
            childFragmentManager.popBackStack()
            viewModel.deleteGeolocationFieldFiles(position)
            viewModel.addGeolocationAt(position, latLng, thumbnailGuid, address, geoJSONZoneIds)
            viewModel.currentItemPosition = null
        }
    }

    /**
     * Closing pops the modal and drops the recorded row without changing the field.
     */
    override fun onFormGeolocationFragmentCloseButtonClicked() {
        childFragmentManager.popBackStack()
        viewModel.currentItemPosition = null
    }
}
