package com.ixrovo.bulldozair.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.link.BBProjectUser
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.permissions.Licence
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.LogUtil
import java.sql.SQLException
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseViewModel(application: Application)
    : AndroidViewModel(application) {

    /**
     * Check if the current user is authorized to access certain actions.
     *
     * @param action: the action to perform.
     * @param project: the project within we check if user has the grant.
     * @param item: the entity impacted by the action, if any.
     * @return: true if user is authorized to perform the action.
     */
    suspend fun isAuthorized(action: Actions, project: BBProject?, item: BBEntity?): Boolean {

        // Store the result of the authorization check.
        var result = false

        // With no current user nothing is checked, no error is shown and false is returned.
        Session.currentUser?.let {// Validate session exists.

            // Get current user.
            val currentUser = it

            // Get the current licence.
            val license = currentUser.license
            // Maps the raw licence to the normalized lowercase form compared below: null becomes
            // GOOD, "freemium" TRIALEXTENDED, "premium" BEST; any other value is trimmed, stripped
            // of spaces and lowercased, so " Pro Plan " becomes "proplan".
            val licence = when {
                license == null -> Licence.GOOD.toLowerString()
                license.equals("freemium", ignoreCase = true) -> Licence.TRIALEXTENDED.toLowerString()
                license.equals("premium", ignoreCase = true) -> {
                    Licence.BEST.toLowerString()
                }
                else -> license.trim().replace(" ", "").lowercase(Locale.getDefault())
            }

            // Get the associated project.
            val entityProject = project ?: if (item is BBProject) item else null

            // Store the user matching the current project.
            var projectUser: BBProjectUser? = null

            // Check if user is assigned to the current project.
            entityProject?.let { project ->
                // Try to find project user from repository.
                try {
                    // The lookup runs on the IO dispatcher. On SQLException projectUser stays
                    // null, which falls into the first branch and refuses the action.
                    projectUser = withContext(Dispatchers.IO) {
                        projectUserRepository.findByUserAndProject(
                            currentUser.guid,
                            project.guid
                        )
                    }
                } catch (sE: SQLException) {
                    // Log error, the project user stays unknown.
                    ErrorManager.crash(TAG, sE)
                }
            }

            // Checkings about "creator / assigned / invited"
            val isUserCreator: Boolean
            // Mutable holders passed to loadNoteAccess so that call can report back through
            // element; both stay false unless it sets them.
            val isUserAssigned = Ref.BooleanRef()
            val isUserInvited = Ref.BooleanRef()

            // Check if the BBEntity is created by the user
            if (item != null && item.createdBy != null) {
                // The user counts as creator only when createdBy is set and equals the current
                // user; otherwise isUserCreator is false.
                isUserCreator = (item.createdBy == currentUser)

                isUserAssigned.element = false
                isUserInvited.element = false

                // only for the notes, we need to check if the user is assigned or invited
                if (!isUserCreator && item is BBNote) {
                    // Note access is only loaded for notes the user did not create, so a creator
                    // keeps assigned and invited at false.
                    withContext(Dispatchers.IO) {
                        loadNoteAccess(item as BBNote, currentUser, isUserAssigned, isUserInvited)
                    }
                }
            }
            else {
                isUserCreator = false
            }

            // Logs the creator, assigned and invited flags for every check made with a session.
            LogUtil.logw(
                TAG, "isUserCreator = $isUserCreator " +
                        "isUserAssigned = ${isUserAssigned.element} " +
                        "isUserInvited = ${isUserInvited.element}"
            )

            // Return result based on licence and entity.
            // Check authorization of given entity.

            // Whether a refusal comes from the licence rather than from the role.
            var isLicenceRestricted = false

            // Check entity authorization
            when {
                // User is not part of the project.
                projectUser == null -> {
                    // Do nothing.
                }
                // Can only add a project if licence is not invited only.
                action == Actions.ADD_PROJECT -> {
                    // ADD_PROJECT is tested before LICENCEENDED, so an ended licence can still add
                    // a project unless the licence is INVITEDONLY.
                    result = licence != Licence.INVITEDONLY.toLowerString()
                    isLicenceRestricted = true
                }
                // The licence has ended, user can't fo anything more.
                licence == Licence.LICENCEENDED.toLowerString() -> {
                    // Nothing to do;
                }
                // User is admin, all actions can be performed.
                projectUser!!.role == Roles.ADMIN.roleId ||
                        projectUser!!.role == Roles.OWNER.roleId ->{
                    // Admins and owners may do everything except the two exports, which also need
                    // BEST, BETTER, TRIAL or TRIALEXTENDED. A refusal here only comes from the
                    // licence.
                    result = !(action == Actions.EXPORT_NOTES_WITH_REPORT ||
                            action == Actions.EXPORT_NOTE_BY_EMAIL) ||
                            licence == Licence.BEST.toLowerString() ||
                            licence == Licence.BETTER.toLowerString() ||
                            licence == Licence.TRIAL.toLowerString() ||
                            licence == Licence.TRIALEXTENDED.toLowerString()
                    isLicenceRestricted = true
                }
                // User is collaborator.
                projectUser!!.role == Roles.COLLABORATOR.roleId ->{
                    when(action) {
                        // Need to check that user was not invited for this.
                        Actions.EDIT_PROJECT -> {
                            // Compares the raw currentUser.license, not the normalized licence
                            // value.
                            result = currentUser.license != Licence.INVITEDONLY.toLowerString()
                            isLicenceRestricted = true
                        }
                        // These actions can always be performed by collaborators.
                        Actions.MOVE_DOC_FOLDER,
                        Actions.MOVE_NOTE,
                        Actions.MOVE_NOTE_FOLDER,
                        Actions.NOTE_UPDATE_BLOCKS,
                        Actions.ADD_DOC_FOLDER,
                        Actions.ADD_DOC,
                        Actions.NOTE_ADD_BLOCKS,
                        Actions.ADD_PLAN,
                        Actions.ADD_PLAN_FOLDER,
                        Actions.ADD_NOTE,
                        Actions.ADD_NOTE_FOLDER -> result = true
                        // Invitation only blocks status updates; for non-notes or creators
                        // isUserInvited is false, so the update is allowed.
                        Actions.NOTE_UPDATE_STATUS -> result = (!isUserInvited.element)
                        Actions.EXPORT_NOTE_BY_EMAIL,
                        Actions.EXPORT_NOTES_WITH_REPORT -> {
                            result = (licence == Licence.BEST.toLowerString() ||
                                    licence == Licence.BETTER.toLowerString() ||
                                    licence == Licence.TRIAL.toLowerString() ||
                                    licence == Licence.TRIALEXTENDED.toLowerString())
                            isLicenceRestricted = true
                        }

                        // Collaborators can never add tags, whatever the entity.
                        Actions.ADD_TAG -> result = false
                        else -> {
                            // Any other action is limited to entities the collaborator created.
                            result = isUserCreator
                        }
                    }
                }
                // User is viewer, can only export and handle note folders.
                projectUser!!.role == Roles.VIEWER.roleId ->{
                    // Viewers may only move notes and manage note folders; exports depend on the
                    // licence, everything else is refused.
                    result = when(action) {
                        // These actions are accepted for viewers.
                        Actions.MOVE_NOTE,
                        Actions.MOVE_NOTE_FOLDER,
                        Actions.ADD_NOTE_FOLDER,
                        Actions.RENAME_NOTE_FOLDER -> true
                        Actions.EXPORT_NOTE_BY_EMAIL,
                        Actions.EXPORT_NOTES_WITH_REPORT -> {
                            // Exports depend on the licence.
                            isLicenceRestricted = true
                            (licence == Licence.BEST.toLowerString() ||
                                    licence == Licence.BETTER.toLowerString() ||
                                    licence == Licence.TRIAL.toLowerString() ||
                                    licence == Licence.TRIALEXTENDED.toLowerString())
                        }
                        else -> false
                    }
                }
                // User is reporter, can only export and handle notes.
                projectUser!!.role == Roles.REPORTER.roleId ->{
                    result = when(action) {
                        Actions.EXPORT_NOTE_BY_EMAIL,
                        Actions.EXPORT_NOTES_WITH_REPORT -> {
                            // Exports depend on the licence.
                            isLicenceRestricted = true
                            (licence == Licence.BEST.toLowerString() ||
                                    licence == Licence.BETTER.toLowerString() ||
                                    licence == Licence.TRIAL.toLowerString() ||
                                    licence == Licence.TRIALEXTENDED.toLowerString())
                        }
                        // Reporters may edit note blocks only when assigned and not invited; a
                        // reporter who created the note has isUserAssigned false and is refused.
                        Actions.NOTE_UPDATE_BLOCKS -> {
                            if (!isUserInvited.element) {
                                isUserAssigned.element
                            } else {
                                false
                            }
                        }
                        // These actions can always be performed by reporters.
                        Actions.ADD_NOTE,
                        Actions.ADD_NOTE_FOLDER,
                        Actions.MOVE_NOTE_FOLDER,
                        Actions.MOVE_NOTE -> true
                        else -> false
                    }
                }
            }

            // Licence refusals show the licence error; any other refusal, including a missing
            // project user, shows a message chosen from the action.
            if (!result && isLicenceRestricted) {
                // Show licence error.
                withContext(Dispatchers.Main) {
                    showLicenceError(currentUser)
                }
            } else if (!result) {
                // Actions not listed fall back to the generic error message.
                val message = when(action) {
                    Actions.EDIT_PROJECT -> R.string.action_error_1
                    Actions.ADD_DOC_FOLDER,
                    Actions.ADD_DOC,
                    Actions.NOTE_ADD_BLOCKS,
                    Actions.ADD_PLAN,
                    Actions.ADD_PLAN_FOLDER,
                    Actions.ADD_NOTE,
                    Actions.ADD_TAG,
                    Actions.NOTE_ADD_TAG,
                    Actions.NOTE_EDIT_TITLE -> R.string.action_error_3
                    Actions.MOVE_DOC_FOLDER,
                    Actions.MOVE_PLAN,
                    Actions.MOVE_PLAN_FOLDER,
                    Actions.RENAME_DOC,
                    Actions.RENAME_DOC_FOLDER,
                    Actions.MOVE_DOC,
                    Actions.RENAME_NOTE,
                    Actions.RENAME_ZONE,
                    Actions.UPDATE_PLAN,
                    Actions.RENAME_TAG,
                    Actions.RENAME_ZONE_FOLDER,
                    Actions.NOTE_ADD_PRIORITY -> R.string.action_error_2
                    Actions.NOTE_UPDATE_BLOCKS -> R.string.action_error_4
                    Actions.NOTE_UPDATE_STATUS -> R.string.action_error_5
                    Actions.NOTE_ADD_ASSIGNATION,
                    Actions.NOTE_ADD_INVITATION -> R.string.action_error_7
                    else -> R.string.action_error_generic
                }

                withContext(Dispatchers.Main) {
                    // Without a project user the role passed falls back to 3.
                    showActionError(message, projectUser?.role ?: 3)
                }
            }
        }

        // Return the result of the check.
        return result
    }

}
