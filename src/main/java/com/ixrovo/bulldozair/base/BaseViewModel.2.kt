package com.ixrovo.bulldozair.base

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderUserRepository
import com.ixrovo.bulldozair.db.repository.i.DateBlockRepository
import com.ixrovo.bulldozair.db.repository.i.DynamicListRepository
import com.ixrovo.bulldozair.db.repository.i.FileBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FormTemplateRepository
import com.ixrovo.bulldozair.db.repository.i.FormValueIndexRepository
import com.ixrovo.bulldozair.db.repository.i.GroupNoteTitleRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.LinkBlockRepository
import com.ixrovo.bulldozair.db.repository.i.NoteFolderRepository
import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PositionBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PriorityBlockRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectCustomPropertyRepository
import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneRepository
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import javax.inject.Inject

// Base view model holding the injected repositories and APIs, the dialog
// callback and the observable sync, download and version-outdated states.
open class BaseViewModel(
    application: Application
) : AndroidViewModel(application) {

	/**
	 * Field injection fills every lateinit property below only after the constructor returns, so
	 * none can be used in the constructor or an init block; reading one before injection throws
	 * UninitializedPropertyAccessException.
	 */
	@Inject
	lateinit var bulldozairAPI: BulldozairAPI

	@Inject
	lateinit var fileUploadAPI: FileUploadAPI

	@Inject
	lateinit var configAPI: ConfigAPI

	@Inject
	lateinit var projectCustomPropertyRepository: ProjectCustomPropertyRepository

	@Inject
	lateinit var assignmentNoteFolderGroupRepository: AssignmentNoteFolderGroupRepository

	@Inject
	lateinit var assignmentNoteFolderUserRepository: AssignmentNoteFolderUserRepository

	@Inject
	lateinit var groupNoteTitleRepository: GroupNoteTitleRepository

	@Inject
	lateinit var formBlockRepository: FormBlockRepository

	@Inject
	lateinit var formTemplateRepository: FormTemplateRepository

	@Inject
	lateinit var formValueIndexRepository: FormValueIndexRepository

	@Inject
	lateinit var zoneRepository: ZoneRepository

	@Inject
	lateinit var dateBlockRepository: DateBlockRepository

	@Inject
	lateinit var fileBlockRepository: FileBlockRepository

	@Inject
	lateinit var invitationBlockUserRepository: InvitationBlockUserRepository

	@Inject
	lateinit var invitationBlockGroupRepository: InvitationBlockGroupRepository

	@Inject
	lateinit var linkBlockRepository: LinkBlockRepository

	@Inject
	lateinit var noteFolderRepository: NoteFolderRepository

	@Inject
	lateinit var pictureBlockRepository: PictureBlockRepository

	@Inject
	lateinit var positionBlockRepository: PositionBlockRepository

	@Inject
	lateinit var planBlockRepository: PlanBlockRepository

	@Inject
	lateinit var priorityBlockRepository: PriorityBlockRepository

	@Inject
	lateinit var textBlockRepository: TextBlockRepository

	@Inject
	lateinit var signatureBlockRepository: SignatureBlockRepository

	@Inject
	lateinit var userRepository: UserRepository

	@Inject
	lateinit var dynamicListRepository: DynamicListRepository

	/**
	 * Null until a caller assigns it, so callers must handle the null case; the String is the text
	 * passed to the dialog.
	 */
	var showDialog: ((String) -> Unit)? = null


	/**
	 * Backed by Compose state, so composables that read syncState recompose when it changes; being
	 * private, only this class can assign it.
	 */
	private var _syncState by mutableStateOf(SyncState.Synced)
	val syncState: SyncState
		get() = _syncState

	/**
	 * Starts with zero progress out of a zero total, no file, no error and not cancelled. Reads
	 * through downloadState are tracked by Compose like syncState.
	 */
	private var _downloadState by mutableStateOf(
			DownloadState(
				current = 0,
				total = 0,
				file = null,
				error = false,
				isCancelled = false
		)
	)
	val downloadState: DownloadState
		get() = _downloadState

	/**
	 * The version-outdated dialog starts hidden, with no store URL to open.
	 */
	private var _versionOutdatedDialogState by mutableStateOf(
			VersionOutdatedDialogState(
					show = false,
					storeUrl = null
			)
	)

}
