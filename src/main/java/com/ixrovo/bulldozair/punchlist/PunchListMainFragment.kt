/*
 * Decides, when the fragment is created, which punch-list screen opens first or whether the task
 * is created straight away. Arguments that flag a selector mode take precedence and open the
 * matching screen with KEY_IS_SELECTOR set. Otherwise the settings from the activity-shared
 * PunchListViewModel pick the highest enabled step. When no step is enabled, task creation is
 * handed to the host PunchListActivity, and automatic geolocation also triggers its
 * location-permission request.
 */
package com.ixrovo.bulldozair.punchlist

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseFragment

class PunchListMainFragment: BaseFragment() {
    /**
     * Scoped to the activity, so this fragment reads the same settings object as the host and its
     * sibling screens.
     */
    private val punchListViewModel by activityViewModels<PunchListViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val punchListSettings = punchListViewModel.punchListSettings
        val takePhoto = punchListSettings.takePhoto
        val showAssignees = punchListSettings.assignees.showAssignees
        val fillForm = punchListSettings.form.fillForm
        val showTitle = punchListSettings.title.showTitle
        val showTags = punchListSettings.tags.showTags
        val isGeolocationAuto = punchListSettings.geolocation.auto
        // Selector flags are checked before any setting, in this order. getBoolean gives false for
        // an absent key, and requireArguments throws if the fragment has no arguments bundle. The
        // first flag that is set decides the route.
        if (true == requireArguments().getBoolean("ARG_ASSIGNEE_SELECTOR")) {
            findNavController().navigate(
                R.id.action_punchListMainFragment_to_assignmentFragment,
                bundleOf("KEY_IS_SELECTOR" to true)
            )
        } else if (true == requireArguments().getBoolean("ARG_TAGS_SELECTOR")) {
            findNavController().navigate(
                R.id.action_punchListMainFragment_to_punchListTagFragment,
                bundleOf("KEY_IS_SELECTOR" to true)
            )
        } else if (true == requireArguments().getBoolean("ARG_FORM_TEMPLATE_SELECTOR")) {
            findNavController().navigate(
                R.id.action_punchListMainFragment_to_punchListFormFragment,
                bundleOf("KEY_IS_SELECTOR" to true)
            )
        } else if (true == requireArguments().getBoolean("ARG_FORM_TITLE_SELECTOR")) {
            findNavController().navigate(
                R.id.action_punchListMainFragment_to_titleFragment,
                bundleOf("KEY_IS_SELECTOR" to true)
            )
        } else if (true == requireArguments().getBoolean("ARG_GEOLOCATION_SELECTOR")) {
                findNavController().navigate(
                    R.id.action_punchListMainFragment_to_geolocationFragment,
                    bundleOf("KEY_IS_SELECTOR" to true)
                )
        } else if (!takePhoto && !fillForm && !showAssignees && !showTags && showTitle) {
            findNavController().navigate(R.id.action_punchListMainFragment_to_titleFragment)
        } else if (!takePhoto && !fillForm && !showAssignees && showTags) {
            findNavController().navigate(R.id.action_punchListMainFragment_to_punchListTagFragment)
        } else if (!takePhoto && !fillForm && showAssignees) {
            findNavController().navigate(R.id.action_punchListMainFragment_to_assignmentFragment)
        } else if (!takePhoto && fillForm) {
            findNavController().navigate(R.id.action_punchListMainFragment_to_punchListFormFragment)
        } else if (takePhoto) {
            findNavController().navigate(
                R.id.action_punchListMainFragment_to_cameraFragment,
                bundleOf("isPunchList" to true)
            )
        } else {
            (activity as? PunchListActivity)?.showTaskCreationProgress()
            // This branch is reached only when no selector flag is set and all five step settings
            // are off. Because of the as? casts, these calls do nothing if the host is not a
            // PunchListActivity.
            if (!isGeolocationAuto) (activity as? PunchListActivity)?.createTaskWithDetails()
            else (activity as? PunchListActivity)?.collectReadyToCreateTaskState()
        }
        // This runs after whichever branch ran above, selector routes included, so the permission
        // request follows every creation while automatic geolocation is on.
        if (isGeolocationAuto) (activity as? PunchListActivity)?.askForLocationPermissions()
    }
}
