package com.ixrovo.bulldozair.base

import android.app.Application
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderUserRepository
import com.ixrovo.bulldozair.db.repository.i.DateBlockRepository
import com.ixrovo.bulldozair.db.repository.i.DocumentFolderRepository
import com.ixrovo.bulldozair.db.repository.i.DocumentRepository
import com.ixrovo.bulldozair.db.repository.i.DynamicListRepository
import com.ixrovo.bulldozair.db.repository.i.FileBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FormTemplateRepository
import com.ixrovo.bulldozair.db.repository.i.FormValueIndexRepository
import com.ixrovo.bulldozair.db.repository.i.GroupNoteTitleRepository
import com.ixrovo.bulldozair.db.repository.i.GroupRepository
import com.ixrovo.bulldozair.db.repository.i.GroupUserRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.LinkBlockRepository
import com.ixrovo.bulldozair.db.repository.i.NoteFolderRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PositionBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PriorityBlockRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectCustomPropertyRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository
import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository
import com.ixrovo.bulldozair.db.repository.i.TagRepository
import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneFolderRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneRepository
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import javax.inject.Inject

/**
 * appContext is open so subclasses can override it. The same Application is also handed to
 * AndroidViewModel, which holds it for the life of the ViewModel.
 */
open class BaseViewModel(open val appContext: Application) : AndroidViewModel(appContext) {
    companion object {
        /**
         * The TAG is built from BaseViewModel explicitly, so it stays "BaseViewModel" even in
         * subclasses. It is computed lazily on first access.
         */
        private val TAG by lazy { BaseViewModel::class.java.simpleName }
    }

    /**
     * The default instance is the idle state: not running, not finished, zero steps and no
     * progress. A maxSteps of 0 is possible here, so any ratio built from currentStep and maxSteps
     * has to handle a zero divisor.
     */
    data class SyncState(
        val isFinishedSuccessfully: Boolean = false,
        val isRunning: Boolean = false,
        val currentStep: Int = 0,
        val maxSteps: Int = 0,
        val currentProgress: Double = 0.0,
        val isFinishedWithoutChange: Boolean = false,
        val lastSyncTime: Long? = null,
        val currentIncompleteRequests: Int = 0,
        val progress: SyncProgress? = null
    )

    data class DownloadState(
        val showDialog: Boolean = false,
        val downloadStateProgress: DownloadProgress? = null,
    )

    /**
     * The defaults describe no pending update: the dialog is hidden, newVersionCode is 0 and the
     * update is not forced.
     */
    data class VersionOutdatedDialogState(
        val showUpdateDialog: Boolean = false,
        val newVersionCode: Int = 0,
        val isForceUpdate: Boolean = false
    )

    data class MaintenanceDialogState(
        val showDialog: Boolean = false,
        val notice: String? = null,
    )

    data class AuthorizationDialogState(
        val showDialog: Boolean = false,
        val reason: Int? = null,
    )

    data class LogoutDialogState(
        val showDialog: Boolean = false,
        val willKillApp: Boolean = false
    )

    data class SSOWebViewState(
        val isVisible: Boolean = false,
        val authUrl: String? = null
    )

    /**
     * Each error flag and message defaults to cleared. A fresh instance therefore resets the whole
     * dialog, including any cookie or otp it held.
     */
    data class ReSignInDialogState(
        val showDialog: Boolean = false,
        val isInProgress: Boolean = false,
        val reSignInERROR: String? = null,
        val authCookie: String? = null,
        val otp: String? = null,
        val organisation: String? = null,
        val organisationDoesNotExistsERROR: Boolean = false,
        val credentialsERROR: Boolean = false
    )

    /**
     * This stays null until a host assigns it, so callers must use a safe call and expect nothing
     * to happen while it is unset.
     */
    var showDialog: ((String) -> Unit)? = null

    /**
     * These are field-injected lateinit properties, not constructor parameters. Reading any of
     * them before injection has run throws UninitializedPropertyAccessException, so nothing in an
     * init block or constructor may touch them.
     */
    @Inject lateinit var bulldozairAPI: BulldozairAPI

