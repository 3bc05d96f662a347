package com.ixrovo.bulldozair.project

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.databinding.ActivityProjectBinding
import com.ixrovo.bulldozair.helpers.FileHelper
import com.ixrovo.bulldozair.project.filter.ProjectFilterFragment
import com.ixrovo.bulldozair.services.file.FileDeletionServiceResultReceiver
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment

@Suppress("DuplicatedCode")
class ProjectActivity : BaseActivity(),
                        ProjectFilterFragment.ProjectsFiltersFragmentListener,
                        FileDeletionServiceResultReceiver.AppReceiver,
                        GeolocationFragment.FormGeolocationFragmentListener {

    companion object {

        // --------------------------------------------
        // Constants
        // --------------------------------------------

        private const val KEY_EXTRA_IS_SELECTOR = "IS_SELECTOR"
        private const val KEY_GEOLOCATION_FRAGMENT = "KEY_GEOLOCATION_FRAGMENT"
        private const val KEY_CUSTOM_PROPERTY_CHOICE_FRAGMENT = "KEY_CUSTOM_PROPERTY_CHOICE_FRAGMENT"

        /**
         * The extra is always written, so false is sent explicitly when isSelector is left at its
         * default.
         */
        fun newIntent(context: Context, isSelector: Boolean = false): Intent {
            val intent = Intent(context, ProjectActivity::class.java)
            intent.putExtra(KEY_EXTRA_IS_SELECTOR, isSelector)
            return intent
        }
    }

    // --------------------------------------------
    // Variables
    // --------------------------------------------

    override lateinit var binding: ActivityProjectBinding
    private var dateToEdit : Long? = null
    private var fileDeletionServiceResultReceiver: FileDeletionServiceResultReceiver? = null
    var onDatePickerDatePicked: ((Long) -> Unit)? = null

    // --------------------------------------------
    // ViewModel
    // --------------------------------------------

    override val viewModel: ProjectListViewModel by viewModels()

    /**
     * SharedPreferences holds its change listeners only weakly, so keeping this one in a field
     * keeps it alive. Changes to any other key are ignored.
     */
    private val sharedPreferencesListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            "SHARED_PREF_KEY_PROJECTS_NOT_TO_SYNC" -> {
                viewModel.refreshData()
            }
        }
    }

    // --------------------------------------------
    // Media Selection
    // --------------------------------------------

    private val pickPhoto: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri == null) {
            // The picker delivers a null uri when the user closes it without choosing, so the
            // current project picture is left as it is.
            return@registerForActivityResult
        }

        // This is null when no file can be built from the uri, and that null is still passed on to
        // the view model.
        val file = FileHelper.getBBFileFromUri(this, uri)?.file
        this.viewModel.setProjectPictureFile(file)
    }

}
