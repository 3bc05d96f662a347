/*
 * Lists a project's documents and folders, and lets the user import a picked file as a new
 * document or add a folder. A picked-file result arrives in onActivityResult and goes to
 * importDoc, which shows a title dialog and passes the finished BBDoc and BBFile to the view
 * model. The alertDialog field is shared state: while it is non-null, a second import dialog is
 * not opened, and both dialog buttons reset it. Item clicks go first to onDocPickerItemClicked and
 * then to listener. newInstance writes the arguments that onCreate reads back.
 */
package com.ixrovo.bulldozair.home.fragment.docs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.OLD.custom_views.ClearableEditText
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.FileHelper
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.Utils
import com.dropbox.chooser.android.DbxChooser
import dagger.hilt.android.AndroidEntryPoint
import java.sql.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DocsListFragment : Hilt_DocsListFragment() {

    override val viewModel: DocsListViewModel by viewModels()

    /**
     * Non-null only while an import title dialog is open; it is cleared when the addDocument
     * callback runs or when the dialog is cancelled.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Runs on every item click, before listener is told.
     */
    var onDocPickerItemClicked: ((BBEntity) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing key reads as false; with no arguments at all, isHasSort keeps its inherited
            // value.
            isHasSort = it.getBoolean("IS_HAS_SORT")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == DBX_CHOOSER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                val result = DbxChooser.Result(data)
                // extension is everything after the last dot of the chosen file name
                val extension = result.name.substring(result.name.lastIndexOf('.') + 1)
                val file = BBFile()
                file.url = result.link.toString()
                file.extension = extension
            }
        } else if (requestCode == CODE_IMPORT_DOC && resultCode == Activity.RESULT_OK) {
            try {
                // A null BBFile makes importDoc build the file from the result's URI.
                importDoc(data, null)
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }

        }
    }

    /**
     * Ends with the "file type not recognized" toast when data is null or no BBFile can be built.
     * Otherwise it returns after showing the title dialog, or returns silently if one is already
     * open.
     */
    private fun importDoc(data: Intent?, bbFile: BBFile?) {
        var bbFile = bbFile
        if (data != null) {
            val selectedFileUri = data.data
            if (bbFile == null) {
                bbFile = FileHelper.getBBFileFromUri(activity, selectedFileUri)
            }
            if (bbFile != null) {
                bbFile!!.projectId = viewModel.project?.guid
                val project = viewModel.project
                if (project != null) {
                    bbFile!!.projectId = project.guid
                }
                val editText = ClearableEditText(activity)
                try {
                    editText.setText(bbFile!!.fileName)
                } catch (e: Exception) {
                    ErrorManager.crash(TAG, e)
                }
                if (alertDialog != null) {
                    return
                }
                // For input "  plan " and extension "pdf", the trim below gives a document named
                // "plan.pdf" while bbFile.fileName becomes "plan".
                alertDialog = ViewHelper.showInputAlertDialog(activity, editText, R.string.document_title, { di, i ->
                    val doc = BBDoc(editText!!.text.toString().trim { it <= ' ' } + "." + bbFile!!.extension,
                            bbFile)
                    doc.project = project
                    if (viewModel.lastFolder != null) {
                        // lastFolder must be a BBDocFolder here, or the cast throws.
                        doc.parent = viewModel.lastFolder as BBDocFolder
                    }
                    bbFile!!.fileName = editText!!.text.toString().trim { it <= ' ' }
                    // The dialog is dismissed and reset whether or not saving failed; a failure
                    // only adds a toast.
                    viewModel.addDocument(doc, bbFile!!) { exception ->
                        if (exception != null) {
                            toast(R.string.error_message_document_create, true)
                        }
                        Utils.closeKeyboard(requireContext(), editText)
                        alertDialog?.dismiss()
                        alertDialog = null
                    }
                }) { di, i ->
                    if (bbFile!!.fileExists()) {
                        bbFile!!.deleteFile()
                    }
                    alertDialog?.dismiss()
                    alertDialog = null
                }
                // Opens the keyboard one second after the dialog is shown.
                editText.postDelayed({ Utils.openKeyboard(requireContext()) }, 1000L)
                return
            }
        }
        toast(R.string.file_type_not_recognized)
    }

    override fun onItemClick(entity: BBEntity) {
        onDocPickerItemClicked?.invoke(entity)
        // The final false is passed on every short click, together with the current selection
        // count and select mode.
        listener?.onItemClick(viewModel.selectedItems.size, viewModel.selectMode, entity, false)
    }

    override fun onItemLongClick(entity: BBEntity) {
    }

    /**
     * Does nothing for a null file. A file missing on disk only triggers a toast. Otherwise the
     * file is viewed, and an unread doc is marked read and saved once.
     */
    private fun openFile(doc: BBDoc, file: BBFile?) {
        if (file != null) {
            if (!file.fileExists()) {
                toast(R.string.missing_download_file, true)
                return
            }

            FileHelper.viewFile(file, context)

            if (!doc.isRead) {
                doc.setRead()
                viewModel.updateDocument(doc) { exception ->
                    if (exception != null) {
                        toast(R.string.error_message_document_update, true)
                    }
                }
            }
        }
    }

    override fun onBreadcrumbAddFolderClick() {
        // Without a project, the method returns before super runs and no dialog is shown.
        val project = viewModel.project ?: return
        super.onBreadcrumbAddFolderClick()

        val editText = EditText(activity)
        ViewHelper.showInputAlertDialog(activity, editText, R.string.list_new_folder, { dialog, which ->
            ViewHelper.closeKeyboard(activity, editText)

            // Permission is checked against Session.currentProject only after the user confirms,
            // while the folder is created in viewModel.project. An unauthorized request fails
            // silently.
            viewModel.isAuthorized(Actions.ADD_DOC_FOLDER, Session.currentProject, null) { authorized ->
                if (authorized) {
                    viewModel.onAddFolderClick(project, editText.text.toString()) { exception ->
                        if (exception != null) {
                            toast(R.string.error_message_doc_folder_update, true)
                        } else {
                            // Analytics tracking runs on the IO dispatcher, so it does not block
                            // the refresh that follows.
                            lifecycleScope.launch(Dispatchers.IO) {
                                Analytics.getInstance(requireContext())
                                    .track(context, EventType.ACTION,
                                            getString(R.string.ga_act_doc_folder_creation))
                            }
                            viewModel.refreshData()
                        }
                    }
                }
            }
        }, null)
    }

    companion object {

        private val TAG: String by lazy { "DocsListFragment" }

        /**
         * Request codes that onActivityResult uses to tell the import and the Dropbox chooser
         * results apart.
         */
        const val CODE_IMPORT_DOC = 1
        const val DBX_CHOOSER_REQUEST = 555

        /**
         * KEY_PROJECT is written only for a non-null project, so readers must treat it as
         * optional; IS_TAB is stored but not read in this class.
         */
        fun newInstance(hasSort: Boolean = true, project: BBProject? = null, isTab: Boolean = true): DocsListFragment {
            val fragment = DocsListFragment()
            val args = Bundle()
            args.apply {
                putBoolean("IS_HAS_SORT", hasSort)
                putBoolean("IS_TAB", isTab)
                project?.let {
                    putSerializable("KEY_PROJECT", it)
                }
            }
            fragment.arguments = args
            return fragment
        }
    }
}
