/*
 * Shows a project's details (cover picture, title, description) and lets the user switch that
 * project's file sync on or off, or open it as the current project. The fragment reads a BBProject
 * from its arguments in onCreate, hands it to the view model, and builds a Compose UI whose
 * callbacks change the view model's syncChecked flag and the shared-preference set
 * projectsNotToSync. Turning sync off after confirmation stops DownloadService and starts
 * FileDeletionService for the project. When that service reports back through onReceiveResult,
 * DownloadService is started again.
 */
package com.ixrovo.bulldozair.project.markerDetails

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.services.download.DownloadService
import com.ixrovo.bulldozair.services.file.FileDeletionService
import com.ixrovo.bulldozair.services.file.FileDeletionServiceResultReceiver
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.projectsNotToSync
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * The Hilt-generated base class supplies injection, and the fragment also implements AppReceiver
 * so FileDeletionService can post its result back through onReceiveResult.
 */
@AndroidEntryPoint
class ProjectMarkerDetailsDialogFragment : Hilt_ProjectMarkerDetailsDialogFragment(), FileDeletionServiceResultReceiver.AppReceiver {
    //DI
    private val viewModel : ProjectMarkerDetailsViewModel by viewModels()
    /**
     * Set only in startFileDeletionService; onReceiveResult ignores results while it is still
     * null.
     */
    private var fileDeletionServiceResultReceiver : FileDeletionServiceResultReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The project is required: a missing argument, or one that is not a BBProject, throws and
        // stops the fragment from being created.
        val project = requireArguments().getSerializable(ARG_PROJECT) as? BBProject ?: throw Exception("Project is required")
        viewModel.setProject(project)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view and not the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // The Unit key makes init run once when this content enters composition, not on
                // every recomposition.
                LaunchedEffect(Unit) {
                    viewModel.init()
                }
                // The switch state and the button's enabled state both come from syncChecked, so
                // the open button is usable only while sync is on.
                ProjectMarkerDetails(
                    file = viewModel.project.pictureFile?.file,
                    title = viewModel.project.title,
                    description = viewModel.project.description,
                    syncChecked = viewModel.syncChecked,
                    onSyncChange = { isChecked ->
                        if (isChecked) {
                            // Turning sync on only touches preferences if the project was
                            // excluded; otherwise only the flag changes.
                            if (viewModel.sharedPreferences.projectsNotToSync.contains(viewModel.project.guid)) {
                                viewModel.sharedPreferences.projectsNotToSync.remove(viewModel.project.guid)
                                // Assigning the property to itself sends the mutated set through
                                // the property's setter, so the removal is written back and not
                                // left only in the in-memory set.
                                viewModel.sharedPreferences.projectsNotToSync = viewModel.sharedPreferences.projectsNotToSync
                                toast(context, getString(R.string.the_files_of_this_project), true)
                            }
                            viewModel.syncChecked = isChecked
                        } else {
                            // Turning sync off asks for confirmation only when the project is not
                            // excluded yet. If it is already in the set, nothing happens and
                            // syncChecked keeps its value.
                            if (!viewModel.sharedPreferences.projectsNotToSync.contains(viewModel.project.guid)) {
                                ViewHelper.showConfirmDialog(
                                    context,
                                    getString(R.string.by_setting_this_project)
                                ) { _, which ->
                                    when (which) {
                                        // Order matters: downloads are stopped before the project
                                        // is marked excluded and its files are deleted, and the
                                        // deletion service later starts downloads again.
                                        DialogInterface.BUTTON_POSITIVE -> {
                                            DownloadService.stopDownloadService(requireContext())
                                            viewModel.sharedPreferences.projectsNotToSync.add(viewModel.project.guid)
                                            viewModel.sharedPreferences.projectsNotToSync = viewModel.sharedPreferences.projectsNotToSync
                                            // Only this one project's guid is passed, as a
                                            // one-element list.
                                            startFileDeletionService(arrayListOf(viewModel.project.guid))
                                            viewModel.syncChecked = isChecked
                                        }
                                        else -> viewModel.syncChecked = isChecked
                                    }
                                }
                            }
                        }
                    },
                    buttonEnabled = viewModel.syncChecked,
                    onButtonClick = {
                        Session.currentProject = viewModel.project
                        startActivity(HomeActivity.newIntent(requireContext()).apply {
                            // HomeActivity gets a flag telling it that the current project was
                            // replaced just above through Session.currentProject.
                            putExtra("PROJECT_CHANGED", true)
                            // CLEAR_TASK with NEW_TASK makes HomeActivity the root of a fresh
                            // task, dropping every activity beneath it, this dialog's host
                            // included.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                    }
                )
            }
        }
    }