    @Inject lateinit var configAPI: ConfigAPI

    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var assignmentBlockGroupRepository: AssignmentBlockGroupRepository
    @Inject lateinit var assignmentBlockRepository: AssignmentBlockRepository
    @Inject lateinit var assignmentBlockUserRepository: AssignmentBlockUserRepository
    @Inject lateinit var assignmentNoteFolderGroupRepository: AssignmentNoteFolderGroupRepository
    @Inject lateinit var assignmentNoteFolderUserRepository: AssignmentNoteFolderUserRepository
    @Inject lateinit var dateBlockRepository: DateBlockRepository
    @Inject lateinit var documentFolderRepository: DocumentFolderRepository
    @Inject lateinit var fileBlockRepository: FileBlockRepository
    @Inject lateinit var formBlockRepository: FormBlockRepository
    @Inject lateinit var formTemplateRepository: FormTemplateRepository
    @Inject lateinit var formValueIndexRepository: FormValueIndexRepository
    @Inject lateinit var groupNoteTitleRepository: GroupNoteTitleRepository
    @Inject lateinit var groupRepository: GroupRepository
    @Inject lateinit var groupUserRepository: GroupUserRepository
    @Inject lateinit var invitationBlockGroupRepository: InvitationBlockGroupRepository
    @Inject lateinit var invitationBlockRepository: InvitationBlockRepository
    @Inject lateinit var invitationBlockUserRepository: InvitationBlockUserRepository
    @Inject lateinit var linkBlockRepository: LinkBlockRepository
    @Inject lateinit var noteFolderRepository: NoteFolderRepository
    @Inject lateinit var noteRepository: NoteRepository
    @Inject lateinit var pictureBlockRepository: PictureBlockRepository
    @Inject lateinit var planBlockRepository: PlanBlockRepository
    @Inject lateinit var positionBlockRepository: PositionBlockRepository
    @Inject lateinit var priorityBlockRepository: PriorityBlockRepository
    @Inject lateinit var projectCustomPropertyRepository: ProjectCustomPropertyRepository
    @Inject lateinit var projectNoteStatusRepository: ProjectNoteStatusRepository
    @Inject lateinit var projectRepository: ProjectRepository
    @Inject lateinit var projectUserRepository: ProjectUserRepository
    @Inject lateinit var signatureBlockRepository: SignatureBlockRepository
    @Inject lateinit var tagNoteRepository: TagNoteRepository
    @Inject lateinit var tagRepository: TagRepository
    @Inject lateinit var textBlockRepository: TextBlockRepository
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var zoneFolderRepository: ZoneFolderRepository
    @Inject lateinit var zoneRepository: ZoneRepository
    @Inject lateinit var documentRepository: DocumentRepository
    @Inject lateinit var dynamicListRepository: DynamicListRepository
    @Inject lateinit var fileRepository: FileRepository

    @Inject lateinit var fileUploadAPI: FileUploadAPI

    /**
     * The state is held in Compose snapshot state, so composables that read it recompose when it
     * is reassigned. The fields are vals, so a change means assigning a new instance, usually
     * through copy(). With the default structural-equality policy, assigning an equal instance
     * triggers no recomposition.
     */
    private var _syncState by mutableStateOf(value = SyncState())
    private var _downloadState by mutableStateOf(value = DownloadState())
    private var _versionOutdatedDialogState by mutableStateOf(value = VersionOutdatedDialogState())
    private var _maintenanceDialogState by mutableStateOf(value = MaintenanceDialogState())
    private var _authorizationDialogState by mutableStateOf(value = AuthorizationDialogState())
    /**
     * Unlike the other dialogs, this one carries no payload, so it is a plain Boolean rather than
     * a state class.
     */
    private var _showMaxDevicesDialog by mutableStateOf(value = false)
    private var _logoutDialogState by mutableStateOf(value = LogoutDialogState())
    private var _showProgressDialog by mutableStateOf(value = false)
    private var _ssoWebViewBottomSheetState by mutableStateOf(value = SSOWebViewState())
    private var _reSignInDialogState by mutableStateOf(value = ReSignInDialogState())

}
