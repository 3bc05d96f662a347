/*
 * Finds the participant links between invitation blocks and groups that still need to be sent to
 * the server, and offers two lookups by block and by participant. Every sync query starts from the
 * shared query text, then adds a post or patch filter. Post queries pick rows the server has never
 * returned, and patch queries pick rows changed since their last server copy. The auto or manual
 * flag caps rows by the start time of the latest sync of that kind, read from shared preferences.
 * The find methods return one page ordered by creation time and id, while the count methods count
 * every match.
 */
package com.ixrovo.bulldozair.db.repository;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.link.BBInvitationBlockGroup;
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.utils.SharedPreferencesExtKt;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class InvitationBlockGroupRepositoryImpl extends BaseRepositoryImpl<BBInvitationBlockGroup, String> implements InvitationBlockGroupRepository {
    private static final String TAG = "AssignmentBlockGroupRepository";

    public InvitationBlockGroupRepositoryImpl(ConnectionSource connectionSource) {
        try {
            mDao = DaoManager.createDao(connectionSource, BBInvitationBlockGroup.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    /**
     * The inner joins keep only bbparticipantblockparticipant rows whose participant is in bbgroup
     * and whose block is in bbinvitationblock. The text ends in whitespace so a WHERE clause can
     * be appended directly.
     */
    String query = "SELECT bbparticipantblockparticipant.* FROM bbparticipantblockparticipant \n" +
            "INNER JOIN bbgroup ON bbgroup.id = bbparticipantblockparticipant.participant \n" +
            "INNER JOIN bbinvitationblock ON bbinvitationblock.id = bbparticipantblockparticipant.block \n";

    @Override
    public List<BBInvitationBlockGroup> findEntitiesToPatch(String last, boolean auto, boolean manual) throws SQLException {
        // The local copy shadows the field, so the shared base text is never changed between
        // calls.
        String query = this.query;
        // Patch rule: edited after the last server copy, and latestFromServer != 0 excludes rows
        // never sent, which the post queries handle; e.g. updatedAt 500 with latestFromServer 400
        // matches, 400 and 400 does not.
        query += "WHERE bbparticipantblockparticipant.updatedAt > bbparticipantblockparticipant.latestFromServer AND bbparticipantblockparticipant.latestFromServer != 0 ";
        // auto wins if both flags are set, and with neither flag no time cap is added; rows
        // changed after that sync started are excluded from this query.
        if (auto){
            query += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences()) + " ";
        } else if (manual) {
            query += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences()) + " ";
        }
        String[] arguments = new String[0];
        // Page cursor: continue after the last (createdAt, id) already sent
        if (last != null && !last.isEmpty()){
            // createdAt || id joins both into one text that SQLite compares as a string; createdAt
            // 1000 with id b gives 1000b, which passes when last is 1000a. last is bound as a
            // parameter rather than concatenated.
            query += "AND bbparticipantblockparticipant.createdAt || bbparticipantblockparticipant.id > ? ";
            arguments = new String[]{last};
        }
        // The ordering matches the cursor, so the next call resumes right after the last row
        // returned; the page size comes from getLimitPatchEntities.
        query += "ORDER BY bbparticipantblockparticipant.createdAt ASC, bbparticipantblockparticipant.id ASC LIMIT " + getLimitPatchEntities();
        // getRawRowMapper turns each selected row back into a BBInvitationBlockGroup.
        GenericRawResults<BBInvitationBlockGroup> participantRawResults = mDao.queryRaw(query, mDao.getRawRowMapper(), arguments);
        return participantRawResults.getResults();
    }

    @Override
    public List<BBInvitationBlockGroup> findEntitiesToPost(String last, boolean auto, boolean manual) throws SQLException {
        String query = this.query;
        // Post rule: latestFromServer 0 marks a row the server has never returned.
        query += "WHERE bbparticipantblockparticipant.latestFromServer = 0 ";
        if (auto){
            // For auto syncs the cap is on createdAt, while for manual syncs it is on updatedAt.
            query += "AND bbparticipantblockparticipant.createdAt < " + SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences()) + " ";
        } else if (manual) {
            query += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences()) + " ";
        }
        String[] arguments = new String[0];
        // Page cursor: continue after the last (createdAt, id) already sent
        if (last != null && !last.isEmpty()){
            query += "AND bbparticipantblockparticipant.createdAt || bbparticipantblockparticipant.id > ? ";
            arguments = new String[]{last};
        }
        // Same order as the cursor; the page size comes from getLimitPostEntities.
        query += "ORDER BY bbparticipantblockparticipant.createdAt ASC, bbparticipantblockparticipant.id ASC LIMIT " + getLimitPostEntities();
        GenericRawResults<BBInvitationBlockGroup> participantRawResults = mDao.queryRaw(query, mDao.getRawRowMapper(), arguments);
        return participantRawResults.getResults();
    }

    /**
     * Uses the post filter without cursor or limit and counts the fetched rows in memory, so the
     * total covers every page.
     */
    @Override
    public int countEntitiesToPost(boolean auto, boolean manual) throws SQLException {
        String query = this.query;
        query += "WHERE bbparticipantblockparticipant.latestFromServer = 0 ";
        if (auto){
            query += "AND bbparticipantblockparticipant.createdAt < "+SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences())+" ";
        } else if (manual) {
            query += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences()) + " ";
        }
        GenericRawResults<BBInvitationBlockGroup> participantRawResults = mDao.queryRaw(query, mDao.getRawRowMapper());
        return participantRawResults.getResults().size();
    }

    /**
     * Uses the patch filter without cursor or limit; the rows are loaded and their number
     * returned.
     */
    @Override
    public int countEntitiesToPatch(boolean auto, boolean manual) throws SQLException {
        String query = this.query;
        query += "WHERE bbparticipantblockparticipant.updatedAt > bbparticipantblockparticipant.latestFromServer AND bbparticipantblockparticipant.latestFromServer != 0 ";
        if (auto){
            query += "AND bbparticipantblockparticipant.updatedAt < "+SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences())+" ";
        } else if (manual) {
            query += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences()) + " ";
        }
        GenericRawResults<BBInvitationBlockGroup> participantRawResults = mDao.queryRaw(query, mDao.getRawRowMapper());
        return participantRawResults.getResults().size();
    }

    /**
     * queryForFirst returns the first link matching both block and participant, or null when there
     * is none; deleted links are not filtered out here.
     */
    @Override
    public BBInvitationBlockGroup findByBlockAndParticipant(String blockId, String participantId) throws SQLException {
        return mDao.queryBuilder().where()
                .eq("block", blockId)
                .and()
                .eq("participant", participantId)
                .queryForFirst();
    }

    /**
     * The groupId argument is matched against the participant column, and only links with
     * bbDeleted false are returned.
     */
    @Override
    public List<BBInvitationBlockGroup> findByParticipant(String groupId) throws SQLException {
        return mDao.queryBuilder().where()
                .eq("participant", groupId)
                .and()
                .eq("bbDeleted", false)
                .query();
    }
}
