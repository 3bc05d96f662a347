/*
 * Hosts the form screen, which first shows a list of form templates or saved drafts and then edits
 * the chosen form one section at a time through FormViewModel. Arguments written by newInstance
 * are copied into the view model in onCreate, before onViewCreated builds the toolbar, the
 * speed-dial actions, the Compose list and the RecyclerView adapter. Every adapter callback either
 * writes a field value by index into the view model or opens a picker, either as a child fragment
 * or as an activity. Before opening a picker it records the target row in
 * viewModel.currentItemPosition, and the listener method or activity result that receives the
 * value reads and clears that field. formToObserve decides which section is on screen. validate
 * and validateSave report saved blocks to the host through OnFormFragmentListener, which the host
 * activity has to implement.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.camera.CameraFragment
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBDrawableBlock
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.databinding.FragmentFormBinding
import com.ixrovo.bulldozair.getDp
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.exist
import com.ixrovo.bulldozair.helpers.FileHelper
import com.ixrovo.bulldozair.home.fragment.docs.DocsListFragment
import com.ixrovo.bulldozair.home.fragment.plans.PlansListFragment
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.speeddial.SpeedDialActionItem
import com.ixrovo.bulldozair.timeline.fragment.DocSelectorFragment
import com.ixrovo.bulldozair.timeline.fragment.PositionSelectorFragment
import com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet.FormChoiceFragment
import com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet.FormChoiceViewModel
import com.ixrovo.bulldozair.timeline.fragment.form.datetime.DateTimePickerFragment
import com.ixrovo.bulldozair.timeline.fragment.form.field.FileField
import com.ixrovo.bulldozair.timeline.fragment.form.field.NumberField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PictureField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PlanDrawingField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PositionField
import com.ixrovo.bulldozair.timeline.fragment.form.field.SignatureField
import com.ixrovo.bulldozair.timeline.fragment.form.field.TextField
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment
import com.ixrovo.bulldozair.timeline.fragment.signature.SignatureFragment
import com.ixrovo.bulldozair.timeline.pictureViewer.PictureViewer
import com.ixrovo.bulldozair.timeline.plan.CreatePositionActivity
import com.ixrovo.bulldozair.timeline.plan.DisplayPositionActivity
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.view.drawView.DrawView
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import java.sql.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the listener interfaces of the camera, signature, document selector, geolocation,
 * date-time and drawing screens it opens. This lets those child fragments hand their results back
 * here, and those results are applied to whichever row currentItemPosition names.
 */
