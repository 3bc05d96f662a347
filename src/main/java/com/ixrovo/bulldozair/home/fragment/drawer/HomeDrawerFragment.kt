/*
 * Runs a navigation drawer fragment. It inflates the drawer layout, turns each item click into a
 * DrawerMenuOptions value for the host activity, and fills in user details and counters from
 * HomeDrawerViewModel. The host activity must implement OnHomeDrawerListener: onAttach stores it
 * and onDetach clears it, so clicks made while detached do nothing. Nothing is loaded when the
 * view is created. The host calls refreshData, which asks the view model for the user, the project
 * count and the invitation count, and writes each result into the binding from its callback.
 */
package com.ixrovo.bulldozair.home.fragment.drawer

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.databinding.FragmentDrawerHomeBinding
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.setVisible
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class HomeDrawerFragment : Hilt_HomeDrawerFragment() {

    companion object {
        private val TAG: String by lazy { "HomeDrawerFragment" }
        fun newInstance(): HomeDrawerFragment {
            return HomeDrawerFragment()
        }
    }

    /**
     * Callbacks to the host activity. The fragment only reports clicks; the host decides what each
     * option and the back button do.
     */
    interface OnHomeDrawerListener {

        fun onHomeDrawerItemClicked(item: DrawerMenuOptions)

        fun onHomeDrawerBackButtonClicked()
    }

    /**
     * One value per clickable drawer entry; each click handler below sends exactly one of these to
     * the listener.
     */
    enum class DrawerMenuOptions {
        HOME_DRAWER_LEFT_BT_EDIT_PROFILE,

        HOME_DRAWER_LEFT_ITEM_PROJECTS,
        HOME_DRAWER_LEFT_ITEM_INVITATIONS,
        HOME_DRAWER_LEFT_ITEM_PICTURES,
        HOME_DRAWER_LEFT_ITEM_SYNC,
        HOME_DRAWER_LEFT_ITEM_HELP,
        HOME_DRAWER_LEFT_ITEM_VERSION
    }

    private val viewModel: HomeDrawerViewModel by viewModels<HomeDrawerViewModel>()

    /**
     * Set in onCreateView. Any access before then, including from a view model callback, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDrawerHomeBinding

    /**
     * Null before onAttach and after onDetach; every click handler uses a safe call, so a click in
     * that window is ignored.
     */
    private var listener: OnHomeDrawerListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDrawerHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding.versionNumber.text = "v3.71.4"
        } catch (e: PackageManager.NameNotFoundException) {
            ErrorManager.crash(TAG, e)
        }
        binding.filterBackDrawer.setOnClickListener {
            listener?.onHomeDrawerBackButtonClicked()
        }
        binding.editProfile.setOnClickListener {
            listener?.onHomeDrawerItemClicked(DrawerMenuOptions.HOME_DRAWER_LEFT_BT_EDIT_PROFILE)
        }
        binding.itemProjects.setOnClickListener {
            listener?.onHomeDrawerItemClicked(DrawerMenuOptions.HOME_DRAWER_LEFT_ITEM_PROJECTS)
        }
        binding.itemInvitations.setOnClickListener {
            listener?.onHomeDrawerItemClicked(DrawerMenuOptions.HOME_DRAWER_LEFT_ITEM_INVITATIONS)
        }
        binding.itemPictures.setOnClickListener {
            listener?.onHomeDrawerItemClicked(DrawerMenuOptions.HOME_DRAWER_LEFT_ITEM_PICTURES)
        }
        binding.itemSync.setOnClickListener {
            listener?.onHomeDrawerItemClicked(DrawerMenuOptions.HOME_DRAWER_LEFT_ITEM_SYNC)
        }
        binding.itemHelp.setOnClickListener {
            // Tracking runs on the IO dispatcher inside the fragment's lifecycleScope, so the
            // listener call below runs right away without waiting for it.
            lifecycleScope.launch(Dispatchers.IO) {
                Analytics.getInstance(requireContext()).track(context, EventType.PAGEVIEW, "HelpScreen")
            }
            listener?.onHomeDrawerItemClicked(DrawerMenuOptions.HOME_DRAWER_LEFT_ITEM_HELP)
        }
        binding.itemVersion.setOnClickListener {
            listener?.onHomeDrawerItemClicked(DrawerMenuOptions.HOME_DRAWER_LEFT_ITEM_VERSION)
        }
    }

    /**
     * Starts three independent loads. Each writes its own views when its callback fires, so call
     * this only once the view exists.
     */
    fun refreshData() {
        setUser()
        setProjectsCount()
        setInvitationsCount()
    }

    @Suppress("DEPRECATION")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws at attach time if the host does not implement OnHomeDrawerListener, so a wrong
        // host fails at once rather than on the first click.
        listener = if (context is OnHomeDrawerListener) {
            context
        } else {
            throw RuntimeException("$context must implement OnHomeDrawerListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun setProjectsCount() {
        viewModel.getProjectsCount { projectCount ->
            binding.projectCount.text = projectCount.toString()
        }
    }

    private fun setInvitationsCount() {
        // A count of 0 passes false to setVisible. A count of 3 passes true and shows the text
        // "3".
        viewModel.getInvitationsCount { count ->
            binding.invitationCount.setVisible(count > 0)
            binding.invitationCount.text = count.toString()
        }
    }

    fun setUser() {
        // A null user leaves the name, email and avatar as they were. A non-null user also
        // replaces the shared Session.currentUser.
        viewModel.getCurrentUser { user ->
            if (user == null) return@getCurrentUser
            Session.currentUser = user
            binding.name.text = user.firstName + " " + user.lastName
            binding.email.text = user.email
            // Loads the avatar only when the picture file is set and exists on disk; otherwise the
            // avatar view keeps its current image.
            if (user.pictureFile != null && user.pictureFile?.file != null && user.pictureFile!!.fileExists()) {
                Glide.with(requireContext())
                    .load(user.pictureFile!!.file)
                    .centerCrop()
                    .into(binding.avatar)
            }
        }
    }
}
