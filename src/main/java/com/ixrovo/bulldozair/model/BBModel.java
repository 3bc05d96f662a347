/*
 * Reads a note's blocks from the local ORMLite database through one lazily created shared
 * instance. getAllBlocks gathers the note's non-deleted blocks from each block-type table into one
 * list, and can first stamp position blocks that lack a creator with the session's current user.
 * getPriorityBlocks returns priority blocks sorted by a caller-given column and direction. The
 * assignment and invitation checks share one helper that looks for the user on a note's live
 * blocks, first directly and then through group membership. SQL failures are passed to
 * ErrorManager.crash.
 */
package com.ixrovo.bulldozair.model;

import android.content.Context;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.BBNote;
import com.ixrovo.bulldozair.data.block.BBBlock;
import com.ixrovo.bulldozair.data.block.BBPositionBlock;
import com.ixrovo.bulldozair.data.block.BBPriorityBlock;
import com.ixrovo.bulldozair.db.DatabaseHelper;
import com.ixrovo.bulldozair.db.DatabaseManager;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.session.Session;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BBModel {
    private static BBModel instance;
    public final static int PAGINATION_NO = -1;
    public final static String SORT_BY_NUMBER = "number";
    public final static String SORT_ALPHABETICALLY = "title";
    public final static Long PAGINATION_LIMIT = 50l;
    public final static int NOTE_STATUS_ALL = -1;
    public final static String SORT_BY_DATE = "updatedAt";
    public final static String ORDER_DESC = "DESC";
    public final static String ORDER_ASC = "ASC";

    private static final String TAG = "BBModel";

    /**
     * Creates the instance on first call; the second null check inside the lock stops a thread
     * that waited on the lock from building another one.
     */
    public static BBModel getInstance(){
        if (instance == null){
            synchronized (BBModel.class) {
                if (instance == null) {
                    instance = new BBModel();
                }
            }
        }
        return instance;
    }

    private BBModel(){ }

    /**
     * Returns an empty list for a null note. Blocks are grouped by table in a fixed order (text,
     * file, position, picture, plan, date, assignment, invitation, form, signature), not sorted.
     */
    public ArrayList<BBBlock> getAllBlocks(BBNote note, boolean updateCreators) {
        ArrayList<BBBlock> blocks = new ArrayList<>();
        if (note == null) {
            return blocks;
        }
        DatabaseHelper databaseHelper = Bulldozair.getDatabaseHelper();

        // setup map for matching exact values
        HashMap<String, Object> sampleValues = new HashMap<String, Object>();
        // Keys are column names, and queryForFieldValues matches rows where every entry is equal,
        // so this selects rows whose note column holds the note's guid and that are not
        // soft-deleted.
        sampleValues.put("note", note.getGuid());
        sampleValues.put("bbDeleted", false);

        try {
            blocks.addAll(databaseHelper.getTextBlockDao().queryForFieldValues(sampleValues));
            blocks.addAll(databaseHelper.getFileBlockDao().queryForFieldValues(sampleValues));
            List<BBPositionBlock> positionBlocks = databaseHelper.getPositionBlockDao().queryForFieldValues(sampleValues);
            // This writes to the database as a side effect: each position block with no creator is
            // saved with the current user before being added, so the returned objects already
            // carry that creator.
            if (updateCreators) {
                for (BBPositionBlock block : positionBlocks) {
                    if (block.getCreatedBy() == null) {
                        block.setCreatedBy(Session.INSTANCE.getCurrentUser());
                        databaseHelper.getPositionBlockDao().update(block);
                    }
                }
            }
            blocks.addAll(positionBlocks);
            blocks.addAll(databaseHelper.getPictureBlockDao().queryForFieldValues(sampleValues));
            blocks.addAll(databaseHelper.getPlanBlockDao().queryForFieldValues(sampleValues));
            blocks.addAll(databaseHelper.getDateBlockDao().queryForFieldValues(sampleValues));
            blocks.addAll(databaseHelper.getAssignmentBlockDao().queryForFieldValues(sampleValues));
            blocks.addAll(databaseHelper.getInvitationBlockDao().queryForFieldValues(sampleValues));
            blocks.addAll(databaseHelper.getFormBlockDao().queryForFieldValues(sampleValues));
            blocks.addAll(databaseHelper.getSignatureBlockDao().queryForFieldValues(sampleValues));
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }

        return blocks;
    }

    /**
     * Unlike getAllBlocks, a null note is not guarded here, since getGuid is called on it
     * directly.
     */
    public ArrayList<BBPriorityBlock> getPriorityBlocks(BBNote note, String sortColumn, String order) {
        ArrayList<BBPriorityBlock> blocks = new ArrayList<>();
        
        Dao<BBPriorityBlock, String> priorityBlockDao = Bulldozair.getDatabaseHelper().getPriorityBlockDao();

        QueryBuilder<BBPriorityBlock, String> queryBuilder = priorityBlockDao.queryBuilder();

        // Column and direction are joined into raw SQL, so "title" with "ASC" gives "title COLLATE
        // NOCASE ASC", which places "apple" before "Banana" regardless of case.
        String orderByQueryString = sortColumn + " COLLATE NOCASE " + order;
        queryBuilder.orderByRaw(orderByQueryString);
        Where where = queryBuilder.where();
        try {
            where.eq("note", note.getGuid())
                .and()
                .eq("bbDeleted", false);
            // On a failed query the empty list created above is what gets returned.
            blocks = new ArrayList<>(queryBuilder.query());

        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }

        return blocks;
    }

    /**
     * True when the user is on one of the note's live assignment blocks, directly or through a group.
     */
    public boolean isUserAssignedToNote(Context context, BBNote note, String userGuid) {
        DatabaseHelper db = DatabaseManager.getInstance(context).getHelper();
        return isUserOnNoteBlocks(db.getAssignmentBlockDao(), db.getAssignmentBlockUserDao(), db.getAssignmentBlockGroupDao(), db, note, userGuid);
    }

    /**
     * True when the user is on one of the note's live invitation blocks, directly or through a group.
     */
    public boolean isUserInvitedToNote(Context context, BBNote note, String userGuid) {
        DatabaseHelper db = DatabaseManager.getInstance(context).getHelper();
        return isUserOnNoteBlocks(db.getInvitationBlockDao(), db.getInvitationBlockUserDao(), db.getInvitationBlockGroupDao(), db, note, userGuid);
    }

    /**
     * The three DAOs must expose the columns used below: id, note and bbDeleted on blocks; block,
     * participant and bbDeleted on the user and group link tables.
     */
    private boolean isUserOnNoteBlocks(Dao<?, String> blocks, Dao<?, String> blockUsers, Dao<?, String> blockGroups,
                                       DatabaseHelper db, BBNote note, String userGuid) {
        try {
            // Selects only the ids of the note's non-deleted blocks; this query is reused as the
            // IN subquery for both the direct and the group checks.
            QueryBuilder<?, String> noteBlocks = blocks.queryBuilder().selectColumns("id");
            noteBlocks.where().eq("note", note.getGuid()).and().eq("bbDeleted", false);
            QueryBuilder<?, String> direct = blockUsers.queryBuilder();
            direct.where().in("block", noteBlocks).and().eq("bbDeleted", false).and().eq("participant", userGuid);
            // A direct match returns at once, so the group query runs only when the user is not
            // linked to any block directly.
            if (direct.countOf() > 0) return true;
            // Here the participant column of a group link row is read as a group id and matched
            // against the group column of the group-user table; those membership rows are not
            // filtered by bbDeleted.
            QueryBuilder<?, String> groups = blockGroups.queryBuilder().selectColumns("participant");
            groups.where().in("block", noteBlocks).and().eq("bbDeleted", false);
            QueryBuilder<?, String> members = db.getGroupUserDao().queryBuilder();
            members.where().in("group", groups).and().eq("user", userGuid);
            return members.countOf() > 0;
        } catch (SQLException e) {
            // After reporting the error, the check answers false.
            ErrorManager.crash(TAG, e);
            return false;
        }
    }
}
