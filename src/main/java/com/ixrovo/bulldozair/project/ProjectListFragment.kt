/*
 * Shows the project list and, in the same layout, a details panel for creating a project or
 * editing one picked from the list. showProjectDetailsView swaps which of the two is visible.
 * Edits go from the panel's widgets into the BBProject returned by viewModel.getProject().
 * validProjectView and addOrEditProject then save it, along with a new picture file, an owner link
 * and default note statuses. Location comes from the geolocation screen or from address
 * autocomplete, each geocoded to one result. The sync and archive switches keep a
 * shared-preferences list of guids excluded from sync and start a file-deletion service whose
 * result restarts downloads; the host activity must implement OnFragmentProjectListener.
 */
package com.ixrovo.bulldozair.project

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.ProjectCustomProperty
import com.ixrovo.bulldozair.data.link.BBProjectUser
import com.ixrovo.bulldozair.databinding.FragmentProjectListBinding
import com.ixrovo.bulldozair.error.EntityMalformedException
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.geolocation.GeolocationActivity
import com.ixrovo.bulldozair.helpers.AccountHelper
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.permissions.Authorizations
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.project.filter.ProjectFilterViewModel
import com.ixrovo.bulldozair.services.download.DownloadService
import com.ixrovo.bulldozair.services.file.FileDeletionService
import com.ixrovo.bulldozair.services.file.FileDeletionServiceResultReceiver
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.SharedPrefHelper
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.view.ProjectPropertyView
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.sql.SQLException
import java.text.SimpleDateFormat
import java.util.Locale