    /**
     * Stateless layout: all values and callbacks come in as parameters, and the defaults apply
     * only when a caller leaves them out. The fragment passes everything except modifier.
     */
    @Composable
    private fun ProjectMarkerDetails(
        modifier: Modifier = Modifier,
        file: File? = null,
        title: String = "Project Title",
        description: String? = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.",
        syncChecked: Boolean = false,
        onSyncChange: (Boolean) -> Unit = {},
        buttonEnabled: Boolean = false,
        onButtonClick: () -> Unit = {}
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // matchParentSize makes the image take the size that the text column gives the
                // Box, so the picture never grows the header. A null file falls back to the
                // default project drawable. The half-transparent black Darken tint dims the
                // picture behind the white text.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(file ?: R.drawable.bz_default_project_1)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(Color.Black.copy(alpha = 0.5f), BlendMode.Darken)
                )

                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 80dp spacer pushes the title toward the bottom of the header, with the
                    // column's own 16dp spacing added between items.
                    Spacer(modifier = Modifier.height(80.dp))
                    Text(
                        text = title,
                        color = Color.White,
                        fontSize = 22.sp
                    )
                    // A null, empty or whitespace-only description shows no second Text.
                    description?.takeIf { it.isNotBlank() }?.let {
                        Text(
                            text = it,
                            color = Color.White
                        )
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The whole row is the toggle target with role Switch and no ripple. toggleable
                // calls onValueChange with the inverted value, so a tap while syncChecked is true
                // calls onSyncChange(false).
                Row(
                    modifier = Modifier
                        .toggleable(
                            value = syncChecked,
                            interactionSource = null,
                            indication = null,
                            role = Role.Switch,
                            onValueChange = onSyncChange
                        ),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    Icon(
                        painter = painterResource(R.drawable.ic_cloud_done_white_24dp),
                        contentDescription = null,
                        tint = colorResource(R.color.grey_dark)
                    )
                    Text(
                        text = stringResource(R.string.project_sync_project),
                        fontSize = 16.sp
                    )
                    // onCheckedChange is null, so the Switch only displays state; taps on it go to
                    // the enclosing toggleable row.
                    Switch(
                        checked = syncChecked,
                        onCheckedChange = null,
                        colors = SwitchDefaults.colors(
                            checkedTrackColor = colorResource(R.color.indigo)
                        )
                    )
                }
                // Enabled only while sync is on, because the caller passes syncChecked as
                // buttonEnabled.
                Button(
                    onClick = onButtonClick,
                    enabled = buttonEnabled,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.indigo)
                    )
                ) {

                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
    }

    /**
     * Does nothing if the fragment has no context. Otherwise the receiver is stored in the field
     * before the intent is sent, which is what lets onReceiveResult act on the reply.
     */
    private fun startFileDeletionService(projectsIds: ArrayList<String>) {
        context?.let { ctx ->
            val serviceIntent = Intent(ctx, FileDeletionService::class.java)
            // Handler() binds to the calling thread's looper. Here that is the main thread, since
            // this runs from the dialog's click callback, so results arrive on the main thread.
            fileDeletionServiceResultReceiver = FileDeletionServiceResultReceiver(Handler(), this)
            serviceIntent.putExtra("receiver", fileDeletionServiceResultReceiver)
            serviceIntent.putStringArrayListExtra("projectsIds", projectsIds)
            // ContextCompat uses startForegroundService on Android 8.0 and later and startService
            // before that.
            ContextCompat.startForegroundService(ctx, serviceIntent)
        }
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        // Results that arrive before a receiver was created, or after the fragment left its
        // activity, are dropped, so requireContext below cannot throw.
        if (fileDeletionServiceResultReceiver != null && activity != null) {
            // Completed and failed deletions both restart downloads; any other result code is
            // ignored.
            when (resultCode) {
                FileDeletionService.STATUS_COMPLETED -> {
                    DownloadService.startDownloadService(requireContext())
                }
                FileDeletionService.STATUS_FAILED -> {
                    DownloadService.startDownloadService(requireContext())
                }
            }
        }
    }


    companion object {
        private const val ARG_PROJECT = "ARG_PROJECT"

        /**
         * The project goes into the fragment arguments, which the framework restores when it
         * recreates the fragment, so onCreate can always read it back under ARG_PROJECT.
         */
        fun newInstance(project: BBProject): ProjectMarkerDetailsDialogFragment {
            val fragment = ProjectMarkerDetailsDialogFragment()
            val args = Bundle()
            args.putSerializable(ARG_PROJECT, project)
            fragment.arguments = args
            return fragment
        }
    }
}