@AndroidEntryPoint
class FormFragment : Hilt_FormFragment(), CameraFragment.OnCameraFragmentListener, SignatureFragment.SignatureFragmentListener,
        DocSelectorFragment.OnDocSelectorFragmentListener, GeolocationFragment.FormGeolocationFragmentListener,
        DateTimePickerFragment.OnDateTimePickerFragmentListener, LocationSource.OnLocationChangedListener,
        DrawView.OnDrawFragmentListener {

    /**
     * Scoped to this fragment. Holds the note, the selected template, the section index and
     * currentItemPosition, which every picker result reads.
     */
    public override val viewModel: FormViewModel by viewModels()
    /**
     * Set in onAttach from the host context and cleared in onDetach. Every use goes through ?., so
     * a callback that arrives after detach reaches no host.
     */
    private var listener: OnFormFragmentListener? = null

    /**
     * Registered while the fragment is constructed, as activity result launchers must be
     * registered before the fragment starts. It receives the Uri of the picked content, and a null
     * Uri means the user left the picker without choosing.
     */
    override val registerForDocumentChooser: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                uri.let {
                    // A Uri that FileHelper cannot turn into a BBFile, or one whose size is 0, is
                    // rejected with a toast and nothing is attached.
                    val bbFile = FileHelper.getBBFileFromUri(context, uri)
                    if (bbFile == null || bbFile.getSize() == 0L) {
                        this.toast(R.string.file_type_not_recognized)
                    } else {
                        // The note's project guid is set before the file is persisted, so the
                        // stored file belongs to the same project as the form.
                        bbFile.projectId = viewModel.note.project.guid
                        viewModel.addBBFile(bbFile) { error ->
                            if (error == null) {
                                // The upload is queued and the row updated only after addBBFile
                                // reports no error. On an error the user sees a toast and the
                                // field stays as it was.
                                BulldozairWorkManager.addUploadToQueue(requireContext(), bbFile)
                                addFileToCurrentPosition(bbFile)
                            } else {
                                this.toast(R.string.error)
                            }
                        }
                    }
                }
            }
        }

    /**
     * Receives the result of CreatePositionActivity, which showPlanListFragment launches for a
     * position on a plan. The result is applied only with RESULT_OK, a zone and a title. A missing
     * coordinate reads as 0.0. If the zone or title is missing, currentItemPosition stays set.
     */
    override val registerForPositionCreation: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                intent?.let {
                    val x = intent.getDoubleExtra("KEY_X", 0.0)
                    val y = intent.getDoubleExtra("KEY_Y", 0.0)
                    val zone = IntentCompat.getSerializableExtra(it, "KEY_ZONE_ID", BBZone::class.java)
                    zone?.let { bbZone ->
                        val thumbnail = IntentCompat.getSerializableExtra(it, "KEY_THUMBNAIL_FILE_ID", BBFile::class.java)
                        val title = intent.getStringExtra("KEY_ZONE_TITLE")

                        title?.let { bbTitle ->
                            viewModel.currentItemPosition?.let { position ->
                                viewModel.deletePositionFieldFiles(position)
                                viewModel.addPositionAt(position, x, y, bbZone, thumbnail, bbTitle)
                                viewModel.currentItemPosition = null
                            }
                        }
                    }
                }
            }
    }

    /**
     * Only a denied ACCESS_COARSE_LOCATION stops the flow; the labelled return skips both
     * enableLocation and the toast. For example, the result {FINE_LOCATION=false,
     * COARSE_LOCATION=true} still enables location, and so does a result map that has no COARSE
     * entry.
     */
    override val requestPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        permissions.entries.forEach { permission ->
            if (permission.key == Manifest.permission.ACCESS_COARSE_LOCATION && !permission.value) {
                handleLocationDenied()
                return@registerForActivityResult
            }
        }
        enableLocation()
        toast(getString(R.string.activity_geolocation_message_permission_granted), isLong = true)
    }

    /*
     region Override Functions
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing note throws at once, because every later step reads viewModel.note and its
        // project.
        viewModel.note = (requireArguments().getSerializable(ARG_NOTE) as BBNote?) ?: throw Exception("Note is required")
        viewModel.listDrafts = requireArguments().getBoolean(ARG_LIST_DRAFTS)
        viewModel.formBlock = (requireArguments().getSerializable(ARG_FORM_BLOCK) as? BBFormBlock)
        viewModel.isReadOnly = requireArguments().getBoolean(ARG_IS_READ_ONLY)
        viewModel.formFlow = requireArguments().getBoolean(ARG_FORM_FLOW)
        // Coordinates, the IFC object id and the zone are copied only when their key exists.
        // newInstance writes a key only for a non-null value, so an absent key leaves the view
        // model's own value in place.
        if (requireArguments().containsKey(ARG_X)) viewModel.x = requireArguments().getDouble(ARG_X)
        if (requireArguments().containsKey(ARG_Y)) viewModel.y = requireArguments().getDouble(ARG_Y)
        if (requireArguments().containsKey(ARG_Z)) viewModel.z = requireArguments().getDouble(ARG_Z)
        if (requireArguments().containsKey(ARG_IFC_OBJECT_ID)) viewModel.ifcObjectId = requireArguments().getString(ARG_IFC_OBJECT_ID)
        if (requireArguments().containsKey(ARG_ZONE)) viewModel.zone = (requireArguments().getSerializable(ARG_ZONE) as? BBZone)

        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept in a field that the callbacks, validate and onBackPressed all use,
        // so these must run only while the view exists.
        binding = FragmentFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The page-view event is tracked on Dispatchers.IO so the analytics call stays off the
        // main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            Analytics.getInstance(requireContext()).track(context, EventType.PAGEVIEW, getString(R.string.ga_sv_form))
        }

        binding.toolbar.title = getString(R.string.form)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp)
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // The edit menu is offered only for a saved block that was opened read-only and that
        // canEditOrDeleteBlock allows the user to change.
        viewModel.formBlock?.let {
            if (viewModel.canEditOrDeleteBlock(it) && viewModel.isReadOnly) {
                binding.toolbar.inflateMenu(R.menu.menu_form)
                binding.toolbar.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.editForm -> {
                            // Writing false back into the arguments makes onCreate of a recreated
                            // fragment start in edit mode rather than read-only. All rows are then
                            // rebound with the new flag, and the menu is cleared so Edit can be
                            // used only once.
                            requireArguments().putBoolean(ARG_IS_READ_ONLY, false)
                            viewModel.isReadOnly = false
                            formContentAdapter.isReadOnly = false
                            binding.formFAB.setVisible(true)
                            formContentAdapter.notifyItemRangeChanged(0, formContentAdapter.itemCount)
                            binding.toolbar.menu.clear()
                            true
                        }
                        else -> false
                    }
                }
            }
        }

        // Save as draft is offered only when the form is new. An existing block opened here gets
        // only the save action.
        if (viewModel.formBlock == null) {
            binding.formFAB.addActionItem(
                SpeedDialActionItem.Builder(R.id.formSaveAsDraft, R.drawable.ic_baseline_save_24)
                    .setTheme(R.style.SpeedDialTheme)
                    .setFabImageTintColor(ContextCompat.getColor(requireContext(), R.color.dark_gray))
                    .setLabel(R.string.form_save_as_draft)
                    .create()
            )

            // Lets the draft label wrap onto a second line instead of being cut after one.
            binding.formFAB.findViewById<AppCompatTextView>(R.id.sd_label)?.maxLines = 2
        }

        binding.formFAB.addActionItem(
            SpeedDialActionItem.Builder(R.id.formValidate, R.drawable.ic_baseline_save_24)
                .setTheme(R.style.SpeedDialTheme)
                .setFabImageTintColor(ContextCompat.getColor(requireContext(), R.color.dark_gray))
                .setLabel(R.string.history_action_save)
                .create()
        )

        // Both actions go through validate; passing true for a draft lets an incomplete form be
        // saved.
        binding.formFAB.setOnActionSelectedListener { actionItem ->
            when (actionItem.id) {
                R.id.formSaveAsDraft -> validate(true)
                R.id.formValidate -> validate(false)
            }
            false
        }

        // The template or draft list is fetched only in edit mode, and listDrafts picks which one.
        // viewModel.init runs in every mode.
        if (!viewModel.isReadOnly) {
            if (viewModel.listDrafts) {
                viewModel.getFormBlocks()
            } else {
                viewModel.getFormTemplates()
            }
        }
        viewModel.init()
        // In read-only mode nothing is composed here, so only the RecyclerView shows the loaded
        // block.
        binding.formsList.setContent {
            if (!viewModel.isReadOnly) {
                if (!viewModel.listDrafts) {
                    // Changing the sort order fetches the templates again. Picking a template
                    // records it, sets the toolbar title, stamps the creation time, and builds its
                    // sections off the main thread with PrepareFormSection.
                    FormList(
                        searchText = viewModel.searchText,
                        onSearchTextChange = { viewModel.setSearchText(it) },
                        onSearch = { this.closeKeyboard() },
                        showSorting = !viewModel.listDrafts,
                        sorting = viewModel.formTemplateSort.ordinal,
                        isLoading = viewModel.loading,
                        onSortingSelected = {
                            viewModel.setFormTemplateSort(it)
                            viewModel.getFormTemplates()
                        },
                        templates = viewModel.formTemplates,
                        onTemplateClick = { formTemplate ->
                            this.closeKeyboard()
                            viewModel.currentFormTemplate = formTemplate
                            binding.toolbar.title = formTemplate.title
                            viewModel.newBlockCreationDate = System.currentTimeMillis()
                            formTemplate.fields?.let { fields ->
                                lifecycleScope.launch(Dispatchers.IO) {
                                    // This runs only when the template has fields. A template
                                    // whose fields are null changes the title but leaves the list
                                    // on screen.
                                    PrepareFormSection(this@FormFragment, fields).execute()
                                }
                            }
                        },
                        onEmptyStateClick = {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.form_templates_url))))
                        },
                    )
                } else {
                    // Opening a draft and deleting a draft both need the project role first. A
                    // null role shows a generic error. A role whose roleId is lower than
                    // Roles.COLLABORATOR.roleId is refused with a message that names the role.
                    FormDraftList(
                        isLoading = viewModel.loading,
                        drafts = viewModel.formBlocks,
                        onDraftClick = { formBlock ->
                            this.closeKeyboard()
                            viewModel.getProjectRole { role ->
                                if (role == null) {
                                    toast(R.string.error)
                                    return@getProjectRole
                                }
                                if (role.roleId < Roles.COLLABORATOR.roleId) {
                                    toast(getString(R.string.action_error_3, getString(role.roleStringId)))
                                    return@getProjectRole
                                }
                                // The draft opens only if its template still resolves; formBlock
                                // and currentFormTemplate are set together so both describe the
                                // same form.
                                viewModel.getFormTemplate(formBlock.formTemplateId) {
                                    if (it == null) return@getFormTemplate
                                    viewModel.formBlock = formBlock
                                    viewModel.currentFormTemplate = it
                                    binding.toolbar.title = it.title
                                }
                            }
                        },
                        onDraftDelete = { formBlock ->
                            try {
                                // The surrounding try catches an SQLException raised while the
                                // role request starts. The undo action has its own catch, because
                                // it runs later from the Snackbar.
                                viewModel.getProjectRole { role ->
                                    if (role == null) {
                                        toast(R.string.error)
                                        return@getProjectRole
                                    }
                                    if (role.roleId < Roles.COLLABORATOR.roleId) {
                                        toast(getString(R.string.action_error_3, getString(role.roleStringId)))
                                        return@getProjectRole
                                    }
                                    viewModel.getFormTemplate(formBlock.formTemplateId) { formTemplate ->
                                        if (formTemplate == null) return@getFormTemplate
                                        else {
                                            // The host is told about the change only after the
                                            // removal completes. The Snackbar then offers undo
                                            // through restoreFormBlock.
                                            viewModel.removeFormBlock(formBlock) {
                                                listener?.onDraftFormBlockChanged()
                                            }
                                        }
                                        Snackbar.make(binding.root, R.string.form_draft_deleted, Snackbar.LENGTH_LONG)
                                            .setAction(R.string.snackbar_action) {
                                                try {
                                                    viewModel.restoreFormBlock(formBlock)
                                                } catch (e: SQLException) {
                                                    ErrorManager.crash(TAG, e)
                                                }
                                            }
                                            .setActionTextColor(Color.RED)
                                            .show()
                                    }
                                }
                            } catch (e: SQLException) {
                                ErrorManager.crash(TAG, e)
                            }
                        },
                    )
                }
            }
        }

        // Built with the read-only flag and whether the user already has a default signature. Both
        // can change later: the edit menu changes the first, and the signature callbacks refresh
        // the second.
        formContentAdapter = FormContentAdapter(viewModel.isReadOnly, viewModel.userHasDefaultSignature())
        binding.formContentRecyclerView.adapter = formContentAdapter

        // Each emission is the list of sections, and null is ignored. Only the section at
        // currentSectionIndex is submitted, copied into a new ArrayList so the list adapter
        // receives a fresh instance to diff. Example: with 3 sections and index 1 the label reads
        // "2 / 3" and both buttons are enabled; with index 2 Next is disabled.
        viewModel.formToObserve.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            viewModel.hasSections = it.size > 1
            initSwipeIndicators()

            binding.formsList.setVisible(false)
            binding.formContentRecyclerView.setVisible(true)
            formContentAdapter.submitList(ArrayList(it[viewModel.currentSectionIndex]))

            binding.contentNavigation.setVisible(it.size > 1)
            binding.pageTextView.text = "${viewModel.currentSectionIndex + 1} / ${it.size}"
            binding.previousButton.isEnabled = (viewModel.currentSectionIndex > 0)
            binding.nextButton.isEnabled = (viewModel.currentSectionIndex < (it.size - 1))

            // An existing block keeps its own title in the toolbar rather than the template's.
            if (viewModel.formBlock != null) binding.toolbar.title = viewModel.formBlock?.title
            binding.formFAB.setVisible(!viewModel.isReadOnly)

            closeKeyboard()
        }

        // Typed values go to the view model by index within the current section. The adapter's own
        // item is also patched in place, so its stored value matches the screen without a new list
        // being submitted.
        formContentAdapter.onNumberFieldChanged = { index, fieldValue ->
            viewModel.setNumberFieldAt(index, fieldValue)
            val numberField = formContentAdapter.currentList[index]
            if (numberField is NumberField) {
                numberField.value = fieldValue
            }
        }

        formContentAdapter.onTextFieldChanged = { index, fieldValue ->
            viewModel.setTextFieldAt(index, fieldValue)
            val textField = formContentAdapter.currentList[index]
            if (textField is TextField) {
                textField.value = fieldValue
            }
        }

        formContentAdapter.onRadioChipCloseButtonClicked = { position ->
            closeKeyboard()
            viewModel.removeRadioFieldValueAt(position)
        }

        formContentAdapter.onCheckChipCloseButtonClicked = { position, positions ->
            closeKeyboard()
            viewModel.setCheckBoxFieldAt(position, positions)
        }

        // The choice sheet reports both kinds of answer. For CHECK the ids of the checked items
        // are stored; for any other type the radio value is stored. The row is then rebound.
        formContentAdapter.onSelectorClicked = { position, entries, choiceType ->
            closeKeyboard()

            val formChoiceFragment = FormChoiceFragment.newInstance(entries, choiceType)
            formChoiceFragment.onSelectChanged = { checkBoxes, radio ->
                if (choiceType == FormChoiceViewModel.ChoiceType.CHECK) {
                    viewModel.setCheckBoxFieldAt(position, ArrayList(checkBoxes.map { item -> item.id }))
                } else {
                    viewModel.setRadioFieldAt(position, radio)
                }
                formContentAdapter.notifyItemChanged(position)
            }

            childFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_in_down, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_down)
                addToBackStack(null)
                // onBackPressed looks for this tag, so changing it here would leave an open sheet
                // undetected there.
                add(R.id.choiceFragmentContainer, formChoiceFragment, "KEY_FORM_CHOICE_FRAGMENT")
                commit()
            }
        }

        formContentAdapter.onCheckCheckChanged = { index, positions ->
            closeKeyboard()
            viewModel.setCheckBoxFieldAt(index, positions)
        }

        formContentAdapter.onRadioCheckChanged = { index, checkedPos ->
            closeKeyboard()
            viewModel.setRadioFieldAt(index, checkedPos)
        }

        // An empty picture field opens the camera in result mode and records the row for
        // onPhotosValidate. A file that exists on the device opens in the viewer. Otherwise the
        // user is told the file is not downloaded.
        formContentAdapter.onPictureClicked = { position, file ->
            closeKeyboard()
            if (file == null) {
                viewModel.currentItemPosition = position
                val cameraFragment = CameraFragment.newInstance(viewModel.note, needResult = true)
                childFragmentManager.beginTransaction().apply {
                    addToBackStack(null)
                    add(R.id.choiceFragmentContainer, cameraFragment, "KEY_CAMERA_FRAGMENT")
                    commit()
                }
            } else if (file.exist()) {
                startActivity(PictureViewer.newIntent(requireContext(), arrayListOf(file), "", 0))
            } else {
                toast(R.string.missing_download_file, isLong = true)
            }
        }

        // The row is recorded before the project guid is checked, so with a null guid no screen
        // opens but currentItemPosition stays set.
        formContentAdapter.onSignatureClicked = { position ->
            closeKeyboard()
            viewModel.currentItemPosition = position
            val projectId = viewModel.note.project.guid
            projectId?.let {
                val signatureFragment = SignatureFragment.newInstance(projectId, fromForms = true)
                // fragmentContainer hosts overlay children and has to be made visible before
                // adding one. Tapping its background calls closeModal.
                binding.fragmentContainer.setVisible(true)
                childFragmentManager.beginTransaction().apply {
                    addToBackStack(null)
                    add(R.id.fragmentContainer, signatureFragment, "KEY_SIGNATURE_FRAGMENT")
                    commit()
                }
            }
        }

        formContentAdapter.onPictureClearButtonClicked = { position ->
            closeKeyboard()
            viewModel.deletePictureFieldFilesAndNotify(position)
        }

        formContentAdapter.onSignatureClearButtonClicked = { position ->
            closeKeyboard()
            viewModel.deleteSignatureFieldFilesAndNotify(position)
        }

        formContentAdapter.onPictureCaptionChanged = { index, fieldValue ->
            viewModel.setPictureCaptionAt(index, fieldValue)
            val pictureField = formContentAdapter.currentList[index]
            if (pictureField is PictureField) {
                pictureField.caption = fieldValue
            }
        }

        formContentAdapter.onSignatureSignerNameChanged = { index, fieldValue ->
            viewModel.setSignerNameAt(index, fieldValue)
            val signatureField = formContentAdapter.currentList[index]
            if (signatureField is SignatureField) {
                signatureField.signerName = fieldValue
            }
        }

        formContentAdapter.onDefaultSignatureButtonClicked = { index ->
            closeKeyboard()
            viewModel.setDefaultSignatureAt(index)
        }

        // Records the row and opens the document selector. Documents chosen inside the app come
        // back through onSelectedFromBulldozairClick.
        formContentAdapter.onAddFileButtonClicked = { position ->
            closeKeyboard()
            viewModel.currentItemPosition = position
            binding.fragmentContainer.setVisible(true)
            childFragmentManager.beginTransaction().apply {
                addToBackStack(null)
                add(R.id.fragmentContainer, DocSelectorFragment.newInstance(), "KEY_DOC_SELECTOR_FRAGMENT")
                commit()
            }
        }

        formContentAdapter.onFileButtonClicked = { _, file ->
            closeKeyboard()
            if (file != null && file.fileExists()) FileHelper.viewFile(file, context)
            else toast(R.string.missing_download_file, isLong = true)
        }

        // The caption is cleared in both the view model and the adapter item before the field's
        // files are deleted, so the row does not show the old caption when it is rebound.
        formContentAdapter.onFileClearButtonClicked = { position ->
            closeKeyboard()
            viewModel.setFileCaptionAt(position, "")
            val fileField = formContentAdapter.currentList[position]
            if (fileField is FileField) {
                fileField.caption = ""
            }
            viewModel.deleteFileFieldFilesAndNotify(position)
        }

        formContentAdapter.onFileCaptionChanged = { index, fieldValue ->
            viewModel.setFileCaptionAt(index, fieldValue)
            val fileField = formContentAdapter.currentList[index]
            if (fileField is FileField) {
                fileField.caption = fieldValue
            }
        }

        // A field that already has a location, or one that is not editable, opens the geolocation
        // screen in view mode without recording a row. Otherwise the row is recorded, and the
        // picker opens only when the project guid is non-null.
        formContentAdapter.onGeolocationClicked = { position, hasGeolocation, fieldValue ->
            closeKeyboard()
            if (hasGeolocation || !fieldValue.editable) {
                childFragmentManager.beginTransaction().apply {
                    addToBackStack(null)
                    add(R.id.choiceFragmentContainer, GeolocationFragment.newInstance(fieldValue, true), "KEY_FORM_GEOLOCATION_FRAGMENT")
                    commit()
                }
            } else {
                viewModel.currentItemPosition = position
                val projectId = viewModel.note.project.guid
                projectId?.let {
                    childFragmentManager.beginTransaction().apply {
                        addToBackStack(null)
                        add(R.id.choiceFragmentContainer, GeolocationFragment.newInstance(projectId, fieldValue), "KEY_FORM_GEOLOCATION_FRAGMENT")
                        commit()
                    }
                }
            }
        }

        formContentAdapter.onGeolocationClearButtonClicked = { position ->
            closeKeyboard()
            viewModel.setGeolocationCaptionAt(position, "")
            viewModel.deleteGeolocationFieldFilesAndNotify(position)
        }

        // Date and time both use the same picker and the same tag. The picked value returns
        // through this fragment's OnDateTimePickerFragmentListener methods, applied to the
        // recorded row.
        formContentAdapter.onDateClicked = { position, dateValue, hasDate ->
            closeKeyboard()
            viewModel.currentItemPosition = position
            binding.fragmentContainer.setVisible(true)

            childFragmentManager.beginTransaction().apply {
                addToBackStack(null)
                add(R.id.fragmentContainer, DateTimePickerFragment.newInstance(dateValue, hasDate), "KEY_DATE_TIME_PICKER_FRAGMENT")
                commit()
            }
        }

        formContentAdapter.onTimeClicked = { position, timeValue, hasTime ->
            closeKeyboard()
            viewModel.currentItemPosition = position
            binding.fragmentContainer.setVisible(true)

            childFragmentManager.beginTransaction().apply {
                addToBackStack(null)
                add(R.id.fragmentContainer, DateTimePickerFragment.newInstance(timeValue, hasTime), "KEY_DATE_TIME_PICKER_FRAGMENT")
                commit()
            }
        }

        formContentAdapter.onDateClearButtonClicked = { position ->
            closeKeyboard()
            viewModel.setDateDateAt(position, null)
        }

        // An empty position field opens a selector. It offers a position on a plan (false) or a
        // general position (true); both close the selector and then open the plan list. Its close
        // button drops the recorded row. A filled field opens DisplayPositionActivity, but only
        // when both x and y are non-null.
        formContentAdapter.onPositionClicked = { position, hasPosition, fieldValue ->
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
                binding.fragmentContainer.setVisible(true)

                childFragmentManager.beginTransaction().apply {
                    addToBackStack(null)
                    add(R.id.fragmentContainer, positionSelectorFragment, "KEY_POSITION_SELECTOR_FRAGMENT")
                    commit()
                }
            } else {
                if (fieldValue.x != null && fieldValue.y != null) {
                    startActivity(DisplayPositionActivity.newIntent(requireContext(), fieldValue.zoneId, fieldValue.x!!, fieldValue.y!!, false))
                }
            }
        }

        formContentAdapter.onPositionClearButtonClicked = { position ->
            closeKeyboard()
            viewModel.setPositionCaptionAt(position, "")
            val positionField = formContentAdapter.currentList[position]
            if (positionField is PositionField) {
                positionField.caption = ""
            }
            viewModel.deletePositionFieldFilesAndNotify(position)
        }

        formContentAdapter.onPositionCaptionChanged = { index, fieldValue ->
            viewModel.setPositionCaptionAt(index, fieldValue)
            val positionField = formContentAdapter.currentList[index]
            if (positionField is PositionField) {
                positionField.caption = fieldValue
            }
        }

        // Picking a folder opens that folder in the list. Picking a plan whose mid-size image
        // exists locally pops the plan list and opens DrawView, whose result arrives in
        // onPhotoEditValidate. Any other plan shows the missing-file toast from the list.
        formContentAdapter.onPlanDrawingClicked = { position, file ->
            closeKeyboard()
            if (file == null) {
                viewModel.currentItemPosition = position
                val plansListFragment = PlansListFragment.newInstance(
                        isHasSort = false, project = viewModel.note.project, isTab = false)
                plansListFragment.onPlanPickerItemClicked = { item ->
                    when (item) {
                        is BBZone -> {
                            when {
                                item.isFolder -> {
                                    plansListFragment.addFolder(item)
                                    plansListFragment.refreshData()
                                }
                                item.midSizeFile != null && item.midSizeFile.fileExists() -> {
                                    childFragmentManager.popBackStack()
                                    val drawFragment = DrawView.newInstance(viewModel.note, item)
                                    childFragmentManager.beginTransaction().apply {
                                        addToBackStack(null)
                                        add(R.id.choiceFragmentContainer, drawFragment, "KEY_DRAW_FRAGMENT")
                                        commit()
                                    }
                                }
                                else -> plansListFragment.toast(R.string.missing_download_file, isLong = true)
                            }
                        }
                    }
                }
                // Closing the list without a choice drops the recorded row, so no later result is
                // applied to it.
                plansListFragment.onCloseButtonClicked = {
                    childFragmentManager.popBackStack()
                    viewModel.currentItemPosition = null
                }

                childFragmentManager.beginTransaction().apply {
                    addToBackStack(null)
                    add(R.id.choiceFragmentContainer, plansListFragment, "KEY_PLANS_LIST_FRAGMENT")
                    commit()
                }
            } else if (file.exist()) {
                startActivity(PictureViewer.newIntent(requireContext(), arrayListOf(file), "", 0))
            } else toast(R.string.missing_download_file, isLong = true)
        }

        formContentAdapter.onPlanDrawingClearButtonClicked = { position ->
            closeKeyboard()
            viewModel.setPlanDrawingCaptionAt(position, "")
            val planDrawingField = formContentAdapter.currentList[position]
            if (planDrawingField is PlanDrawingField) {
                planDrawingField.caption = ""
            }
            viewModel.deletePlanDrawingFieldFilesAndNotify(position)
        }

        formContentAdapter.onPlanDrawingCaptionChanged = { index, fieldValue ->
            viewModel.setPlanDrawingCaptionAt(index, fieldValue)
            val planDrawingField = formContentAdapter.currentList[index]
            if (planDrawingField is PlanDrawingField) {
                planDrawingField.caption = fieldValue
            }
        }

        formContentAdapter.onStaticImageClicked = { file ->
            closeKeyboard()
            startActivity(PictureViewer.newIntent(requireContext(), arrayListOf(file), "", 0))
        }

        // Dynamic lists load one level at a time. Init loads level 0, choosing an item stores it
        // and loads the level after it, and clearing a level loads it again from the view model.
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

        // Section navigation only changes the view model. The formToObserve observer then submits
        // the new section and updates the buttons.
        binding.nextButton.setOnClickListener {
            viewModel.nextSection()
        }

        binding.previousButton.setOnClickListener {
            viewModel.previousSection()
        }

        // The view model calls these hooks. Meeting a non-editable geolocation field asks for
        // location permission, and a refreshed value rebinds just that row.
        viewModel.onHasNonEditableGeolocationField = {
            askForLocationPermission()
        }

        viewModel.refreshNonEditableGeolocationField = { position ->
            formContentAdapter.notifyItemChanged(position)
        }

        // Keeps the form list above the keyboard while it animates
        ViewCompat.setWindowInsetsAnimationCallback(
            binding.root,
            object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
                override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
                    val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                    binding.formContentRecyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // The bottom margin follows the keyboard inset minus 96.getDp() while the
                        // keyboard is up. Example: an inset of 900 with 96.getDp() giving 288
                        // yields a margin of 612. An inset of 0 sets the margin back to 0.
                        setMargins(0, 0, 0, if (keyboardInsets.bottom > 0) keyboardInsets.bottom - 96.getDp() else keyboardInsets.bottom)
                    }
                    return insets
                }
            }
        )

        setupSwipeIndicators()
        // Tapping the overlay backdrop closes the open child screen, as back would.
        binding.fragmentContainer.setOnClickListener {
            closeModal()
        }
    }

    override fun onPause() {
        // The keyboard is closed before pausing so it does not stay open over another screen.
        Utils.closeKeyboard(requireContext(), binding.root)
        super.onPause()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnFormFragmentListener; any other host fails at attach
        // time rather than later on save.
        if (context is OnFormFragmentListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFormFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun validate(draft: Boolean) {
        // Nothing happens until a form is loaded. validateForm returns whether the form is valid,
        // plus the section and field of a failing entry.
        if (viewModel.formToObserve.value != null) {
            val (isValid, indexSection, indexField) = viewModel.validateForm()
            if (isValid || draft) {
                if (viewModel.edited) {
                    // A new form, or a block whose latestFromServer is 0L, is saved without
                    // asking. Any other edited block first asks whether to overwrite the stored
                    // version.
                    if (viewModel.formBlock == null || viewModel.formBlock?.latestFromServer == 0L) {
                        validateSave(draft, this, isValid)
                        return
                    }
                    val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
                    dialogBuilder.setTitle(getString(R.string.form_overwrite_modal_title))
                    dialogBuilder.setMessage(getString(R.string.form_overwrite_modal_message))
                    dialogBuilder.setCancelable(false)

                    dialogBuilder.setPositiveButton(getString(R.string.history_action_save)) { dialog, id ->
                        dialog.cancel()
                        validateSave(draft, this, isValid)
                    }
                    // Cancel leaves through onBackPressed without saving, which may show the leave
                    // dialog.
                    dialogBuilder.setNegativeButton(getString(R.string.cancel)) { dialog, id ->
                        dialog.cancel()
                        onBackPressed()
                    }
                    dialogBuilder.setNeutralButton(getString(R.string.discard_changes)) { dialog, id ->
                        dialog.cancel()
                        viewModel.formBlock = viewModel.formBlock
                    }
                    val dialog = dialogBuilder.create()
                    dialog.show()
                    return
                }
                // A form with no edits is saved directly, with no overwrite prompt.
                validateSave(draft, this, isValid)
            } else if (indexSection != null) {
                // For an invalid form that is not a draft, the view jumps to the failing section
                // and turns on validation display. After 700 ms it scrolls to the failing field
                // and rebinds all rows, giving the refreshed section time to be submitted first. A
                // null field index switches only the section.
                viewModel.currentSectionIndex = indexSection
                formContentAdapter.validate = true
                viewModel.refreshContent()
                binding.formContentRecyclerView.postDelayed({
                    indexField?.let {
                        binding.formContentRecyclerView.scrollToPosition(indexField.toInt())
                        formContentAdapter.notifyDataSetChanged()
                    }
                }, 700)
            }
        }
    }

    /**
     * There are three outcomes. A draft opened from the drafts list is updated, any other draft is
     * saved as a new one, and a valid final save stores the block. A non-draft save of an invalid
     * form does nothing here, because validate never calls it that way.
     */
    private fun validateSave(draft: Boolean, fragment: FormFragment, isValid: Boolean) {
        if (draft) {
            if (fragment.viewModel.listDrafts) {
                fragment.viewModel.updateDraft {
                    if (it != null) {
                        // A null result from updateDraft means the update failed, so the host is
                        // not told.
                        fragment.listener?.onValidateFormSuccess(it, fragment.viewModel.formFlow)
                    } else {
                        fragment.toast(getString(R.string.error_message_draft_form_block_update))
                    }
                }
            } else {
                fragment.viewModel.saveNewDraft { formBlock, error ->
                    if (error != null || formBlock == null) {
                        fragment.toast(R.string.error_message_form_block_create, isLong = true)
                    } else {
                        fragment.listener?.onValidateFormSuccess(formBlock, fragment.viewModel.formFlow)
                    }
                }
            }
        } else if (isValid) {
            fragment.viewModel.saveFormBlock {
                if (it == null) {
                    fragment.toast(getString(R.string.error), isLong = true)
                } else {
                    // loadFormBlock runs on IO, and the host is told at once without waiting for
                    // it to finish.
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        fragment.viewModel.loadFormBlock(it)
                    }
                    fragment.listener?.onValidateFormSuccess(it, fragment.viewModel.formFlow)
                    Utils.closeKeyboard(fragment.requireContext(), fragment.binding.root)
                }
            }
        }
    }

    /**
     * Handles back presses for the whole form and always returns true. An open camera gets the
     * first chance to consume the press; otherwise the pending field target is cleared, so a
     * picker result that arrives afterwards is dropped. Any other open child screen is closed through
     * closeModal. With no template selected, the host is told the form closed. An editable loaded
     * form asks before discarding, unless showDialogOnBackPressed is false; in that case it resets
     * once and then re-arms the dialog.
     */
    fun onBackPressed(): Boolean {
        val cameraFragment = childFragmentManager.findFragmentByTag("KEY_CAMERA_FRAGMENT") as? CameraFragment
        // An open camera may consume back itself, for example to leave its own preview, before any
        // row is dropped.
        if (cameraFragment != null && cameraFragment.onBackPressed()) return true
        viewModel.currentItemPosition = null

        val formChoiceFragment = childFragmentManager.findFragmentByTag("KEY_FORM_CHOICE_FRAGMENT") as? FormChoiceFragment
        val signatureFragment = childFragmentManager.findFragmentByTag("KEY_SIGNATURE_FRAGMENT") as? SignatureFragment
        val docSelectorFragment = childFragmentManager.findFragmentByTag("KEY_DOC_SELECTOR_FRAGMENT") as? DocSelectorFragment
        val docsListFragment = childFragmentManager.findFragmentByTag("KEY_DOCS_LIST_FRAGMENT") as? DocsListFragment
        val formGeolocationFragment = childFragmentManager.findFragmentByTag("KEY_FORM_GEOLOCATION_FRAGMENT") as? GeolocationFragment
        val plansListFragment = childFragmentManager.findFragmentByTag("KEY_PLANS_LIST_FRAGMENT") as? PlansListFragment
        val dateTimePickerFragment = childFragmentManager.findFragmentByTag("KEY_DATE_TIME_PICKER_FRAGMENT") as? DateTimePickerFragment
        val positionSelectorFragment = childFragmentManager.findFragmentByTag("KEY_POSITION_SELECTOR_FRAGMENT") as? PositionSelectorFragment
        val drawFragment = (childFragmentManager.findFragmentByTag("KEY_DRAW_FRAGMENT") as? DrawView)

        // These tags must match those used when the children were added. A child added under any
        // other tag is not detected, and back would be handled as if no overlay were open.
        if (signatureFragment == null && cameraFragment == null && formChoiceFragment == null && docSelectorFragment == null &&
            docsListFragment == null && formGeolocationFragment == null && plansListFragment == null && dateTimePickerFragment == null &&
            positionSelectorFragment == null && drawFragment == null) {
            if (viewModel.currentFormTemplate == null) {
                listener?.onFormClosed()
                return true
            }
            if (viewModel.formToObserve.value != null && !viewModel.isReadOnly) {
                if (showDialogOnBackPressed) {
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setMessage(getString(R.string.forms_leave))
                    builder.setCancelable(true)

                    builder.setPositiveButton(getString(R.string.yes)) { dialog, id ->
                        dialog.cancel()
                        resetToFormTemplatesList()
                    }

                    builder.setNegativeButton(getString(R.string.no)) { dialog, id ->
                        dialog.cancel()
                    }

                    val alert = builder.create()
                    alert.show()
                } else {
                    resetToFormTemplatesList()
                    // After one reset without the dialog, the flag is set back so later back
                    // presses ask again.
                    showDialogOnBackPressed = true
                }
            } else {
                listener?.onFormClosed()
            }
        } else {
            closeModal()
            return true
        }
        return true
    }

    /**
     * Returns to the template list. It clears the selected template and the validation display,
     * empties the adapter and swaps the visible views. Resetting
     * nonEditableGeolocationFieldNotified lets the next form prompt for location again. formBlock
     * is not cleared here.
     */
    private fun resetToFormTemplatesList() {
        viewModel.currentFormTemplate = null
        binding.toolbar.title = getString(R.string.form)
        formContentAdapter.validate = false
        formContentAdapter.submitList(listOf())
        binding.contentNavigation.setVisible(false)
        binding.formContentRecyclerView.setVisible(false)
        binding.formsList.setVisible(true)
        binding.formFAB.setVisible(false)
        viewModel.nonEditableGeolocationFieldNotified = false
    }

    /**
     * Applies only when a row is pending. The camera is popped and the field's old files removed,
     * and only the first picture in the list is used.
     */
    override fun onPhotosValidate(photos: ArrayList<Picture>) {
        viewModel.currentItemPosition?.let { position ->
            childFragmentManager.popBackStack()
            viewModel.deletePictureFieldFiles(position)
            viewModel.addPictureAt(position, photos[0])
            viewModel.currentItemPosition = null
        }
    }

    /**
     * The deletion and duplication run on IO. The plan's original file is duplicated into the
     * note's project before the drawing is attached. A failed duplication shows a toast on the
     * main thread, and with no original file only the old files are removed. The row is cleared
     * when the coroutine ends.
     */
    override fun onPhotoEditValidate(pictureBlock: BBDrawableBlock, picture: Picture, replacePhoto: Boolean, blockPosition: Int?) {
        viewModel.currentItemPosition?.let { position ->
            childFragmentManager.popBackStack()
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.deletePlanDrawingFieldFiles(position)
                pictureBlock.originalFile?.let { originalFile ->
                    val newBBFile = viewModel.duplicateFile(originalFile, viewModel.note.project)
                    if (newBBFile != null) {
                        viewModel.addPlanDrawingAt(position, newBBFile, picture)
                    } else {
                        withContext(Dispatchers.Main) {
                            toast(R.string.error)
                        }
                    }
                }
                viewModel.currentItemPosition = null
            }
        }
    }

    override fun onValidateSignature(picture: Picture) {
        viewModel.currentItemPosition?.let { position ->
            closeModal()
            viewModel.deleteSignatureFieldFiles(position)
            // The default-signature flag is read again before the new signature is added, because
            // the signature screen may have changed whether a default exists.
            formContentAdapter.hasDefaultSignature = viewModel.userHasDefaultSignature()

            viewModel.addSignatureAt(position, picture)
            viewModel.currentItemPosition = null
        }
    }

    /**
     * Closing the signature screen rebinds the pending row only when the default-signature flag
     * changed, so the default button shows or hides correctly.
     */
    override fun onSignatureFragmentClose() {
        closeModal()
        viewModel.currentItemPosition?.let { position ->
            val hasDefaultSignature: Boolean = viewModel.userHasDefaultSignature()
            if (formContentAdapter.hasDefaultSignature != hasDefaultSignature) {
                formContentAdapter.hasDefaultSignature = viewModel.userHasDefaultSignature()
                formContentAdapter.notifyItemChanged(position)
            }
            viewModel.currentItemPosition = null
        }
    }

    /**
     * Replaces the document selector with the in-app documents list. A document that exists
     * locally is duplicated into the folder last opened, queued for upload and attached to the
     * pending row. A folder opens in the list, and a document not on the device shows the
     * missing-file toast.
     */
    override fun onSelectedFromBulldozairClick() {
        closeModal()

        val docsListFragment = DocsListFragment.newInstance(hasSort = false, project = viewModel.note.project, isTab = false)
        docsListFragment.onDocPickerItemClicked = { item ->
            when (item) {
                is BBDoc -> {
                    if (item.file != null && item.file.fileExists()) {
                        viewModel.duplicateDocument(docsListFragment.lastFolder as? BBDocFolder, item) { newBBFile, error ->
                            if (error != null || newBBFile == null) {
                                docsListFragment.toast(R.string.error, isLong = true)
                            } else {
                                BulldozairWorkManager.addUploadToQueue(requireContext(), newBBFile)
                                childFragmentManager.popBackStack()
                                addFileToCurrentPosition(newBBFile)
                            }
                        }
                    } else docsListFragment.toast(R.string.missing_download_file, isLong = true)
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

        childFragmentManager.beginTransaction().apply {
            addToBackStack(null)
            add(R.id.choiceFragmentContainer, docsListFragment, "KEY_DOCS_LIST_FRAGMENT")
            commit()
        }
    }

    /**
     * Replaces the field's earlier location files with the new point, thumbnail, address and zone
     * ids, then clears the pending row.
     */
    override fun onFormGeolocationFragmentSaveButtonClicked(latLng: LatLng, thumbnailGuid: String, address: String, geoJSONZoneIds: List<String>) {
        viewModel.currentItemPosition?.let { position ->
            childFragmentManager.popBackStack()
            viewModel.deleteGeolocationFieldFiles(position)
            viewModel.addGeolocationAt(position, latLng, thumbnailGuid, address, geoJSONZoneIds)
            viewModel.currentItemPosition = null
        }
    }

    override fun onFormGeolocationFragmentCloseButtonClicked() {
        // Pops the geolocation screen and drops the pending row, so a later save cannot reach it.
        childFragmentManager.popBackStack()
        viewModel.currentItemPosition = null
    }

    /**
     * A plan can be used when its plan file or its offline BIM file exists locally. For a position
     * on a plan, CreatePositionActivity is launched and the row stays pending until
     * registerForPositionCreation receives the result. For a general position, x and y are set to
     * -1.0 and a thumbnail is generated; the row is cleared whether or not that succeeds.
     */
    private fun showPlanListFragment(showGeneralPosition: Boolean) {
        val plansListFragment = PlansListFragment.newInstance(isHasSort = false, project = viewModel.note.project, isTab = false)
        plansListFragment.onPlanPickerItemClicked = { item ->
            when (item) {
                is BBZone -> {
                    if (item.isFolder) {
                        plansListFragment.addFolder(item)
                        plansListFragment.refreshData()
                    } else if (item.file != null && item.file.fileExists() || item.offlineBimFile != null && item.offlineBimFile.fileExists()) {
                        childFragmentManager.popBackStack()

                        if (!showGeneralPosition) {
                            registerForPositionCreation.launch(CreatePositionActivity.newIntent(requireContext(), item, viewModel.note, true))
                        } else {
                            viewModel.currentItemPosition?.let { position ->
                                viewModel.deletePositionFieldFiles(position)
                                viewModel.generatePositionThumbnail(x = -1.0, y = -1.0, zone = item) { error, thumbnail ->
                                    if (error == null && thumbnail != null) {
                                        viewModel.addPositionAt(position, -1.0, -1.0, item, thumbnail.thumbnail, item.title)
                                    }
                                    viewModel.currentItemPosition = null
                                }
                            }
                        }
                    }
                    else plansListFragment.toast(R.string.missing_download_file, isLong = true)
                }
            }
        }
        plansListFragment.onCloseButtonClicked = {
            childFragmentManager.popBackStack()
            viewModel.currentItemPosition = null
        }

        childFragmentManager.beginTransaction().apply {
            addToBackStack(null)
            add(R.id.choiceFragmentContainer, plansListFragment, "KEY_PLANS_LIST_FRAGMENT")
            commit()
        }
    }
    /*
    endregion
     */

    interface OnFormFragmentListener {
        /**
         * Receives the saved or updated block and passes formFlow back unchanged, as onCreate read
         * it.
         */
        fun onValidateFormSuccess(bbFormBlock: BBFormBlock, formFlow: Boolean)
        /**
         * Called when the screen closes without a save: with no template chosen, or when back is
         * pressed while no form is loaded or the form is read-only.
         */
        fun onFormClosed()
        /**
         * Called after a draft is removed from the drafts list, so the host can refresh what it
         * shows.
         */
        fun onDraftFormBlockChanged()
    }

    companion object {
        /**
         * Passed to ErrorManager.crash when deleting or restoring a draft throws an SQLException.
         */
        private val TAG: String by lazy { "FormFragment" }
        private const val ARG_NOTE = "ARG_NOTE"
        private const val ARG_LIST_DRAFTS = "ARG_LIST_DRAFTS"
        private const val ARG_FORM_BLOCK = "ARG_FORM_BLOCK"
        private const val ARG_IS_READ_ONLY = "ARG_IS_READ_ONLY"
        private const val ARG_FORM_FLOW = "ARG_FORM_FLOW"
        private const val ARG_X = "ARG_X"
        private const val ARG_Y = "ARG_Y"
        private const val ARG_Z = "ARG_Z"
        private const val ARG_IFC_OBJECT_ID = "ARG_IFC_OBJECT_ID"
        private const val ARG_ZONE = "ARG_ZONE"

        /**
         * Optional values are written only when non-null, so onCreate can tell a missing value
         * from a zero. Example: x = 0.0 is stored and copied into the view model, while x = null
         * writes no key and the view model keeps its own value.
         */
        fun newInstance(note: BBNote, listDrafts: Boolean, formBlock: BBFormBlock?, isReadOnly: Boolean, formFlow: Boolean,
                        x: Double? = null, y: Double? = null, z: Double? = null, ifcObjectId: String? = null, zone: BBZone? = null): FormFragment {
            return FormFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_NOTE, note)
                    putBoolean(ARG_LIST_DRAFTS, listDrafts)
                    putSerializable(ARG_FORM_BLOCK, formBlock)
                    putBoolean(ARG_IS_READ_ONLY, isReadOnly)
                    putBoolean(ARG_FORM_FLOW, formFlow)
                    x?.let { putDouble(ARG_X, x) }
                    y?.let { putDouble(ARG_Y, y) }
                    z?.let { putDouble(ARG_Z, z) }
                    ifcObjectId?.let { putString(ARG_IFC_OBJECT_ID, ifcObjectId) }
                    zone?.let { putSerializable(ARG_ZONE, zone) }
                }
            }
        }
    }
}
