/*
 * Opens the app's SQLite database through OrmLite, builds every table on a fresh install, migrates
 * older schemas step by step, empties the tables on demand and hands out DAOs for the entity
 * classes. The constructor forces the database open, so OrmLite calls onCreate on a new file
 * (which delegates to createTables) or onUpgrade when the stored version is below
 * DATABASE_VERSION. onUpgrade enters a fall-through switch at the stored version and runs every
 * later step. TableUtils and shared-preference calls run at once, while ALTER, UPDATE and DROP
 * statements are collected and executed afterwards in order. Each DAO getter fills its own field
 * on first call and reuses it; the file queries and getProjectUser go through those getters, and
 * failures are handed to ErrorManager.crash.
 */
package com.ixrovo.bulldozair.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.AssignmentNoteFolderGroup;
import com.ixrovo.bulldozair.data.AssignmentNoteFolderUser;
import com.ixrovo.bulldozair.data.BBDoc;
import com.ixrovo.bulldozair.data.BBDocFolder;
import com.ixrovo.bulldozair.data.BBFile;
import com.ixrovo.bulldozair.data.BBFormTemplate;
import com.ixrovo.bulldozair.data.BBGroup;
import com.ixrovo.bulldozair.data.BBNote;
import com.ixrovo.bulldozair.data.BBNoteFolder;
import com.ixrovo.bulldozair.data.BBProfile;
import com.ixrovo.bulldozair.data.BBProject;
import com.ixrovo.bulldozair.data.BBProjectNoteStatus;
import com.ixrovo.bulldozair.data.BBTag;
import com.ixrovo.bulldozair.data.BBUser;
import com.ixrovo.bulldozair.data.BBZone;
import com.ixrovo.bulldozair.data.DynamicList;
import com.ixrovo.bulldozair.data.FormValueIndex;
import com.ixrovo.bulldozair.data.GroupNoteTitle;
import com.ixrovo.bulldozair.data.ProjectCustomProperty;
import com.ixrovo.bulldozair.data.StatsEvent;
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock;
import com.ixrovo.bulldozair.data.block.BBDateBlock;
import com.ixrovo.bulldozair.data.block.BBFileBlock;
import com.ixrovo.bulldozair.data.block.BBFormBlock;
import com.ixrovo.bulldozair.data.block.BBInvitationBlock;
import com.ixrovo.bulldozair.data.block.BBLinkBlock;
import com.ixrovo.bulldozair.data.block.BBPictureBlock;
import com.ixrovo.bulldozair.data.block.BBPlanBlock;
import com.ixrovo.bulldozair.data.block.BBPositionBlock;
import com.ixrovo.bulldozair.data.block.BBPriorityBlock;
import com.ixrovo.bulldozair.data.block.BBSignatureBlock;
import com.ixrovo.bulldozair.data.block.BBTextBlock;
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockGroup;
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockUser;
import com.ixrovo.bulldozair.data.link.BBGroupUser;
import com.ixrovo.bulldozair.data.link.BBInvitationBlockGroup;
import com.ixrovo.bulldozair.data.link.BBInvitationBlockUser;
import com.ixrovo.bulldozair.data.link.BBParticipantBlockParticipant;
import com.ixrovo.bulldozair.data.link.BBProfileNoteFolder;
import com.ixrovo.bulldozair.data.link.BBProfileTag;
import com.ixrovo.bulldozair.data.link.BBProjectUser;
import com.ixrovo.bulldozair.data.link.BBTagNote;
import com.ixrovo.bulldozair.data.link.BBUserFavorite;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.utils.LogUtil;
import com.ixrovo.bulldozair.utils.SharedPreferencesExtKt;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Database helper class used to manage the creation and upgrading of your database. This class also usually provides
 * the DAOs used by the other classes.
 */

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	// name of the database file
	private static final String DATABASE_NAME = "bulldozair.sqlite";
	// any time you make changes to your database objects, you may have to increase the database version
	private static final int DATABASE_VERSION = 42;

	// cached DAOs, created on first use
	private Dao<BBDoc, String> docDao = null;
	/**
	 * Each DAO field stays null until its getter first runs, then holds the result of getDao. If
	 * getDao throws and ErrorManager.crash returns, the field stays null, that call returns null,
	 * and the next call tries again.
	 */
	private Dao<BBDocFolder, String> docFolderDao = null;
	private Dao<BBFile, String> fileDao = null;
	private Dao<BBGroup, String> groupDao = null;
	private Dao<BBNote, String> noteDao = null;
	private Dao<BBNoteFolder, String> noteFolderDao = null;
	private Dao<BBProject, String> projectDao = null;
	private Dao<BBTag, String> tagDao = null;
	private Dao<BBUser, String> userDao = null;
	private Dao<BBZone, String> zoneDao = null;
	private Dao<BBFormTemplate, String> formTemplateDao = null;

	/**
	 * These DAOs belong to entities whose tables were added in later upgrade steps (21, 28, 34 and
	 * 36), as well as by createTables on a fresh install.
	 */
	private Dao<BBProjectNoteStatus, String> projectNoteStatusDao = null;
	private Dao<ProjectCustomProperty, String> projectCustomPropertyDao = null;
	private Dao<FormValueIndex, String> formValueIndexDao = null;
	private Dao<DynamicList, String> dynamicListDao = null;

	private Dao<GroupNoteTitle, String> groupNoteTitleDao = null;


	/**
	 * The two AssignmentNoteFolder DAOs read tables that onUpgrade creates at step 31, so they
	 * exist on upgraded installs from that step on.
	 */
	private Dao<BBAssignmentBlock, String> assignmentBlockDao = null;
	private Dao<AssignmentNoteFolderUser, String> assignmentNoteFolderUserDao = null;
	private Dao<AssignmentNoteFolderGroup, String> assignmentNoteFolderGroupDao = null;

	private Dao<BBDateBlock, String> dateBlockDao = null;
	private Dao<BBFileBlock, String> fileBlockDao = null;
	private Dao<BBInvitationBlock, String> invitationBlockDao = null;
	private Dao<BBLinkBlock, String> linkBlockDao = null;
	private Dao<BBPictureBlock, String> pictureBlockDao = null;
	private Dao<BBPlanBlock, String> planBlockDao = null;
	private Dao<BBPositionBlock, String> positionBlockDao = null;
	private Dao<BBPriorityBlock, String> priorityBlockDao = null;
	private Dao<BBTextBlock, String> textBlockDao = null;
	private Dao<BBFormBlock, String> formBlockDao = null;
	private Dao<BBSignatureBlock, String> signatureBlockDao = null;
	
	/**
	 * Link-entity DAOs; projectUserDao is also read by getProjectUser, which filters it by project
	 * and user.
	 */
	private Dao<BBProjectUser, String> projectUserDao = null;
	private Dao<BBGroupUser, String> groupUserDao = null;
	private Dao<BBAssignmentBlockUser, String> assignmentBlockUserDao = null;
	private Dao<BBAssignmentBlockGroup, String> assignmentBlockGroupDao = null;
	private Dao<BBInvitationBlockUser, String> invitationBlockUserDao = null;
	private Dao<BBInvitationBlockGroup, String> invitationBlockGroupDao = null;

	private Dao<BBTagNote, String> tagNoteDao = null;


	/**
	 * Used both as the Log tag and as the label passed to ErrorManager.crash, so every report from
	 * this helper carries the same name.
	 */
	private static final String TAG = "DatabaseHelper";

	/**
	 * Passes a null cursor factory, so SQLiteOpenHelper uses its default. DATABASE_VERSION is the
	 * value onUpgrade later receives as newVersion.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Opens the database right away so that onCreate/onUpgrade run now
		getWritableDatabase();
	}

	/** This is where we create the tables in the database
	 *
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// Only reached when the file has no schema yet. Every table is built from the current
		// entity classes, so a fresh install never goes through the upgrade steps in onUpgrade.
		Log.i(TAG, "Creating tables in DB...");
		createTables(connectionSource);
	}

	/**
	 * This method creates the tables in the database
	 */
	public void createTables(ConnectionSource connectionSource) {
		// Tables are created one after another on the same connection source. If one fails, the
		// tables before it remain and the rest are never attempted, because the exception leaves
		// the sequence at that point.
		try {
			// create all of the db tables here
			TableUtils.createTable(connectionSource, BBDoc.class);
			TableUtils.createTable(connectionSource, BBDocFolder.class);
			TableUtils.createTable(connectionSource, BBFile.class);
			TableUtils.createTable(connectionSource, BBGroup.class);
			TableUtils.createTable(connectionSource, BBNote.class);
			TableUtils.createTable(connectionSource, BBNoteFolder.class);
			TableUtils.createTable(connectionSource, BBProfile.class);
			TableUtils.createTable(connectionSource, BBProject.class);
			TableUtils.createTable(connectionSource, BBTag.class);
			TableUtils.createTable(connectionSource, BBUser.class);
			TableUtils.createTable(connectionSource, BBZone.class);
			TableUtils.createTable(connectionSource, BBFormTemplate.class);
			// Block tables follow the core entity tables; their order in this list does not
			// matter, since no createTable call depends on another table existing.
			TableUtils.createTable(connectionSource, BBAssignmentBlock.class);
			TableUtils.createTable(connectionSource, BBDateBlock.class);
			TableUtils.createTable(connectionSource, BBFileBlock.class);
			TableUtils.createTable(connectionSource, BBInvitationBlock.class);
			TableUtils.createTable(connectionSource, BBLinkBlock.class);
			TableUtils.createTable(connectionSource, BBPictureBlock.class);
			TableUtils.createTable(connectionSource, BBSignatureBlock.class);
			TableUtils.createTable(connectionSource, BBPlanBlock.class);
			TableUtils.createTable(connectionSource, BBPositionBlock.class);
			TableUtils.createTable(connectionSource, BBPriorityBlock.class);
			TableUtils.createTable(connectionSource, BBTextBlock.class);
			TableUtils.createTable(connectionSource, BBFormBlock.class);
			// Link tables that pair two entities, then the newer lookup and index tables that
			// onUpgrade also creates at their own steps (21, 22, 28, 29, 31, 34, 36).
			TableUtils.createTable(connectionSource, BBUserFavorite.class);
			TableUtils.createTable(connectionSource, BBGroupUser.class);
			TableUtils.createTable(connectionSource, BBProjectUser.class);
			TableUtils.createTable(connectionSource, BBAssignmentBlockUser.class);
            TableUtils.createTable(connectionSource, BBProfileNoteFolder.class);
			TableUtils.createTable(connectionSource, BBProfileTag.class);
			TableUtils.createTable(connectionSource, BBTagNote.class);
			TableUtils.createTable(connectionSource, BBProjectNoteStatus.class);
			TableUtils.createTable(connectionSource, StatsEvent.class);
			TableUtils.createTable(connectionSource, ProjectCustomProperty.class);
			TableUtils.createTable(connectionSource, GroupNoteTitle.class);
			TableUtils.createTable(connectionSource, AssignmentNoteFolderGroup.class);
			TableUtils.createTable(connectionSource, AssignmentNoteFolderUser.class);
			TableUtils.createTable(connectionSource, FormValueIndex.class);
			TableUtils.createTable(connectionSource, DynamicList.class);


			// Reached only when every createTable call above has succeeded.
			Log.i(TAG, "Database created");
		} catch (SQLException e) {
			// After logging and reporting, the error is rethrown unchecked so a half-built schema
			// cannot return normally; onCreate, and with it the constructor's getWritableDatabase
			// call, propagates it.
			Log.e(TAG, "Can't create database", e);
			ErrorManager.crash(TAG, e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * This method upgrades the database to a new database version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Update database from version to version.
		ArrayList<String> updateQuery = new ArrayList<>();
		// Statements gathered in updateQuery are executed only after the switch, in insertion
		// order, so SQL for an older step always runs before SQL for a newer one.
		LogUtil.logw(TAG, "Update DB from version "+oldVersion+" to "+newVersion);
		// The catch below handles java.sql.SQLException from the TableUtils calls. Failures from
		// db.execSQL surface as android.database.SQLException, a runtime exception that this catch
		// does not handle.
		try {
			// No case has a break, so control enters at the stored version and falls through every
			// later case to default. For example, a database at version 38 adds the five bbzone
			// columns, then runs steps 39, 40 and 41. Because 38 > 34, it also adds the
			// formvalueindex columns, reaching version 42. A database at version 1 runs every
			// step.
			switch (oldVersion)
			{
				// Each case holds the changes that move the schema one version up; the step for a
				// given version must appear only under that version's case, or it would run twice
				// on later upgrades.
				case 1: //upgrade from 1 to 2
					updateQuery.add("alter table bbuser add column `company` VARCHAR");
                case 2: //upgrade from 2 to 3
					updateQuery.add("alter table bbnote add column `isRead` INTEGER");
					updateQuery.add("alter table bbnote add column `readAt` INTEGER");
					updateQuery.add("alter table bbnotefolder add column `isRead` INTEGER");
					updateQuery.add("alter table bbnotefolder add column `readAt` INTEGER");
					updateQuery.add("alter table bbdoc add column `isRead` INTEGER");
					updateQuery.add("alter table bbdoc add column `readAt` INTEGER");
					updateQuery.add("alter table bbdocfolder add column `isRead` INTEGER");
					updateQuery.add("alter table bbdocfolder add column `readAt` INTEGER");
					updateQuery.add("alter table bbzone add column `isRead` INTEGER");
					updateQuery.add("alter table bbzone add column `readAt` INTEGER");
				// The new flag and timestamp columns start as NULL on existing rows; the UPDATE
				// statements at the end of this step set them to 0, so old rows hold 0 rather than
				// NULL.
				case 3: //upgrade from 3 to 4
					updateQuery.add("alter table bbnote add column `isArchived` INTEGER");
					updateQuery.add("alter table bbnote add column `archivedAt` INTEGER");
					updateQuery.add("alter table bbnotefolder add column `isArchived` INTEGER");
					updateQuery.add("alter table bbnotefolder add column `archivedAt` INTEGER");
					updateQuery.add("alter table bbdoc add column `isArchived` INTEGER");
					updateQuery.add("alter table bbdoc add column `archivedAt` INTEGER");
					updateQuery.add("alter table bbdocfolder add column `isArchived` INTEGER");
					updateQuery.add("alter table bbdocfolder add column `archivedAt` INTEGER");
					updateQuery.add("alter table bbzone add column `isArchived` INTEGER");
					updateQuery.add("alter table bbzone add column `archivedAt` INTEGER");
					updateQuery.add("alter table bbtag add column `isArchived` INTEGER");
					updateQuery.add("alter table bbtag add column `archivedAt` INTEGER");
					updateQuery.add("alter table bbtag add column `isRead` INTEGER");
					updateQuery.add("alter table bbtag add column `readAt` INTEGER");
					updateQuery.add("alter table bbproject add column `isArchived` INTEGER");
					updateQuery.add("alter table bbproject add column `archivedAt` INTEGER");
					updateQuery.add("update bbproject set isArchived=0");
					updateQuery.add("update bbproject set archivedAt=0");
					updateQuery.add("update bbnote set isArchived=0");
					updateQuery.add("update bbnote set archivedAt=0");
					updateQuery.add("update bbnotefolder set isArchived=0");
					updateQuery.add("update bbnotefolder set archivedAt=0");
					updateQuery.add("update bbdoc set isArchived=0");
					updateQuery.add("update bbdoc set archivedAt=0");
					updateQuery.add("update bbdocfolder set isArchived=0");
					updateQuery.add("update bbdocfolder set archivedAt=0");
					updateQuery.add("update bbzone set isArchived=0");
					updateQuery.add("update bbzone set archivedAt=0");
					updateQuery.add("update bbtag set isArchived=0");
					updateQuery.add("update bbtag set archivedAt=0");
				// Each of the next steps adds nullable columns only, so existing bbuser rows get
				// NULL for mobile and language.
				case 4: // upgrade from 4 to 5
					updateQuery.add("alter table bbuser add column `mobile` VARCHAR");
				case 5: // upgrade from 5 to 6
					updateQuery.add("alter table bbuser add column `language` VARCHAR");
				case 6: // upgrade from 6 to 7
					updateQuery.add("alter table bbuser add column `job` VARCHAR");
					// Gives every existing user a job of 'default' instead of NULL.
					updateQuery.add("update bbuser set job='default'");
				case 7: // upgrade from 7 to 8
					// statusChangedAt is set to 0 on existing notes, while statusChangedBy is left
					// NULL.
					updateQuery.add("alter table bbnote add column `statusChangedAt` INTEGER");
					updateQuery.add("update bbnote set statusChangedAt=0");
					updateQuery.add("alter table bbpositionblock add column `thumbnail` VARCHAR");
					updateQuery.add("alter table bbnote add column `statusChangedBy` VARCHAR");
				case 8: // upgrade from 8 to 9
					// From here, steps that touch tables other than bbuser widen the schema of
					// block and link tables.
					updateQuery.add("alter table bbprojectuser add column `role` INTEGER");
				case 9: // upgrade from 9 to 10
					updateQuery.add("alter table bbpictureblock add column `thermalFile` VARCHAR");
				case 10: // upgrade from 10 to 11
					updateQuery.add("alter table bbplanblock add column `thermalFile` VARCHAR");
				// Versions 11 and 12 share this step. The form tables are created right away from
				// the current BBFormBlock and BBFormTemplate classes, so they already have every
				// column those classes declare.
				case 11:
				case 12:
					// Runs immediately, during the switch, before any ALTER collected for earlier
					// steps has been executed.
					TableUtils.createTable(connectionSource, BBFormBlock.class);
					TableUtils.createTable(connectionSource, BBFormTemplate.class);
				case 13: // upgrade from 13 to 14
					updateQuery.add("alter table bbproject add column `sync` VARCHAR");
					updateQuery.add("alter table bbfile add column `userId` VARCHAR");
				case 14: // upgrade from 14 to 15
					updateQuery.add("alter table bbproject add column `phase` VARCHAR");
					updateQuery.add("alter table bbproject add column `customProperties` VARCHAR");
				// Version 15 shares the step of version 16.
				case 15:
				case 16: // upgrade from 16 to 17
					updateQuery.add("alter table bbdoc add column `hasBeenUpdated` VARCHAR");
					updateQuery.add("alter table bbfileblock add column `hasBeenUpdated` VARCHAR");
				case 17: // upgrade from 17 to 18
					updateQuery.add("alter table bbpictureblock add column `description` VARCHAR");
					updateQuery.add("alter table bbplanblock add column `description` VARCHAR");
					updateQuery.add("alter table bbpositionblock add column `description` VARCHAR");
				case 18: // upgrade from 18 to 19
					// The signature block table is created from its current class, so no later
					// step alters it.
					TableUtils.createTable(connectionSource, BBSignatureBlock.class);
				case 19:  // upgrade from 19 to 20
					// DEFAULT 0 fills existing notes with 0, so no follow-up UPDATE is needed,
					// unlike in step 3.
					updateQuery.add("alter table bbnote add column `isPublic` INTEGER DEFAULT 0");
				case 20: // upgrade from 20 to 21
					updateQuery.add("alter table bbzone add column `width` INTEGER");
					updateQuery.add("alter table bbzone add column `height` INTEGER");
					updateQuery.add("alter table bbzone add column `maxZoomLevel` INTEGER");
					updateQuery.add("alter table bbzone add column `isFolder` INTEGER");
					updateQuery.add("alter table bbzone add column `tilesVersion` INTEGER");
					updateQuery.add("alter table bbzone add column `midSizeFile` VARCHAR");
				case 21: // upgrade from 21 to 22
					// The table is created now, while the bbnote column that refers to it is only
					// queued; both are in place once the queued SQL has run.
					TableUtils.createTable(connectionSource, BBProjectNoteStatus.class);
					updateQuery.add("alter table bbnote add column `projectNoteStatus` VARCHAR");
				case 22: // upgrade from 22 to 23
					// Step 22 only creates a table, so it adds nothing to updateQuery.
					TableUtils.createTable(connectionSource, StatsEvent.class);
				case 23: // upgrade from 23 to 24
					// When oldVersion is 12 or lower, bbformblock was just created in the 11/12
					// step from the current class, which already carries draft. Adding the column
					// again would fail, so it is only added to tables that existed before this
					// upgrade.
					if (oldVersion > 12) {
						updateQuery.add("alter table bbformblock add column `draft` INTEGER DEFAULT 0");
					}
					updateQuery.add("alter table bbdateblock add column `dateStart` VARCHAR");

				case 24:
					// Company data moves into two new bbuser columns before bbcompany is dropped.
					updateQuery.add("ALTER TABLE bbuser ADD COLUMN `companyFile` VARCHAR");
					updateQuery.add("ALTER TABLE bbuser ADD COLUMN `companyTitle` VARCHAR");
					// These copies run after the ALTERs above and before the DROP below, an order
					// the list keeps. A user whose company id matches no bbcompany row gets NULL,
					// because the subquery returns no row.
					updateQuery.add("UPDATE bbuser SET companyFile = (SELECT pictureFile FROM bbcompany  WHERE id = bbuser.company);");
					updateQuery.add("UPDATE bbuser SET companyTitle = (SELECT name FROM bbcompany  WHERE id = bbuser.company);");
					updateQuery.add("DROP TABLE bbcompany;");
				case 25: //upgrade from 25 to 26
					// The isFavorite columns have no default, so existing rows hold NULL.
					updateQuery.add("alter table bbnote add column `isFavorite` INTEGER");
					updateQuery.add("alter table bbnotefolder add column `isFavorite` INTEGER");
					updateQuery.add("alter table bbdoc add column `isFavorite` INTEGER");
					updateQuery.add("alter table bbdocfolder add column `isFavorite` INTEGER");
					updateQuery.add("alter table bbzone add column `isFavorite` INTEGER");
					updateQuery.add("alter table bbtag add column `isFavorite` INTEGER");
				case 26: //upgrade from 26 to 27
					// Coordinates are added as FLOAT and the address as VARCHAR; existing projects
					// keep NULL in all three.
					updateQuery.add("alter table bbproject add column `longitude` FLOAT");
					updateQuery.add("alter table bbproject add column `latitude` FLOAT");
				case 27: // upgrade from 27 to 28
					updateQuery.add("alter table bbproject add column `address` VARCHAR");
				case 28: //upgrade from 28 to 29
					// The table is created from the class, and ProjectCustomProperty is recorded
					// through addEntitiesToForceSync. These preference writes happen immediately,
					// even though the SQL queued so far has not yet run.
					TableUtils.createTable(connectionSource, ProjectCustomProperty.class);
					SharedPreferencesExtKt.addEntitiesToForceSync(Bulldozair.getSharedPreferences(), ProjectCustomProperty.class);
					// Sets the flag read through setForceNextRemovedCallFullSync to true; only
					// this step sets it.
					SharedPreferencesExtKt.setForceNextRemovedCallFullSync(Bulldozair.getSharedPreferences(), true);
				case 29: //upgrade from 29 to 30
					// Same pattern as step 28: table from the class, then the entity is added
					// through addEntitiesToForceSync.
					TableUtils.createTable(connectionSource, GroupNoteTitle.class);
					SharedPreferencesExtKt.addEntitiesToForceSync(Bulldozair.getSharedPreferences(), GroupNoteTitle.class);
				case 30:
					updateQuery.add("alter table bbuser add column `defaultSignatureFile` VARCHAR");
					// BBUser may be added through addEntitiesToForceSync here and again at step 37
					// when both steps run.
					SharedPreferencesExtKt.addEntitiesToForceSync(Bulldozair.getSharedPreferences(), BBUser.class);
				case 31:
					TableUtils.createTable(connectionSource, AssignmentNoteFolderGroup.class);
					TableUtils.createTable(connectionSource, AssignmentNoteFolderUser.class);

					// The parent folder id becomes a column on both folders and notes, filled from
					// bbnotenodedouble below.
					updateQuery.add("alter table bbnotefolder add column `note_folder_parent_id` VARCHAR");
					updateQuery.add("alter table bbnotefolder add column `sharing_type` VARCHAR");
					updateQuery.add("alter table bbnote add column `note_folder_parent_id` VARCHAR");

					// Each row takes the parentNoteNode of its bbnotenodedouble entry; rows with
					// no entry get NULL. Both UPDATEs must precede the DROP, which the list order
					// ensures.
					updateQuery.add("UPDATE bbnotefolder set note_folder_parent_id = (SELECT parentNoteNode FROM bbnotenodedouble WHERE childNoteNode = bbnotefolder.id)");
					updateQuery.add("UPDATE bbnote set note_folder_parent_id = (SELECT parentNoteNode FROM bbnotenodedouble WHERE childNoteNode = bbnote.id);");
					updateQuery.add("DROP TABLE bbnotenodedouble;");
				case 32:
					// New project columns are nullable; BBProject is added through
					// addEntitiesToForceSync so its rows can be refetched with the new fields.
					updateQuery.add("alter table bbproject add column `description` VARCHAR");
					updateQuery.add("alter table bbproject add column `startDate` VARCHAR");
					updateQuery.add("alter table bbproject add column `endDate` VARCHAR");
					SharedPreferencesExtKt.addEntitiesToForceSync(Bulldozair.getSharedPreferences(), BBProject.class);
				case 33: //upgrade from 33 to 34
					// Picture blocks gain three FLOAT coordinates, NULL on existing rows.
					updateQuery.add("alter table bbpictureblock add column `latitude` FLOAT");
					updateQuery.add("alter table bbpictureblock add column `longitude` FLOAT");
					updateQuery.add("alter table bbpictureblock add column `altitude` FLOAT");
					SharedPreferencesExtKt.addEntitiesToForceSync(Bulldozair.getSharedPreferences(), BBPictureBlock.class);
				case 34:
					// formvalueindex is created here from the current class, which is why steps 39
					// to 41 only alter it when oldVersion is above 34.
					TableUtils.createTable(connectionSource, FormValueIndex.class);
					SharedPreferencesExtKt.addEntitiesToForceSync(Bulldozair.getSharedPreferences(), FormValueIndex.class);
				case 35:
					// Existing projects get 'private', and existing project-user and group rows
					// get 0, through the column defaults.
					updateQuery.add("alter table bbproject add column `defaultTaskSharingType` VARCHAR DEFAULT 'private'");
					updateQuery.add("alter table bbprojectuser add column `taskSharingByDefault` INTEGER DEFAULT 0");
					updateQuery.add("alter table bbgroup add column `taskSharingByDefault` INTEGER DEFAULT 0");
				case 36:
					// Created from the class, so later steps need no alter for this table.
					TableUtils.createTable(connectionSource, DynamicList.class);
					SharedPreferencesExtKt.addEntitiesToForceSync(Bulldozair.getSharedPreferences(), DynamicList.class);
				case 37:
					// Existing users get 0 through the default.
					updateQuery.add("alter table bbuser add column `isApiBot` INTEGER DEFAULT 0");
					SharedPreferencesExtKt.addEntitiesToForceSync(Bulldozair.getSharedPreferences(), BBUser.class);
				case 38:
					// Five nullable zone columns; existing zones hold NULL in each.
					updateQuery.add("alter table bbzone add column `zoneFileExtension` VARCHAR");
					updateQuery.add("alter table bbzone add column `offlineBimFile` VARCHAR");
					updateQuery.add("alter table bbzone add column `bimDataProjectId` INTEGER");
					updateQuery.add("alter table bbzone add column `bimDataModelId` INTEGER");
					updateQuery.add("alter table bbzone add column `bimDataCloudId` INTEGER");
				case 39:
					// A database at version 34 or lower has just had formvalueindex created from
					// the current class in step 34, so these columns already exist there.
					if (oldVersion > 34) {
						// The default is built by concatenating the value of PICTURE_FIELD into
						// the SQL, so existing index rows receive that type.
						updateQuery.add("alter table formvalueindex add column `type` VARCHAR DEFAULT "+FormValueIndex.FormValueType.PICTURE_FIELD.getValue());
						updateQuery.add("alter table formvalueindex add column `zone` VARCHAR");
						updateQuery.add("alter table formvalueindex add column `editable` INTEGER DEFAULT 1");
					}
					// Runs whether or not the columns were added, so FormValueIndex is recorded
					// for every database entering at step 39 or earlier.
					SharedPreferencesExtKt.addEntitiesToForceSync(Bulldozair.getSharedPreferences(), FormValueIndex.class);
				case 40:
					// Existing projects get 30 through the default.
					updateQuery.add("alter table bbproject add column gracePeriodTaskEdition INTEGER DEFAULT 30");
					SharedPreferencesExtKt.addEntitiesToForceSync(Bulldozair.getSharedPreferences(), BBProject.class);
					updateQuery.add("alter table bbzone add column `type` VARCHAR");
					SharedPreferencesExtKt.addEntitiesToForceSync(Bulldozair.getSharedPreferences(), BBZone.class);
					updateQuery.add("alter table bbpositionblock add column gisZoneIds VARCHAR");
					// Same guard as step 39, for the same reason.
					if (oldVersion > 34) {
						updateQuery.add("alter table formvalueindex add column gisZoneIds VARCHAR");
					}
				case 41:
					// Step 41 is the last one and leads to version 42. Raising DATABASE_VERSION
					// needs a new case for 42 placed before default.
					updateQuery.add("alter table bbpositionblock add column z FLOAT");
					updateQuery.add("alter table bbpositionblock add column ifcObjectId VARCHAR");
					if (oldVersion > 34) {
						updateQuery.add("alter table formvalueindex add column z FLOAT");
						updateQuery.add("alter table formvalueindex add column ifcObjectId VARCHAR");
					}
					SharedPreferencesExtKt.addEntitiesToForceSync(Bulldozair.getSharedPreferences(), BBPositionBlock.class);
					SharedPreferencesExtKt.addEntitiesToForceSync(Bulldozair.getSharedPreferences(), FormValueIndex.class);
				// Also reached directly when oldVersion matches no case, for instance 42 or above,
				// and then queues nothing.
				default:
					break;
			}

			// Executes the collected statements one by one. If one throws, the statements after it
			// are not run, while tables and preference changes made during the switch stay in
			// place.
			for ( String query : updateQuery) {
				db.execSQL(query);
			}
		} catch (SQLException e) {
			// Only reports the error; onUpgrade then returns normally.
			ErrorManager.crash(TAG, e);
		}

	}

	/**
	 * This method clears all the tables in the database
	 */
	public void clearDatabase() {
		// Deletes the rows of each table but keeps the tables, so the cached DAOs stay usable. The
		// first failing table stops the sequence: earlier tables are emptied and later ones keep
		// their rows.
		try {
			TableUtils.clearTable(connectionSource, BBDoc.class);
			TableUtils.clearTable(connectionSource, BBDocFolder.class);
			TableUtils.clearTable(connectionSource, BBFile.class);
			TableUtils.clearTable(connectionSource, BBGroup.class);
			TableUtils.clearTable(connectionSource, BBNote.class);
			TableUtils.clearTable(connectionSource, BBNoteFolder.class);
			TableUtils.clearTable(connectionSource, BBProfile.class);
			TableUtils.clearTable(connectionSource, BBProject.class);
			TableUtils.clearTable(connectionSource, BBTag.class);
			TableUtils.clearTable(connectionSource, BBUser.class);
			TableUtils.clearTable(connectionSource, BBZone.class);
			TableUtils.clearTable(connectionSource, BBFormTemplate.class);
			TableUtils.clearTable(connectionSource, BBAssignmentBlock.class);
			TableUtils.clearTable(connectionSource, BBDateBlock.class);
			TableUtils.clearTable(connectionSource, BBFileBlock.class);
			TableUtils.clearTable(connectionSource, BBInvitationBlock.class);
			TableUtils.clearTable(connectionSource, BBLinkBlock.class);
			TableUtils.clearTable(connectionSource, BBPictureBlock.class);
			TableUtils.clearTable(connectionSource, BBPlanBlock.class);
			TableUtils.clearTable(connectionSource, BBPositionBlock.class);
			TableUtils.clearTable(connectionSource, BBPriorityBlock.class);
			TableUtils.clearTable(connectionSource, BBTextBlock.class);
			TableUtils.clearTable(connectionSource, BBFormBlock.class);
			TableUtils.clearTable(connectionSource, BBSignatureBlock.class);
			TableUtils.clearTable(connectionSource, BBUserFavorite.class);
			TableUtils.clearTable(connectionSource, BBGroupUser.class);
			TableUtils.clearTable(connectionSource, BBProjectUser.class);
			TableUtils.clearTable(connectionSource, BBParticipantBlockParticipant.class);
			TableUtils.clearTable(connectionSource, BBProfileNoteFolder.class);
			TableUtils.clearTable(connectionSource, BBProfileTag.class);
			TableUtils.clearTable(connectionSource, BBTagNote.class);
			TableUtils.clearTable(connectionSource, BBProjectNoteStatus.class);
			TableUtils.clearTable(connectionSource, StatsEvent.class);
			TableUtils.clearTable(connectionSource, ProjectCustomProperty.class);
			TableUtils.clearTable(connectionSource, GroupNoteTitle.class);
			TableUtils.clearTable(connectionSource, AssignmentNoteFolderGroup.class);
			TableUtils.clearTable(connectionSource, AssignmentNoteFolderUser.class);
			TableUtils.clearTable(connectionSource, FormValueIndex.class);
			TableUtils.clearTable(connectionSource, DynamicList.class);

		} catch (SQLException e) {
			ErrorManager.crash(TAG, e);
		}
	}

	// Here we retrieve the DAO for a class

	public Dao<BBDoc, String> getDocDao() {
		// Fetches the DAO once and caches it. There is no locking, so two threads making the first
		// call at the same time can both call getDao, and the last assignment wins.
		if (null == docDao) {
			try {
				docDao = getDao(BBDoc.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return docDao;
	}
	/**
	 * Same lazy cache-and-retry pattern as getDocDao.
	 */
	public Dao<BBDocFolder, String> getDocFolderDao() {
		if (null == docFolderDao) {
			try {
				docFolderDao = getDao(BBDocFolder.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return docFolderDao;
	}
	/**
	 * Used by getAllFiles, getAllFilesNotDeleted and getAllFilesToDelete, each calling it twice
	 * per query, once for queryRaw and once for the row mapper.
	 */
	public Dao<BBFile, String> getFileDao() {
		if (null == fileDao) {
			try {
				fileDao = getDao(BBFile.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return fileDao;
	}

	public ArrayList<BBFile> getAllFiles()
	{
		try {
			// Only four columns are selected. The raw row mapper fills those fields and leaves the
			// others at the defaults of a new BBFile, and rows with any bbdeleted value are
			// included.
			GenericRawResults<BBFile> results = getFileDao().queryRaw("SELECT id, filename, extension, url FROM bbfile",getFileDao().getRawRowMapper());
			ArrayList<BBFile> allFiles = (ArrayList<BBFile>) results.getResults();
			// Closes the raw results once the list has been read.
			results.close();
			return allFiles;
		} catch (Exception e){
			// Unlike the two methods below, this returns null on failure, so callers must check
			// for null.
			ErrorManager.crash(TAG, e);
			return null;
		}
	}

	public ArrayList<BBFile> getAllFilesNotDeleted()
	{
		try {
			// Rows whose bbdeleted is NULL are excluded as well, because NULL = 0 is not true in
			// SQL.
			GenericRawResults<BBFile> results = getFileDao().queryRaw("SELECT * FROM bbfile WHERE bbdeleted = 0",getFileDao().getRawRowMapper());
			ArrayList<BBFile> allFiles = (ArrayList<BBFile>) results.getResults();
			results.close();
			// Callers get an empty list instead of null for a null result or a failure.
			if (allFiles == null){
				return new ArrayList<>();
			}
			return allFiles;
		} catch (Exception e){
			ErrorManager.crash(TAG, e);
			return new ArrayList<>();
		}
	}

	public ArrayList<BBFile> getAllFilesToDelete(String userId)
	{
		try {
			// Files still live (bbdeleted = 0) whose doc has been marked deleted.
			ArrayList<BBFile> docFiles = (ArrayList<BBFile>) getFileDao().queryRaw("SELECT bbfile.* FROM bbfile " +
					"INNER JOIN bbdoc ON bbdoc.file = bbfile.id " +
					"WHERE bbdoc.bbdeleted = 1 " +
					"AND bbfile.bbdeleted = 0",getFileDao().getRawRowMapper()).getResults();

			// The same check for files whose zone has been marked deleted.
			GenericRawResults<BBFile> zoneFileResults = getFileDao().queryRaw("SELECT bbfile.* FROM bbfile " +
					"INNER JOIN bbzone ON bbzone.file = bbfile.id " +
					"WHERE bbzone.bbdeleted = 1 " +
					"AND bbfile.bbdeleted = 0",getFileDao().getRawRowMapper());
			ArrayList<BBFile> zoneFiles = (ArrayList<BBFile>) zoneFileResults.getResults();
			zoneFileResults.close();

			// Doc files come first, then zone files. No duplicates are removed, so a file used by
			// several deleted docs, or by both a deleted doc and a deleted zone, appears more than
			// once.
			ArrayList<BBFile> result = new ArrayList<>();
			result.addAll(docFiles);
			result.addAll(zoneFiles);
			return result;
		} catch (Exception e){
			// Any failure, including one in the first query, yields an empty list.
			ErrorManager.crash(TAG, e);
			return new ArrayList<>();
		}
	}


		/**
		 * Same lazy pattern as getDocDao.
		 */
		public Dao<BBGroup, String> getGroupDao() {
		if (null == groupDao) {
			try {
				groupDao = getDao(BBGroup.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return groupDao;
	}

	/**
	 * Same lazy pattern; the group-user link table is created by createTables.
	 */
	public Dao<BBGroupUser, String> getGroupUserDao() {
		if (null == groupUserDao) {
			try {
				groupUserDao = getDao(BBGroupUser.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return groupUserDao;
	}

	/**
	 * Same lazy pattern as getDocDao.
	 */
	public Dao<BBNote, String> getNoteDao() {
		if (null == noteDao) {
			try {
				noteDao = getDao(BBNote.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return noteDao;
	}
	public Dao<BBNoteFolder, String> getNoteFolderDao() {
		if (null == noteFolderDao) {
			try {
				noteFolderDao = getDao(BBNoteFolder.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return noteFolderDao;
	}
	/**
	 * Same lazy pattern as getDocDao.
	 */
	public Dao<BBProject, String> getProjectDao() {
		if (null == projectDao) {
			try {
				projectDao = getDao(BBProject.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return projectDao;
	}
	public Dao<BBTag, String> getTagDao() {
		if (null == tagDao) {
			try {
				tagDao = getDao(BBTag.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return tagDao;
	}
	/**
	 * Same lazy pattern as getDocDao.
	 */
	public Dao<BBUser, String> getUserDao() {
		if (null == userDao) {
			try {
				userDao = getDao(BBUser.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return userDao;
	}
	/**
	 * Same lazy pattern as getDocDao.
	 */
	public Dao<BBZone, String> getZoneDao() {
		if (null == zoneDao) {
			try {
				zoneDao = getDao(BBZone.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return zoneDao;
	}

	public Dao<BBAssignmentBlock, String> getAssignmentBlockDao() {
		if (null == assignmentBlockDao) {
			try {
				assignmentBlockDao = getDao(BBAssignmentBlock.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return assignmentBlockDao;
	}

	/**
	 * Same lazy pattern as the other getters; the table exists from upgrade step 31 or from
	 * createTables.
	 */
	public Dao<AssignmentNoteFolderUser, String> getAssignmentNoteFolderUserDao() {
		if (assignmentNoteFolderUserDao == null) {
			try {
				assignmentNoteFolderUserDao = getDao(AssignmentNoteFolderUser.class);
			} catch (SQLException exception) {
				ErrorManager.crash(TAG, exception);
			}
		}

		return assignmentNoteFolderUserDao;
	}

	public Dao<AssignmentNoteFolderGroup, String> getAssignmentNoteFolderGroupDao() {
		if (assignmentNoteFolderGroupDao == null) {
			try {
				assignmentNoteFolderGroupDao = getDao(AssignmentNoteFolderGroup.class);
			} catch (SQLException exception) {
				ErrorManager.crash(TAG, exception);
			}
		}

		return assignmentNoteFolderGroupDao;
	}

	/**
	 * Same lazy pattern as getDocDao.
	 */
	public Dao<BBDateBlock, String> getDateBlockDao() {
		if (null == dateBlockDao) {
			try {
				dateBlockDao = getDao(BBDateBlock.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return dateBlockDao;
	}
	public Dao<BBFileBlock, String> getFileBlockDao() {
		if (null == fileBlockDao) {
			try {
				fileBlockDao = getDao(BBFileBlock.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return fileBlockDao;
	}
	public Dao<BBInvitationBlock, String> getInvitationBlockDao() {
		if (null == invitationBlockDao) {
			try {
				invitationBlockDao = getDao(BBInvitationBlock.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return invitationBlockDao;
	}
	public Dao<BBLinkBlock, String> getLinkBlockDao() {
		if (null == linkBlockDao) {
			try {
				linkBlockDao = getDao(BBLinkBlock.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return linkBlockDao;
	}
	public Dao<BBPictureBlock, String> getPictureBlockDao() {
		if (null == pictureBlockDao) {
			try {
				pictureBlockDao = getDao(BBPictureBlock.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return pictureBlockDao;
	}
	public Dao<BBPlanBlock, String> getPlanBlockDao() {
		if (null == planBlockDao) {
			try {
				planBlockDao = getDao(BBPlanBlock.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return planBlockDao;
	}
	/**
	 * Same lazy pattern; the position block table gained columns at steps 7, 17, 40 and 41.
	 */
	public Dao<BBPositionBlock, String> getPositionBlockDao() {
		if (null == positionBlockDao) {
			try {
				positionBlockDao = getDao(BBPositionBlock.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return positionBlockDao;
	}
	public Dao<BBPriorityBlock, String> getPriorityBlockDao() {
		if (null == priorityBlockDao) {
			try {
				priorityBlockDao = getDao(BBPriorityBlock.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return priorityBlockDao;
	}
	public Dao<BBTextBlock, String> getTextBlockDao() {
		if (null == textBlockDao) {
			try {
				textBlockDao = getDao(BBTextBlock.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return textBlockDao;
	}
	/**
	 * The user's link to the project (its role), or null when the user is not on the project.
	 */
	public BBProjectUser getProjectUser(String projectGuid, String userGuid) throws SQLException, java.io.IOException {
		// Matches on both columns. queryForFirst returns the first matching row or null, and with
		// no ORDER BY, which row comes first among duplicates is not fixed by the query.
		return getProjectUserDao().queryBuilder().where().eq("project", projectGuid).and().eq("user", userGuid).queryForFirst();
	}

	/**
	 * Also used by getProjectUser, which therefore inherits its null result when getDao fails.
	 */
	public Dao<BBProjectUser, String> getProjectUserDao() {
		if (null == projectUserDao) {
			try {
				projectUserDao = getDao(BBProjectUser.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return projectUserDao;
	}

	/**
	 * The table is created at upgrade step 34 and widened at steps 39 to 41 when it already
	 * existed.
	 */
	public Dao<FormValueIndex, String> getFormValueIndexDao() {
		if (null == formValueIndexDao) {
			try {
				formValueIndexDao = getDao(FormValueIndex.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return formValueIndexDao;
	}

	/**
	 * The table is created at upgrade step 36 or by createTables.
	 */
	public Dao<DynamicList, String> getDynamicListDao() {
		if (null == dynamicListDao) {
			try {
				dynamicListDao = getDao(DynamicList.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return dynamicListDao;
	}

	/**
	 * The table is created at upgrade step 29 or by createTables.
	 */
	public Dao<GroupNoteTitle, String> getGroupNoteTitleDao() {
		if (null == groupNoteTitleDao) {
			try {
				groupNoteTitleDao = getDao(GroupNoteTitle.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return groupNoteTitleDao;
	}

	public Dao<BBAssignmentBlockUser, String> getAssignmentBlockUserDao() {
		if (null == assignmentBlockUserDao) {
			try {
				assignmentBlockUserDao = getDao(BBAssignmentBlockUser.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return assignmentBlockUserDao;
	}
	public Dao<BBAssignmentBlockGroup, String> getAssignmentBlockGroupDao() {
		if (null == assignmentBlockGroupDao) {
			try {
				assignmentBlockGroupDao = getDao(BBAssignmentBlockGroup.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return assignmentBlockGroupDao;
	}
	public Dao<BBInvitationBlockUser, String> getInvitationBlockUserDao() {
		if (null == invitationBlockUserDao) {
			try {
				invitationBlockUserDao = getDao(BBInvitationBlockUser.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return invitationBlockUserDao;
	}
	public Dao<BBInvitationBlockGroup, String> getInvitationBlockGroupDao() {
		if (null == invitationBlockGroupDao) {
			try {
				invitationBlockGroupDao = getDao(BBInvitationBlockGroup.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return invitationBlockGroupDao;
	}
	/**
	 * Same lazy pattern as getDocDao.
	 */
	public Dao<BBTagNote, String> getTagNoteDao() {
		if (null == tagNoteDao) {
			try {
				tagNoteDao = getDao(BBTagNote.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return tagNoteDao;
	}
	/**
	 * The table is created at upgrade step 21 or by createTables.
	 */
	public Dao<BBProjectNoteStatus, String> getProjectNoteStatusDao() {
		if (null == projectNoteStatusDao) {
			try {
				projectNoteStatusDao = getDao(BBProjectNoteStatus.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return projectNoteStatusDao;
	}
	/**
	 * The table is created at upgrade step 28 or by createTables.
	 */
	public Dao<ProjectCustomProperty, String> getProjectCustomPropertyDao() {
		if (null == projectCustomPropertyDao) {
			try {
				projectCustomPropertyDao = getDao(ProjectCustomProperty.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return projectCustomPropertyDao;
	}
	/**
	 * The table is created at the 11/12 upgrade step or by createTables.
	 */
	public Dao<BBFormTemplate, String> getFormTemplateDao() {
		if (null == formTemplateDao) {
			try {
				formTemplateDao = getDao(BBFormTemplate.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return formTemplateDao;
	}
	public Dao<BBFormBlock, String> getFormBlockDao() {
		if (null == formBlockDao) {
			try {
				formBlockDao = getDao(BBFormBlock.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return formBlockDao;
	}
	/**
	 * The table is created at upgrade step 18 or by createTables.
	 */
	public Dao<BBSignatureBlock, String> getSignatureBlockDao() {
		if (null == signatureBlockDao) {
			try {
				signatureBlockDao = getDao(BBSignatureBlock.class);
			} catch (SQLException e) {
				ErrorManager.crash(TAG, e);
			}
		}
		return signatureBlockDao;
	}
}
