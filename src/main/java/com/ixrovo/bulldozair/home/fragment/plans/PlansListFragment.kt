/*
 * Shows a list of plans and lets the user create plan folders inside the current project.
 * Arguments built by newInstance supply the sort flag, which onCreate reads. Item clicks go first
 * to the optional picker callback and then to the home listener. Folder creation asks for a name,
 * checks permission, then asks the view model to create the folder, tracks the action and
 * refreshes the list.
 */
package com.ixrovo.bulldozair.home.fragment.plans

import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.home.fragment.HomeFragment
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.toast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Plans browser that reports item clicks through [onPlanPickerItemClicked] and the home listener.
 */
@AndroidEntryPoint
class PlansListFragment : Hilt_PlansListFragment() {

    override val viewModel: PlansListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBoolean returns false when the key is absent, so arguments not built by newInstance
        // turn sorting off.
        arguments?.let { args: Bundle ->
            isHasSort = args.getBoolean("IS_HAS_SORT")
        }
    }

    override fun onItemClick(entity: BBEntity) {
        onPlanPickerItemClicked?.invoke(entity)

        // The last argument is always false for clicks from this fragment.
        listener?.onItemClick(viewModel.selectedItems.count(), viewModel.selectMode, entity, false)
    }

    /**
     * Long clicks are ignored here.
     */
    override fun onItemLongClick(entity: BBEntity) {}

    override fun onBreadcrumbAddFolderClick() {
        // When no project is loaded, the click does nothing, and the super handler is not called
        // either.
        viewModel.project?.let { project: BBProject ->
            super.onBreadcrumbAddFolderClick()
            val edFolderName = EditText(activity)
            ViewHelper.showInputAlertDialog(
                activity, edFolderName, R.string.list_new_folder,
                { _, _ ->
                    ViewHelper.closeKeyboard(activity, edFolderName)
                    // Permission is checked against Session.currentProject, not the captured
                    // project; a refusal simply ends the flow.
                    viewModel.isAuthorized(Actions.ADD_PLAN_FOLDER, Session.currentProject, null) { isAuthorized: Boolean ->
                        if (isAuthorized) {
                            viewModel.onAddFolderClick(project, edFolderName.text.toString()) { error ->
                                if (error != null) {
                                    toast(R.string.error_message_zone_folder_update, true)
                                } else {
                                    // Analytics tracking runs on the IO dispatcher, and the
                                    // refresh below does not wait for it.
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        Analytics.getInstance(requireContext()).track(context, EventType.ACTION, getString(R.string.ga_act_plan_folder_creation))
                                    }
                                    viewModel.refreshData()
                                }
                            }
                        }
                    }
                },
                null
            )
        }
    }

    /**
     * Set by the host; when null, only the listener hears about clicks.
     */
    var onPlanPickerItemClicked: ((BBEntity) -> Unit)? = null

    companion object {

        /**
         * @param isHasSort stored in the arguments as "IS_HAS_SORT"
         * @param project stored in the arguments when not null
         * @param isTab stored in the arguments as "IS_TAB"
         * @return the PlansListFragment instance
         */
        fun newInstance(isHasSort: Boolean = true, project: BBProject? = null, isTab: Boolean = true): PlansListFragment {
            // For example, newInstance() stores IS_HAS_SORT=true and IS_TAB=true and no
            // KEY_PROJECT.
            val fragment = PlansListFragment()
            val args = Bundle()
            args.putBoolean("IS_HAS_SORT", isHasSort)
            args.putBoolean("IS_TAB", isTab)
            if (project != null) {
                args.putSerializable("KEY_PROJECT", project)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
