/*
 * A folder picker dialog: it shows a project's folder tree in Compose and returns the user's
 * choice through callbacks. newInstance packs the project guid, mode, optional folder guid and
 * punch-list flag into the arguments. onCreate copies them into the view model, and onViewCreated
 * then asks it to load data. onCreateView builds the UI from the view model's data and
 * selectedNode, and sends arrow clicks and row taps back to it. Validate hands the selected node
 * to onValidateButtonClicked, Clear calls onClearButtonClicked, and both then dismiss the dialog.
 */
package com.ixrovo.bulldozair.home.fragment.treeview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.EmptyState
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.toast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FoldersTreeViewDialogFragment : Hilt_FoldersTreeViewDialogFragment() {

    /**
     * These callbacks are plain properties, not arguments, so a recreated fragment has them null
     * until the host sets them again; the ?.invoke calls below then do nothing.
     */
    var onValidateButtonClicked: ((BBTreeNode) -> Unit)? = null
    var onClearButtonClicked: (() -> Unit)? = null

    companion object {
        /**
         * These keys are shared by newInstance and onCreate, so renaming one side breaks the
         * hand-off.
         */
        private const val ARG_PROJECT_GUID = "ARG_PROJECT_GUID"
        private const val ARG_FRAGMENT_MODE = "ARG_FRAGMENT_MODE"
        private const val ARG_FOLDER_GUID = "ARG_FOLDER_GUID"
        private const val ARG_IS_PUNCHLIST_FOLDER_SELECTOR = "ARG_IS_PUNCHLIST_FOLDER_SELECTOR"

        /**
         * taskFolderGuid is written only when non-null, so omitting it makes getString in onCreate
         * return null rather than an empty string.
         */
        fun newInstance(projectGuid: String, fragmentMode: Int, taskFolderGuid: String? = null, isPunchListFolderSelector: Boolean = false): FoldersTreeViewDialogFragment {
            val fragment = FoldersTreeViewDialogFragment()
            val bundle = Bundle()
            bundle.putString(ARG_PROJECT_GUID, projectGuid)
            bundle.putInt(ARG_FRAGMENT_MODE, fragmentMode)
            taskFolderGuid?.let { bundle.putString(ARG_FOLDER_GUID, it) }
            bundle.putBoolean(ARG_IS_PUNCHLIST_FOLDER_SELECTOR, isPunchListFolderSelector)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * viewModels() scopes the view model to this fragment, but onCreate overwrites its fields from
     * the arguments every time onCreate runs.
     */
    private val viewModel: FoldersTreeViewViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing project guid becomes an empty string, and a missing mode or flag reads as
            // 0 and false, the Bundle defaults.
            viewModel.projectGuid = it.getString(ARG_PROJECT_GUID) ?: ""
            viewModel.fragmentMode = it.getInt(ARG_FRAGMENT_MODE)
            viewModel.taskFolderGuid = it.getString(ARG_FOLDER_GUID)
            viewModel.isPunchListFolderSelector = it.getBoolean(ARG_IS_PUNCHLIST_FOLDER_SELECTOR)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadData runs after onCreate has filled the view model's inputs, and again each time a
        // new view is created for this fragment.
        viewModel.loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // DisposeOnViewTreeLifecycleDestroyed ties the composition to the fragment's view
        // lifecycle, which can end while the fragment itself lives on.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                FolderTreeBottomSheet(
                    onCancel = { dismiss() },
                    isPunchListFolderSelector = viewModel.isPunchListFolderSelector,
                    onClear = {
                        onClearButtonClicked?.invoke()
                        dismiss()
                    },
                    onValidate = {
                        viewModel.selectedNode?.let {
                            // With no selected node the elvis branch shows a toast instead, and
                            // the dialog stays open.
                            onValidateButtonClicked?.invoke(it)
                            dismiss()
                        } ?:
                        toast(getString(R.string.dialog_treeview_no_folder_selected))
                    },
                    folders = viewModel.data,
                    onArrowClick = {
                        viewModel.onArrowClicked(it.id)
                    },
                    selectedNode = viewModel.selectedNode,
                    onNodeSelected = {
                        viewModel.setSelectNode(it)
                    }
                )
            }
        }
    }



    /**
     * Stateless layout: a handle, a button row, a divider, a prompt, then the folder list or an
     * empty state. The parameter defaults allow calling it without arguments, but onCreateView
     * passes real values, including the view model's punch-list flag in place of the default true.
     */
    @Composable
    fun FolderTreeBottomSheet(
        modifier: Modifier = Modifier,
        onCancel: () -> Unit = {},
        isPunchListFolderSelector: Boolean = true,
        onClear: () -> Unit = {},
        onValidate: () -> Unit = {},
        folders: List<BBTreeNode> = listOf(),
        onArrowClick: (BBTreeNode) -> Unit = {},
        selectedNode: BBTreeNode? = null,
        onNodeSelected: (BBTreeNode) -> Unit = {},
    ) {
        // The Cancel, Clear and Validate buttons all share one colour set: violet content, grey
        // when disabled.
        val buttonColors = ButtonDefaults.outlinedButtonColors(
            contentColor = colorResource(R.color.violet),
            disabledContentColor = Color.Gray
        )

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A short, thick, rounded divider centred at the top acts as a drag handle.
            HorizontalDivider(
                modifier = Modifier
                    .width(70.dp)
                    .padding(top = 8.dp, bottom = 4.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .align(Alignment.CenterHorizontally),
                thickness = 5.dp,
            )
            // SpaceBetween puts Cancel on the left and the Clear/Validate group on the right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    modifier = Modifier.padding(start = 8.dp),
                    onClick = onCancel,
                    colors = buttonColors
                ) {
                    cancelButtonText()
                }
                Row (
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Clear is offered only when choosing a punch-list folder, so
                    // onClearButtonClicked can fire only in that mode.
                    if (isPunchListFolderSelector) {
                        TextButton(
                            modifier = Modifier.padding(start = 8.dp),
                            onClick = onClear,
                            colors = buttonColors
                        ) {
                            clearButtonText()
                        }
                    }
                    TextButton(
                        modifier = Modifier.padding(start = 8.dp),
                        onClick = onValidate,
                        colors = buttonColors
                    ) {
                        // FolderTreeButtonLabel returns a value that is invoked with this button's
                        // content scope as receiver, so the label can change with the punch-list
                        // flag.
                        FolderTreeButtonLabel(isPunchListFolderSelector)(this)
                    }
                }
            }
            HorizontalDivider(color = colorResource(R.color.grey_light))

            Text(
                modifier = Modifier.padding(16.dp),
                text = stringResource(R.string.dialog_treeview_choose_folder),
                color = Color.Gray
            )

            // The list is replaced by EmptyState when folders is empty, for example before
            // loadData has produced anything.
            if (folders.isNotEmpty()) {
                LazyColumn {
                    // Keys come from node ids, which must be unique within folders, because
                    // LazyColumn rejects duplicate keys. isSelected uses ==, so the check mark
                    // follows BBTreeNode's equality.
                    items(folders, key = { it.id }) { folder ->
                        FolderItem(
                            node = folder,
                            isSelected = folder == selectedNode,
                            onArrowClick = {
                                onArrowClick(folder)
                            },
                            onClick = {
                                onNodeSelected(folder)
                            }
                        )
                    }
                }
            } else {
                EmptyState(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    drawable = R.drawable.ic_info_outline_black_24dp,
                    text = R.string.dialog_treeview_no_folders_available
                )
            }
        }
    }

    /**
     * One row of the tree, indented by node.level. The whole row selects the node, and only nodes
     * with children get an arrow button that calls onArrowClick.
     */
    @Composable
    fun FolderItem(
        modifier: Modifier = Modifier,
        node: BBTreeNode = BBTreeNode("123", "Folder1"),
        isSelected: Boolean = false,
        onArrowClick: () -> Unit = {},
        onClick: () -> Unit = {}
    ) {
        // The interaction source is remembered so the ripple keeps its state across recompositions
        // of the same row.
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            modifier = modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    onClick = onClick
                )
                .then(if (node.children.isEmpty()) Modifier.padding(vertical = 12.dp) else Modifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Indentation is 24dp per level. An expandable node at level 2 pads its arrow by 48dp,
            // while a leaf at level 2 gets a 48 + 48 = 96dp spacer, the extra 48 standing in for
            // the missing arrow button.
            if (node.children.isNotEmpty()) {
                // Arrow icon for expandable nodes
                IconButton(
                    modifier = Modifier.padding(
                        start = (24 * node.level).dp
                    ),
                    onClick = onArrowClick,
                    colors = IconButtonDefaults.iconButtonColors(contentColor = colorResource(R.color.darkThemeColor))
                ) {
                    // FolderItemArrowIcon(node) returns a composable function, which is invoked
                    // directly here.
                    FolderItemArrowIcon(node)()
                }
            } else {
                // Empty space for alignment
                Spacer(modifier = Modifier.width((48 + (24 * node.level)).dp))
            }

            // Folder icon
            Icon(
                painterResource(R.drawable.ic_baseline_folder_24),
                contentDescription = null,
                tint = colorResource(R.color.darkThemeColor)
            )
            // Fixed gap between the folder icon and the title. The title's weight(1f) pushes the
            // check mark to the row's end.
            Spacer(modifier = Modifier.width(8.dp))
            // Folder title
            Text(
                text = node.title,
                modifier = Modifier.weight(1f)
            )
            // The check mark is drawn only for the row that matches selectedNode, giving the only
            // visible sign of the current selection.
            if (isSelected) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier.padding(end = 16.dp),
                    tint = colorResource(R.color.darkThemeColor)
                )
            }
        }
    }
}