@AndroidEntryPoint
class ProjectListFragment : Fragment(), ProjectListAdapter.OnListItemClickListener,
    FileDeletionServiceResultReceiver.AppReceiver {

    /**
     * Set in onCreateView. Any member that touches views before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentProjectListBinding
    /**
     * Created in onViewCreated. The selection, select-mode and list getters all delegate to it, so
     * they must not be called before that.
     */
    private lateinit var adapter: ProjectListAdapter
    /**
     * Holds the receiver from the latest startFileDeletionService call. onReceiveResult ignores
     * results while it is null.
     */
    private var fileDeletionServiceResultReceiver: FileDeletionServiceResultReceiver? =
        null

    val viewModel: ProjectListViewModel by viewModels()

    /**
     * The host activity, set in onAttach and cleared in onDetach. Clicks are forwarded to it only
     * while the fragment is attached.
     */
    private var listener: OnFragmentProjectListener? = null

    /**
     * A picture picked in the panel but not yet saved. validProjectView turns it into a bitmap and
     * then resets it to null.
     */
    private var imageUri: Uri? = null


    // Register the launcher and result handler
    private val registerForProjectPhoto = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) {
            // A null uri means the picker was cancelled, so the previous pick and its preview stay
            // as they are.
            uri: Uri? ->
        uri ?: return@registerForActivityResult
        imageUri = uri
        // Only the preview changes here; the image file is written when validProjectView saves.
        binding.projectPhoto.setImageURI(uri)
    }

    // Register the launcher and result handler
    private val registerForGeolocation = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
            // Only an OK result carrying a LatLng extra is used. Any other result leaves the
            // address field and the project untouched.
            res->
        if (res.resultCode == Activity.RESULT_OK) {
            res.data?.getParcelableExtra<LatLng>("KEY_LATLNG")?.let {
                val geocoder = Geocoder(context)
                // Reverse geocoding asks for one match. An IOException is reported and treated as
                // no match, which leaves the address string empty.
                val addresses = try {
                    geocoder.getFromLocation(it.latitude, it.longitude, 1)
                } catch (e: IOException) {
                    ErrorManager.crash(TAG, e)
                    null
                }
                var addressStr = ""
                if (!addresses.isNullOrEmpty()) {
                    val address: Address = addresses.first()
                    if (address.maxAddressLineIndex > 0) {
                        for (i in 0..address.maxAddressLineIndex) {
                            addressStr += address.getAddressLine(i)
                        }
                    } else {
                        addressStr += address.getAddressLine(0)
                    }

                }
                // The field is updated even when no project is selected. The coordinates and
                // address are stored only if getProject returns a project.
                binding.locationEditText.setText(addressStr)
                viewModel.getProject()?.let { project ->
                    project.latitude = it.latitude
                    project.longitude = it.longitude
                    project.address = addressStr

                    // Database and malformed-entity failures are both reported and shown as the
                    // same update-error toast. The field keeps the new address text either way.
                    try {
                        viewModel.updateProject(project)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                        toast(R.string.error_message_project_update, isLong = true)
                    } catch (e: EntityMalformedException) {
                        ErrorManager.crash(TAG, e)
                        toast(R.string.error_message_project_update, isLong = true)
                    }
                }
            }
        }
    }


    /**
     * Called from showProjectDetailsView with true when the details panel is shown and false when
     * the list comes back.
     */
    var onProjectDetailsVisibilityChanged: ((isOnProjectDetailsView: Boolean) -> Unit)? = null

    /**
     * Invoked at the end of onViewCreated, after the list observer is attached and the first
     * refresh has been requested.
     */
    var onProjectListFragmentReady: (() -> Unit)? = null

    /**
     * Reads the binding, so it is valid only after onCreateView.
     */
    fun isOnProjectView(): Boolean = binding.projectView.visibility == View.VISIBLE

    /**
     * Both getters return the adapter's current split between selected and unselected projects, so
     * they need the adapter from onViewCreated.
     */
    val selectedProjects: ArrayList<BBProject>
        get() {
            return adapter.getSelectedProjects()
        }

    val unselectedProjects: ArrayList<BBProject>
        get() {
            return adapter.getUnselectedProjects()
        }


    companion object {

        /**
         * Used as the tag for every ErrorManager report in this class.
         */
        val TAG: String by lazy { "ProjectListFragment" }

        const val CODE_NEW_PROJECT_POSITION = 4321
        const val CODE_CHOOSE_PHOTO_PROJECT = 1234

        fun newInstance(): ProjectListFragment {
            return ProjectListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProjectListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ProjectListAdapter(requireContext(), this)

        // The order of these five labels must match the position-to-phase mapping in
        // onItemSelected and the phase-to-position mapping in onItemEditClick.
        val projectPhaseArray = arrayOf(getString(R.string.project_phase1), getString(R.string.project_phase2), getString(R.string.project_phase3),getString(R.string.project_phase4), getString(R.string.project_phase5))
        val adapterSpinPhases = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, projectPhaseArray)

        binding.spinnerPhases.adapter = adapterSpinPhases

        binding.spinnerPhases.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                pos: Int,
                id: Long
            ) {

                // A selection only changes the in-memory project's phase string. Positions 0 to 4
                // map to study, design, implementation, delivery and done, and nothing happens
                // when no project is set.
                viewModel.getProject()?.let { project ->
                    when (pos) {
                        0 -> {
                            project.phase = "study"
                        }
                        1 -> {
                            project.phase = "design"
                        }
                        2 -> {
                            project.phase = "implementation"
                        }
                        3 -> {
                            project.phase = "delivery"
                        }
                        4 -> {
                            project.phase = "done"
                        }
                        else -> return
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.projectList.adapter = adapter

        // Null emissions are skipped. Each non-null list replaces the adapter contents and sets
        // the fall-down layout animation on the list.
        viewModel.getDataToObserve().observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }
            adapter.setProjectsList(it)
            binding.projectList.layoutAnimation =
                    AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down)
        })

        // This is the initial load; its results arrive through the observer above.
        viewModel.refreshData()

        onProjectListFragmentReady?.invoke()

        // The geolocation screen requires a network. It receives the project guid, or an empty
        // string when no project is selected, such as during creation.
        binding.locateButton.setOnClickListener {
            if (Utils.isNetworkAvailable(context)) {
                val intent = GeolocationActivity.newIntent(requireContext(),
                    viewModel.getProject()?.guid ?: "",
                    true
                );
                registerForGeolocation.launch(intent)
            } else {
                toast(R.string.error_no_connection)
            }
        }

        val adapterAutoCompletion = ArrayAdapter<String>(requireContext(), R.layout.item_list_dropdown_address)
        binding.locationEditText.setAdapter(adapterAutoCompletion)

        binding.locationEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A lookup starts only once the text reaches the field's autocomplete threshold. A
                // null result keeps the previous suggestions; otherwise they are replaced.
                if (binding.locationEditText.enoughToFilter()) {
                    viewModel.getAddressAutoCompleteResults(s.toString()) {
                        if (it == null) {
                            return@getAddressAutoCompleteResults
                        }
                        adapterAutoCompletion.clear()
                        adapterAutoCompletion.addAll(it)
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        });

        // Picking a suggestion forward-geocodes its text to one match. With no project, no match
        // or a geocoder IOException, the project is left unchanged; otherwise its coordinates and
        // the suggestion text are saved.
        binding.locationEditText.setOnItemClickListener { parent, view, position, id ->

            viewModel.getProject()?.let { project ->
                val addressTxt: String = adapterAutoCompletion.getItem(position) as String
                val addresses = try {
                    Geocoder(context).getFromLocationName(addressTxt, 1)
                } catch (e: IOException) {
                    ErrorManager.crash(TAG, e)
                    null
                }
                if (addresses != null) {
                    val address  = addresses.firstOrNull() ?: return@let
                    project.latitude =  address.latitude
                    project.longitude = address.longitude
                    project.address = addressTxt

                    try {
                        viewModel.updateProject(project)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                        toast(R.string.error_message_project_update, isLong = true)
                    } catch (e: EntityMalformedException) {
                        ErrorManager.crash(TAG, e)
                        toast(R.string.error_message_project_update, isLong = true)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Because this throws for any other host, the listener can be null only before attach or
        // after detach.
        if (context is OnFragmentProjectListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Projects whose guid is in the not-to-sync list are refused with a toast instead of being
     * passed to the host.
     */
    override fun onItemClick(position: Int, project: BBProject) {
        val projectsNotToSync : ArrayList<String> =
            SharedPrefHelper.getProjectsNotToSync(context)
        if (projectsNotToSync.contains(project.guid)) {
            toast(R.string.error_project_not_synced, isLong = true)
            return
        }

        if (listener != null) {
            listener!!.onProjectClick(position, project)
        }
    }

    /**
     * Switches to the details panel in edit mode, selects the project by guid and fills the form;
     * custom properties arrive later through a callback. The listeners set below capture this
     * projectEdit instance, so each edit click rebinds them to the new project.
     */
    override fun onItemEditClick(position: Int, project: BBProject) {
        binding.projectList.setVisible(false)
        showProjectDetailsView(true, false)
        viewModel.setProjectGuid(project.guid)

        // getProject is read right after setProjectGuid. If it returns null, the panel stays shown
        // but unfilled and no listener is called.
        val projectEdit = viewModel.getProject() ?: return
        listener?.onProjectEditClick(projectEdit)
        viewModel.getCustomProps(projectEdit) { cProps ->
            cProps ?: return@getCustomProps
            showCustomProps(cProps)
        }


        // The session's current project cannot be archived: its switch is disabled and drawn at
        // half opacity. Any other project, or no current project, keeps the switch enabled and
        // opaque.
        val currentProject = Session.currentProject

        // CURRENT PROJECT CANNOT BE ARCHIVED
        binding.archiveSwitch.isEnabled = (currentProject == null || projectEdit.guid != currentProject.guid)
        binding.archiveSwitch.alpha = if (currentProject != null && projectEdit.guid == currentProject.guid) 0.5f else 1.0f

        // Turning sync on removes the guid from the exclusion list. Turning it off asks for
        // confirmation first. On confirm, downloads stop, the guid is added and saved, and the
        // project's files are deleted; cancel turns the switch back on. The save below runs as
        // soon as the dialog is shown, before any answer.
        binding.syncSwitch.setOnClickListener { _ ->

            val projectsNotToSync: ArrayList<String> = SharedPrefHelper.getProjectsNotToSync(context)
            if (binding.syncSwitch.isChecked) {
                if (projectsNotToSync.contains(projectEdit.guid)) {
                    projectsNotToSync.remove(projectEdit.guid)
                    toast(getString(R.string.the_files_of_this_project), isLong = true)
                }
            } else {
                if (!projectsNotToSync.contains(projectEdit.guid)) {
                    ViewHelper.showConfirmDialog(
                        context,
                        getString(R.string.by_setting_this_project)
                    ) { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Stop the downloads and delete the files associated with this project
                            DownloadService.stopDownloadService(context)
                            projectsNotToSync.add(projectEdit.guid)
                            SharedPrefHelper.setProjectsNotToSync(context, projectsNotToSync)
                            adapter.notifyDataSetChanged()
                            startFileDeletionService(projectEdit.guid)
                        } else {
                            binding.syncSwitch.isChecked = true
                        }
                    }
                }
            }
            SharedPrefHelper.setProjectsNotToSync(context, projectsNotToSync)
            adapter.notifyDataSetChanged()
            Log.d("ProjectListFragment", "to sync project list: " + SharedPrefHelper.getProjectsNotToSync(context).toString())
        }

        // Archiving asks for confirmation, then does the same sync exclusion and file deletion as
        // turning sync off. It then passes the project to deleteEntities and refreshes; cancel
        // unchecks the switch. Unchecking calls restoreEntities without a dialog and leaves the
        // exclusion list unchanged.
        binding.archiveSwitch.setOnClickListener {_ ->

            val projectsNotToSync: ArrayList<String> = SharedPrefHelper.getProjectsNotToSync(context)
            if (binding.archiveSwitch.isChecked) {
                ViewHelper.showConfirmDialog(
                    context,
                    getString(R.string.by_archiving_this_project)
                ) { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Stop the downloads and delete the files associated with this project
                        DownloadService.stopDownloadService(context)
                        projectsNotToSync.add(projectEdit.guid)
                        SharedPrefHelper.setProjectsNotToSync(context, projectsNotToSync)
                        adapter.notifyDataSetChanged()
                        startFileDeletionService(projectEdit.guid)
                        val bbEntities = ArrayList<BBEntity>()
                        bbEntities.add(projectEdit)

                        viewModel.deleteEntities(bbEntities)
                        refresh()
                    } else {
                        binding.archiveSwitch.isChecked = false
                    }
                }
            } else {
                val entities = ArrayList<BBEntity>()
                entities.add(projectEdit)
                viewModel.restoreEntities(entities)
                refresh()
            }
        }

        // The form is filled after the listeners are set. The sync switch is on unless the guid is
        // in the exclusion list.
        val projectsNotToSync: ArrayList<String> = SharedPrefHelper.getProjectsNotToSync(context)
        binding.projectName.setText(projectEdit.title)
        binding.projectDescription.setText(projectEdit.description)
        binding.locationEditText.setText( viewModel.getProject()?.address ?: "")
        if (projectEdit.pictureFile != null) {
            binding.projectPhoto.setImageURI(
                projectEdit.pictureFile.getURI()
            )
        } else {
            binding.projectPhoto.setImageResource(R.color.transparent)
        }
        binding.syncSwitch.isChecked = !projectsNotToSync.contains(projectEdit.guid)
        binding.archiveSwitch.isChecked = projectEdit.isArchived

        // This reverses the spinner mapping. A null phase shows the first entry, and an
        // unrecognised phase leaves the spinner where it was.
        when (projectEdit.phase) {
            "study" -> {
                binding.spinnerPhases.setSelection(0, true)
            }
            "design" -> {
                binding.spinnerPhases.setSelection(1, true)
            }
            "implementation" -> {
                binding.spinnerPhases.setSelection(2, true)
            }
            "delivery" -> {
                binding.spinnerPhases.setSelection(3, true)
            }

            "done" -> {
                binding.spinnerPhases.setSelection(4, true)
            }
            null -> {
                binding.spinnerPhases.setSelection(0, true)
            }
            else -> {
            }
        }

        // A value of 0 means no date is set and shows the placeholder. The pickers below receive
        // null in that case, so they open with no preset date.
        if (projectEdit.startDate != 0L) {
            binding.startDateTxt.text =
                Utils.getLocaleFormattedDateFromEpochTime(projectEdit.startDate, true)
        } else {
            binding.startDateTxt.text =
                getString(R.string.date_placeholder)
        }
        if (projectEdit.endDate != 0L) {
            binding.endDateTxt.text =
                Utils.getLocaleFormattedDateFromEpochTime(projectEdit.endDate, true)
        } else {
            binding.endDateTxt.text =
                getString(R.string.date_placeholder)
        }

        // A chosen date is written only to projectEdit and its label; nothing is written to
        // storage here.
        binding.startDate.setOnClickListener {
            showDatePicker(
                getString(R.string.date_picker_title_select_date),
                if (projectEdit.startDate != 0L) {
                    projectEdit.startDate
                } else {
                    null
                },
                this@ProjectListFragment.childFragmentManager,
                listener =  {
                    projectEdit.startDate = it
                    binding.startDateTxt.text = Utils.getLocaleFormattedDateFromEpochTime(it, true)
                }
            )
        }

        binding.endDate.setOnClickListener {
            showDatePicker(
                getString(R.string.date_picker_title_select_date),
                if (projectEdit.endDate != 0L) {
                  projectEdit.endDate
                } else {
                    null
                },
                this@ProjectListFragment.childFragmentManager,
                listener = {
                    projectEdit.endDate = it
                    binding.endDateTxt.text = Utils.getLocaleFormattedDateFromEpochTime(it, true)
                }
            )
        }

    }

    /**
     * Rebuilds the property rows from scratch so that repeated edit clicks do not stack rows. An
     * empty list hides the section and clears the rows.
     */
    private fun showCustomProps(cProps: List<ProjectCustomProperty>) {
        if (cProps.isNotEmpty()) {
            binding.projectPropertiesContainer.removeAllViews()
            for(property in cProps) {
                val pView = ProjectPropertyView(context)
                val lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                pView.layoutParams = lp
                pView.setKey(property.name)

                property.value?.let {
                    // Date properties are parsed as yyyy-MM-dd and shown as dd/MM/yyyy in the
                    // default locale. A parse failure is reported, and the row is still added
                    // without that value.
                    if (property.type == "date") {
                        try {
                            val formatIn = SimpleDateFormat("yyyy-MM-dd")
                            val formatOut = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                            val date = formatIn.parse(it)
                            pView.setValue(formatOut.format(date))
                        } catch(e: Exception) {
                            ErrorManager.crash(TAG, e)
                        }
                    } else {
                        pView.setValue(it)
                    }
                }
                // When values is also present, it is applied after value on the same row.
                property.values?.let {
                    pView.setValue(it)
                }
                binding.projectPropertiesLayout.setVisible(true)
                binding.projectPropertiesContainer.addView(pView)
            }
        } else {
            binding.projectPropertiesLayout.setVisible(false)
            binding.projectPropertiesContainer.removeAllViews()
        }
    }

    /**
     * Both containers are hidden first, so at most one of create and edit is visible. With
     * isToBeDisplayed false, the list returns and neither container shows. The photo click
     * listener is reassigned on every call; it opens the image picker and closes the keyboard.
     */
    fun showProjectDetailsView(isToBeDisplayed: Boolean, isForCreation: Boolean) {
        binding.projectCreateContainer.setVisible(false)
        binding.projectEditContainer.setVisible(false)
        binding.projectView.setVisible(isToBeDisplayed)
        onProjectDetailsVisibilityChanged?.invoke(isToBeDisplayed)
        binding.projectList.setVisible(!isToBeDisplayed)
        if (isToBeDisplayed) {
            if (isForCreation) {
                binding.projectPhoto.setImageResource(R.color.transparent)
                binding.projectCreateContainer.setVisible(true)
                binding.projectName.setText(R.string.modal_title_new_project)
            } else {
                binding.projectEditContainer.setVisible(true)
            }
        }
        binding.projectPhoto.setOnClickListener {
            registerForProjectPhoto.launch("image/*")
            ViewHelper.closeKeyboard(activity, binding.projectName)
        }
    }

    /**
     * An empty trimmed name aborts with a toast. The custom property rows are written back only
     * when a project is selected.
     */
    fun validProjectView() {
        val localImageUri = imageUri
        var projectName = binding.projectName.text.toString()
        // Trimming with it <= ' ' strips spaces and control characters at both ends; for example,
        // "  Site A\n" becomes "Site A".
        projectName = projectName.trim { it <= ' ' }
        var projectDesc = binding.projectDescription.text.toString()
        projectDesc = projectDesc.trim { it <= ' ' }
        if (projectName == "") {
            toast(R.string.error_project_empty_title)
            return
        }
        // LET'S RETRIEVE THE CUSTOM PROPERTIES
        if (viewModel.getProject() != null) {
            val projectProps =  JsonArray()
            // cnt counts every child, but only ProjectPropertyView rows produce name/value
            // objects. With no children, the existing customProperties string is kept.
            val cnt = binding.projectPropertiesContainer.childCount
            var i = 0
            while (i < cnt) {
                val nextChild = binding.projectPropertiesContainer.getChildAt(i)
                if (nextChild is ProjectPropertyView) {
                    val foundProjectCustomProp = JsonObject()
                    foundProjectCustomProp.addProperty("name", nextChild.getKey())
                    foundProjectCustomProp.addProperty("value", nextChild.getValue())
                    projectProps.add(foundProjectCustomProp)
                }
                i++
            }
            if (cnt > 0) {
                // update the project custom props with the ones we have just set
                viewModel.getProject()?.customProperties = projectProps.toString()
            }
        }

        // A picked uri is decoded into the picture. A new project with no pick gets the default
        // bitmap. An existing project with no pick gets null, so its picture stays.
        addOrEditProject(
            projectName, projectDesc,
            if(localImageUri != null) viewModel.getBitmapFromUri(localImageUri)
                else if(viewModel.getProject() == null) ImageHelper.getDefaultProjectBitmap(activity) else null,
                viewModel.getProject()
        )

        // The createdProject event is tracked after every save that passes the name check, whether
        // creating or editing.
        Analytics.getInstance(requireContext()).track(
            requireContext(),
            EventType.ACTION,
            "createdProject"
        )

        refresh()
        // Cleared after saving so that the next use of the panel does not reuse this picture.
        imageUri = null
    }

    /**
     * Nothing is saved without free storage or without the add or edit authorization; both checks
     * return without a toast from this method.
     */
    private fun addOrEditProject(
        title: String,
        projectDescription: String,
        newBitmap: Bitmap?,
        projectCurrent: BBProject?
    ) {

        if (!AccountHelper.hasStorageAvailable(context)) {
            return
        }

        if (projectCurrent == null) {
            if (!Authorizations.isAuthorized(context, Actions.ADD_PROJECT,null)) {
                return
            }
        } else {
            if (!Authorizations.isAuthorized(context, Actions.EDIT_PROJECT,projectCurrent)) {
                return
            }
        }

        // For an edit with a new bitmap, the old picture file is flagged deleted and updated, and
        // stored first if it is missing on disk. A jpg is then written from the bitmap with 1080
        // as the size argument, added, queued for upload and set as the picture.
        if (projectCurrent != null) {
            try {
               newBitmap?.let { nBitmap ->
                   projectCurrent?.pictureFile?.let {
                       it.bbDeleted = true
                       it.setUpdated()
                       if (!it.getFile().exists()) {
                           viewModel.storeFile(it)
                       }
                       viewModel.updateFile(it)
                   }

                   var file = BBFile()
                   file.extension = "jpg"
                   ImageHelper.createFileFromBitmap(nBitmap, file.getFullFilePath(), 1080)
                   file.projectId = projectCurrent.guid
                   viewModel.addFile(file)
                   // queue the file for upload
                   BulldozairWorkManager.getInstance().addUploadToQueue(file)
                   projectCurrent.pictureFile = file
               }

                projectCurrent.title = title
                // A blank description never overwrites the stored one, so clearing the field keeps
                // the old text.
                if (!projectDescription.isBlank()) {
                    projectCurrent.description = projectDescription
                }
                projectCurrent.setUpdated()
                viewModel.updateProject(projectCurrent)

            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                toast(R.string.error_message_project_update, isLong = true)
            } catch (e: EntityMalformedException) {
                ErrorManager.crash(TAG, e)
                toast(R.string.error_message_project_update, isLong = true)
            }
        } else { // create a new project
            // Creation builds the project, an optional picture file linked by the project guid, an
            // owner link to the session user and three default statuses. Any exception is reported
            // as a single create error.
            try {

                var file = BBFile()
                val project = BBProject()
                project.title = title
                if (!projectDescription.isBlank()) {
                    project.description = projectDescription
                }
                if (newBitmap != null) {
                    file.extension = "jpg"
                    ImageHelper.createFileFromBitmap(
                        newBitmap,
                        file.getFullFilePath(),
                        1080
                    )
                    project.pictureFile = file
                    file.projectId = project.guid
                    viewModel.addFile(file)
                    // FILE UPLOAD:
                    BulldozairWorkManager.getInstance().addUploadToQueue(file)
                }

                // The creator becomes OWNER of the new project, and the link is added after the
                // project itself.
                val projectUser = BBProjectUser()
                projectUser.project = project
                projectUser.user = Session.currentUser
                projectUser.role = Roles.OWNER.roleId
                viewModel.addProject(project)
                viewModel.addProjectUser(projectUser)

                createDefaultProjectStatuses(project)
            } catch(e: Exception) {
                ErrorManager.crash(TAG, e)
                toast(R.string.error_message_project_create, isLong = true)
            }

        }
    }

    /**
     * Creates three statuses at positions 0, 1 and 2 with gray, yellow and green colours. All
     * three allow the note creator, and only the last denies assignees. Exceptions from
     * batchCreate reach the catch in addOrEditProject.
     */
    @Throws(Exception::class)
    fun createDefaultProjectStatuses(project: BBProject) {
        val notStatusOn = BBProjectNoteStatus()
        notStatusOn.title = getString(R.string.note_status_on)
        notStatusOn.position = 0
        // Masking with 0x00ffffff drops the alpha byte before hex formatting; for example,
        // 0xFF8899AA becomes 8899aa and the colour string #8899aa.
        notStatusOn.color = "#" + Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.color_cool_gray) and 0x00ffffff) ///#AABBCC
        notStatusOn.project = project
        notStatusOn.isAlreadyAllowed = true
        notStatusOn.allowNoteCreator = true
        notStatusOn.allowNoteAssignees = true

        val notStatusSub = BBProjectNoteStatus()
        notStatusSub.title = getString(R.string.note_status_sub)
        notStatusSub.position = 1
        notStatusSub.color = "#" + Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.color_yellow) and 0x00ffffff) ///#AABBCC
        notStatusSub.project = project
        notStatusSub.isAlreadyAllowed = true
        notStatusSub.allowNoteCreator = true
        notStatusSub.allowNoteAssignees = true

        val notStatusOff = BBProjectNoteStatus()
        notStatusOff.title = getString(R.string.note_status_off)
        notStatusOff.position = 2
        notStatusOff.color = "#" + Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.color_green) and 0x00ffffff)
        notStatusOff.project = project
        notStatusOff.isAlreadyAllowed = true
        notStatusOff.allowNoteCreator = true
        notStatusOff.allowNoteAssignees = false

        viewModel.batchCreate(notStatusOn, notStatusSub, notStatusOff)
    }

    fun refresh() {
        viewModel.refreshData()
    }

    /**
     * Wraps a single guid so that both entry points share one service start.
     */
    fun startFileDeletionService(projectId: String) {
        val projectIds = ArrayList<String>()
        projectIds.add(projectId)
        startFileDeletionService(projectIds)
    }

    /**
     * Does nothing when detached. Otherwise it starts the service in the foreground with the guids
     * and a new receiver, replacing the one kept from a previous call.
     */
    fun startFileDeletionService(projectIds: ArrayList<String>) {
        //start service to delete all the files associated with these projects
        val context = context
        if (context != null) {
            val fileDeletionService = FileDeletionService::class.java
            val intent = Intent(context, fileDeletionService)
            fileDeletionServiceResultReceiver = FileDeletionServiceResultReceiver(Handler(), this)
            intent.putExtra("receiver", fileDeletionServiceResultReceiver)
            intent.putStringArrayListExtra("projectsIds", projectIds)
            ContextCompat.startForegroundService(context, intent)
        }
    }

    /**
     * Downloads were stopped before deletion, so both completed and failed results start them
     * again. Other codes are ignored, as are results arriving after detach.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        if (fileDeletionServiceResultReceiver != null && activity != null) {
            when (resultCode) {
                FileDeletionService.STATUS_COMPLETED -> {
                    DownloadService.startDownloadService(activity)
                }
                FileDeletionService.STATUS_FAILED -> {
                    DownloadService.startDownloadService(activity)
                }
            }
        }
    }

    /**
     * Must be implemented by the host activity, which onAttach checks.
     */
    interface OnFragmentProjectListener {
        fun onProjectClick(position: Int, projectCurrent: BBProject?)
        fun onProjectEditClick(projectCurrent: BBProject)
    }

    fun setSelectMode(isSelectMode: Boolean) {
        adapter.setSelectMode(isSelectMode)
    }

    fun reloadList() {
        adapter.notifyDataSetChanged()
    }

    fun selectAll() {
        adapter.selectAll()
    }

    fun unselectAll() {
        adapter.unselectAll()
    }

    fun setProjectListChangeListener(projectListChangeListener: ProjectListAdapter.ProjectListChangeListener) {
        adapter.setProjectListChangeListener(projectListChangeListener)

    }

    fun getAdapter(): ProjectListAdapter {
        return adapter
    }

    /**
     * These properties, searchProjects and setFilters all forward to the view model. Search and
     * filter changes also call refreshData, while the sort, order, sync-only and show-deleted
     * setters wait for the next refresh.
     */
    var isOnlySyncProject: Boolean
        get() = viewModel.isOnlySyncProject()
        set(value) = viewModel.setOnlySyncProject(value)


    var showDeleted: Boolean
        get() = viewModel.getShowDeleted()
        set(value) { viewModel.setShowDeleted(value) }

    val filter: ProjectFilterViewModel.ProjectFilter
      get() = viewModel.getFilter()

    fun searchProjects(search: String) {
        viewModel.setSearchText(search)
        viewModel.refreshData()
    }

    var sortProject: String
        get() = viewModel.getSortProject()
        set(value) = viewModel.setSortProject(value)

    var orderProject: String
        get() = viewModel.getOrderProject()
        set(value) = viewModel.setOrderProject(value)

    fun setFilters(filter: ProjectFilterViewModel.ProjectFilter) {
        viewModel.setFilter(filter)
        viewModel.refreshData()
    }

    /**
     * Clears the selected project, so later location, phase and form actions see no project.
     */
    fun onBackPressed() {
        viewModel.setProject(null)
    }

}
