/*
 * Decides whether the session user may perform an Actions value, optionally on a given entity, and
 * tells the user why when the answer is no. The verdict combines a licence level normalised from
 * the user's licence string, the user's role in the current project read from the database link
 * row, and, for notes, whether the user created the note, is assigned to it or is invited to it.
 * Every refusal shows an alert dialog before false is returned, so calling this also produces
 * visible output whenever access is denied.
 */
package com.ixrovo.bulldozair.permissions;

import android.content.Context;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.data.BBEntity;
import com.ixrovo.bulldozair.data.BBNote;
import com.ixrovo.bulldozair.data.BBProject;
import com.ixrovo.bulldozair.data.BBUser;
import com.ixrovo.bulldozair.data.link.BBProjectUser;
import com.ixrovo.bulldozair.db.DatabaseHelper;
import com.ixrovo.bulldozair.db.DatabaseManager;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.helpers.ViewHelper;
import com.ixrovo.bulldozair.model.BBModel;
import com.ixrovo.bulldozair.session.Session;
import com.ixrovo.bulldozair.utils.LogUtil;

import java.io.IOException;
import java.sql.SQLException;

public class Authorizations {
    private static final String TAG = "Authorizations";

    /**
     * context is used for the database, the note lookups and the dialog text; concernedEntity may
     * be null, and then no creator, assignment or invitation check applies.
     */
    public static boolean isAuthorized(Context context, Actions actions, BBEntity concernedEntity) {
        DatabaseHelper dbHelper = DatabaseManager.getInstance(context).getHelper();

        boolean isAuthorized = false;

        // Set only where a licence level is the reason for refusal; it chooses the licence dialog
        // over the role dialog.
        boolean forbiddenByLicence = false;

        // True when the concerned entity, of any type, was created by the current user.
        boolean isUserProjectCreator = false;
        boolean isUserAssignedToNote = false;
        boolean isUserInvitedToNote = false;

        BBUser currentUser = Session.INSTANCE.getCurrentUser();
        BBProject currentProject = Session.INSTANCE.getCurrentProject();

        // Examples: a null licence gives GOOD, "Freemium" gives TRIALEXTENDED, "PREMIUM" gives
        // BEST, and " Trial Extended " becomes "trialextended" after trimming, removing spaces and
        // lowercasing; currentUser must be non-null.
        String userLevel;
        if (currentUser.getLicense() == null) {
            userLevel = Licence.GOOD.toLowerString();
        }
        else if (currentUser.getLicense().toLowerCase().equals("freemium")) {
            userLevel = Licence.TRIALEXTENDED.toLowerString();
        }
        else if (currentUser.getLicense().toLowerCase().equals("premium")) {
            userLevel = Licence.BEST.toLowerString();
        }
        else {
            userLevel = currentUser.getLicense().trim().replaceAll(" ", "").toLowerCase();
        }

        // Stays null unless a project is known and the query returns a row.
        BBProjectUser currentUserLink = null;
        try {
            // Without a session project, a BBProject passed as the entity is used as the project
            // whose link row is read.
            if (currentProject == null && concernedEntity != null && concernedEntity instanceof BBProject) {
                currentProject = (BBProject) concernedEntity;
            }

            if (currentProject != null) {
                currentUserLink = dbHelper.getProjectUser(currentProject.getGuid(), currentUser.getGuid());
            }
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        } catch (IOException e) {
            ErrorManager.crash(TAG, e);
        }

        // Entities without a creator skip all three relation checks, so all three flags stay
        // false.
        if (concernedEntity != null && concernedEntity.getCreatedBy() != null) {
            isUserProjectCreator = concernedEntity.getCreatedBy().equals(currentUser);

            if (concernedEntity instanceof BBNote) {
                // The lookups stop at the first match: a creator is never checked for assignment,
                // and an assigned user is never checked for invitation, so the invited flag stays
                // false for both.
                if (!isUserProjectCreator) {
                    isUserAssignedToNote = BBModel.getInstance().isUserAssignedToNote(context, (BBNote) concernedEntity, currentUser.getGuid());
                    if (!isUserAssignedToNote) {
                        isUserInvitedToNote = BBModel.getInstance().isUserInvitedToNote(context, (BBNote) concernedEntity, currentUser.getGuid());
                    }
                }
            }
        }

        // The relation flags are logged as a warning on every call, whatever the outcome.
        LogUtil.logw(TAG,
                "isUserCreator = " + isUserProjectCreator
                        + " isUserAssigned = " + isUserAssignedToNote
                        + " isUserInvited = " + isUserInvitedToNote
        );

        // With no link row, either because no project is known or because the query returned
        // nothing, every action is refused, ADD_PROJECT included.
        if (currentUserLink == null) {
            isAuthorized = false;
        }
        else {
            if (actions == Actions.ADD_PROJECT) {
                // ADD_PROJECT ignores the role and is refused only for the INVITEDONLY level.
                isAuthorized = !userLevel.equals(Licence.INVITEDONLY.toLowerString());

                if (!isAuthorized) {
                    forbiddenByLicence = true;
                }
            }
            else {
                // At the LICENCEENDED level every other action stays refused, but
                // forbiddenByLicence stays false, so the role-based message is shown rather than
                // the licence message.
                if (!userLevel.equals(Licence.LICENCEENDED.toLowerString())) {
                    // Admins and owners may do everything; only the two exports also need one of
                    // the levels BEST, BETTER, TRIAL or TRIALEXTENDED.
                    if (currentUserLink.getRole() == Roles.ADMIN.getRoleId() || currentUserLink.getRole() == Roles.OWNER.getRoleId()) {
                        if (actions == Actions.EXPORT_NOTES_WITH_REPORT || actions == Actions.EXPORT_NOTE_BY_EMAIL) {
                            isAuthorized = userLevel.equals(Licence.BEST.toLowerString())
                                    || userLevel.equals(Licence.BETTER.toLowerString())
                                    || userLevel.equals(Licence.TRIAL.toLowerString())
                                    || userLevel.equals(Licence.TRIALEXTENDED.toLowerString());

                            if (!isAuthorized) {
                                forbiddenByLicence = true;
                            }
                        }
                        else {
                            isAuthorized = true;
                        }
                    }
                    else if (currentUserLink.getRole() == Roles.VIEWER.getRoleId()) {
                        // Viewers may only move notes and note folders and add or rename note
                        // folders, plus the two exports gated on licence level.
                        switch (actions) {
                            case MOVE_NOTE:
                            case MOVE_NOTE_FOLDER:
                            case ADD_NOTE_FOLDER:
                            case RENAME_NOTE_FOLDER:
                                isAuthorized = true;
                                break;

                            case EXPORT_NOTE_BY_EMAIL:
                            case EXPORT_NOTES_WITH_REPORT:
                                isAuthorized = userLevel.equals(Licence.BEST.toLowerString())
                                        || userLevel.equals(Licence.BETTER.toLowerString())
                                        || userLevel.equals(Licence.TRIAL.toLowerString())
                                        || userLevel.equals(Licence.TRIALEXTENDED.toLowerString());
                                if (!isAuthorized) {
                                    forbiddenByLicence = true;
                                }
                                break;

                            default:
                                isAuthorized = false;
                                break;
                        }
                    }
                    else if (currentUserLink.getRole() == Roles.COLLABORATOR.getRoleId()) {
                        // Cases are ordinals of Actions
                        switch (actions.ordinal()) {
                            // Because these cases are ordinals, reordering or inserting constants
                            // in Actions changes which actions collaborators and reporters may
                            // perform.
                            case 3:
                            case 5:
                            case 7:
                            case 8:
                            case 16:
                            case 17:
                            case 19:
                            case 21:
                            case 29:
                            case 31:
                            case 34:
                                isAuthorized = true;
                                break;

                            // Allowed for every level except INVITEDONLY, which counts as a
                            // licence refusal.
                            case 1:
                                isAuthorized = !userLevel.equals(Licence.INVITEDONLY.toLowerString());

                                if (!isAuthorized) {
                                    forbiddenByLicence = true;
                                }
                                break;

                            // Refused only when the user is invited to the note; creators and
                            // assigned users never reach the invitation lookup, so they pass.
                            case 13:
                                isAuthorized = !isUserInvitedToNote;
                                break;

                            // Needs one of the same four levels as the exports above.
                            case 11:
                            case 18:
                                isAuthorized = userLevel.equals(Licence.BEST.toLowerString())
                                        || userLevel.equals(Licence.BETTER.toLowerString())
                                        || userLevel.equals(Licence.TRIAL.toLowerString())
                                        || userLevel.equals(Licence.TRIALEXTENDED.toLowerString());
                                if (!isAuthorized) {
                                    forbiddenByLicence = true;
                                }
                                break;

                            // Refused outright, before the creator fallback can apply.
                            case 27:
                                isAuthorized = false;
                                break;

                            // Anything not listed falls back to the creator check.
                            default:
                                // Other actions are allowed only to the creator of the entity
                                isAuthorized = isUserProjectCreator;
                                break;
                        }
                    }
                    else if (currentUserLink.getRole() == Roles.REPORTER.getRoleId()) {
                        // Cases are ordinals of Actions
                        switch (actions.ordinal()) {

                            // Reporters get a fixed short list, and anything not listed is
                            // refused.
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                isAuthorized = true;
                                break;

                            // Stricter than for collaborators: the user must be assigned to the
                            // note and not invited, and creators are refused because assignment is
                            // never looked up for them.
                            case 13:
                                isAuthorized = !isUserInvitedToNote && isUserAssignedToNote;
                                break;

                            case 11:
                            case 18:
                                isAuthorized = userLevel.equals(Licence.BEST.toLowerString())
                                        || userLevel.equals(Licence.BETTER.toLowerString())
                                        || userLevel.equals(Licence.TRIAL.toLowerString())
                                        || userLevel.equals(Licence.TRIALEXTENDED.toLowerString());
                                if (!isAuthorized) {
                                    forbiddenByLicence = true;
                                }
                                break;

                            default:
                                isAuthorized = false;
                                break;
                        }
                    }
                }
            }
        }


        // The dialog is shown on every refusal, including for a role that matched none of the role
        // branches, which leaves isAuthorized false.
        if (!isAuthorized) {
            if (forbiddenByLicence) {
                // The licence message is filled with the user's display licence, not the
                // normalised level.
                ViewHelper.showAlertDialog(
                        context,
                        String.format(
                                context.getResources().getString(R.string.action_licence_error),
                                currentUser.getPrettyLicence())
                );
            }
            else {
                int errorMessage;
                // The chosen message names only the kind of action; its placeholder is filled with
                // the role name below, and unlisted actions use the generic text.
                switch (actions) {

                    case ADD_DOC_FOLDER:
                    case ADD_DOC:
                        errorMessage = R.string.action_error_3;
                        break;
                    case RENAME_ZONE_FOLDER:
                    case RENAME_ZONE:
                        errorMessage = R.string.action_error_2;
                        break;
                    case ADD_PLAN_FOLDER:
                    case ADD_PLAN:
                        errorMessage = R.string.action_error_3;
                        break;
                    case UPDATE_PLAN:
                    case MOVE_PLAN:
                        errorMessage = R.string.action_error_2;
                        break;
                    case MOVE_PLAN_FOLDER:
                        errorMessage = R.string.action_error_2;
                        break;
                    case MOVE_DOC_FOLDER:
                    case MOVE_DOC:
                        errorMessage = R.string.action_error_2;
                        break;
                    case ADD_TAG:
                        errorMessage = R.string.action_error_3;
                        break;
                    case RENAME_TAG:
                        errorMessage = R.string.action_error_2;
                        break;
                    case NOTE_ADD_PRIORITY:
                    case RENAME_NOTE:
                        errorMessage = R.string.action_error_2;
                        break;
                    case NOTE_ADD_BLOCKS:
                        errorMessage = R.string.action_error_3;
                        break;
                    case NOTE_UPDATE_BLOCKS:
                        errorMessage = R.string.action_error_4;
                        break;
                    case NOTE_UPDATE_STATUS:
                        errorMessage = R.string.action_error_5;
                        break;
                    case RENAME_DOC_FOLDER:
                    case RENAME_DOC:
                        errorMessage = R.string.action_error_2;
                        break;
                    case ADD_NOTE:
                        errorMessage = R.string.action_error_3;
                        break;
                    case EDIT_PROJECT:
                        errorMessage = R.string.action_error_1;
                        break;
                    case NOTE_ADD_ASSIGNATION:
                    case NOTE_ADD_INVITATION:
                        errorMessage = R.string.action_error_7;
                        break;
                    case NOTE_ADD_TAG:
                        errorMessage = R.string.action_error_3;
                        break;

                    default:
                        errorMessage = R.string.action_error_generic;
                        break;
                }

                int role;

                // Without a link row, a fixed role id is used only to label the message, so
                // Roles.fromRole must accept it.
                if (currentUserLink != null) {
                    role = currentUserLink.getRole();
                }
                else {
                    role = 3;
                }

                ViewHelper.showAlertDialog(
                        context,
                        String.format(
                                context.getResources().getString(errorMessage),
                                context.getResources().getString(Roles.fromRole(role).getRoleStringId())));
            }
        }

        return isAuthorized;
    }
}
