/*
 * Reads invitation-block participant links from the bbparticipantblockparticipant table for the
 * sync process. The shared query field joins that table to bbuser and bbinvitationblock, so only
 * links whose participant is a user and whose block is an invitation block come back. The find
 * methods page through pending rows ordered by createdAt then id, resuming from a cursor string.
 * The count methods run the same filters without paging and return how many rows match. Rows
 * needing a POST have latestFromServer 0, while rows needing a PATCH came from the server and were
 * edited since.
 */
package com.ixrovo.bulldozair.db.repository;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.link.BBInvitationBlockUser;
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.utils.SharedPreferencesExtKt;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class InvitationBlockUserRepositoryImpl extends BaseRepositoryImpl<BBInvitationBlockUser, String> implements InvitationBlockUserRepository {

    private static final String TAG = "InvitationBlockUserRepository";

    public InvitationBlockUserRepositoryImpl(ConnectionSource connectionSource) {
        super();
        try {
            mDao = DaoManager.createDao(connectionSource, BBInvitationBlockUser.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }
    /**
     * Base SELECT shared by the four sync queries; each appends its own WHERE clause, so it ends
     * without one. The inner joins drop any link row that lacks a matching bbuser or
     * bbinvitationblock row.
     */
    String query = "SELECT bbparticipantblockparticipant.* FROM bbparticipantblockparticipant \n" +
            "INNER JOIN bbuser ON bbuser.id = bbparticipantblockparticipant.participant \n" +
            "INNER JOIN bbinvitationblock ON bbinvitationblock.id = bbparticipantblockparticipant.block \n";

    @Override
    public List<BBInvitationBlockUser> findEntitiesToPatch(String lastId, boolean autoSync, boolean manualSync) throws SQLException {
        // latestFromServer != 0 keeps rows that already exist on the server, and updatedAt >
        // latestFromServer keeps those changed locally since then; for example, latestFromServer
        // 100 and updatedAt 140 qualifies.
        String updateSql = query +

                "WHERE bbparticipantblockparticipant.updatedAt > bbparticipantblockparticipant.latestFromServer AND bbparticipantblockparticipant.latestFromServer != 0 ";

        // autoSync wins over manualSync. The cutoff leaves out rows edited after the current sync
        // started, so those edits wait for a later sync.
        if (autoSync) {
            updateSql += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences()) + " ";
        } else if (manualSync) {
            updateSql += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences()) + " ";
        }

        // The cursor value is bound as a parameter rather than concatenated
        String[] arguments = new String[0];
        if (lastId != null && !lastId.isEmpty()) {
            // lastId is compared as text against createdAt concatenated with id, so it must be
            // built the same way from the last row of the previous page; for example, createdAt
            // 1500 and id "a7" give "1500a7".
            updateSql += "AND bbparticipantblockparticipant.createdAt || bbparticipantblockparticipant.id > ? ";
            arguments = new String[]{lastId};
        }

        // The page size comes from the base class, and the caller passes the last row's cursor
        // back to fetch the next page.
        updateSql += "ORDER BY bbparticipantblockparticipant.createdAt ASC, bbparticipantblockparticipant.id ASC LIMIT " + getLimitPatchEntities();

        GenericRawResults<BBInvitationBlockUser> rawResults =
                mDao.queryRaw(updateSql, mDao.getRawRowMapper(), arguments);

        return rawResults.getResults();
    }

    @Override
    public List<BBInvitationBlockUser> findEntitiesToPost(String lastId, boolean autoSync, boolean manualSync) throws SQLException {
        String insertSql = query +
                "WHERE bbparticipantblockparticipant.latestFromServer = 0 ";

        if (autoSync) {
            // In this method the auto-sync cutoff tests createdAt, while the manual cutoff tests
            // updatedAt.
            insertSql += "AND bbparticipantblockparticipant.createdAt < " + SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences()) + " ";
        } else if (manualSync) {
            insertSql += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences()) + " ";
        }

        // The cursor value is bound as a parameter rather than concatenated
        String[] arguments = new String[0];
        if (lastId != null && !lastId.isEmpty()) {
            insertSql += "AND bbparticipantblockparticipant.createdAt || bbparticipantblockparticipant.id > ? ";
            arguments = new String[]{lastId};
        }

        insertSql += "ORDER BY bbparticipantblockparticipant.createdAt ASC, bbparticipantblockparticipant.id ASC LIMIT " + getLimitPostEntities();

        GenericRawResults<BBInvitationBlockUser> rawResults =
                mDao.queryRaw(insertSql, mDao.getRawRowMapper(), arguments);

        return rawResults.getResults();
    }

    @Override
    public int countEntitiesToPost(boolean autoSync, boolean manualSync) throws SQLException {
        // This local variable shadows the field, hence this.query for the base SELECT.
        String query = this.query +
                "WHERE bbparticipantblockparticipant.latestFromServer = 0 ";

        if (autoSync) {
            query += "AND bbparticipantblockparticipant.createdAt < " + SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences()) + " ";
        } else if (manualSync) {
            query += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences()) + " ";
        }

        GenericRawResults<BBInvitationBlockUser> rawResults =
                mDao.queryRaw(query, mDao.getRawRowMapper());

        // Counts by loading every matching row and taking the list size; no cursor or limit
        // applies, so the count covers all pending rows.
        return rawResults.getResults().size();
    }

    @Override
    public int countEntitiesToPatch(boolean autoSync, boolean manualSync) throws SQLException {
        // Uses the same filter as findEntitiesToPatch, without the cursor or the limit.
        String query = this.query + "WHERE bbparticipantblockparticipant.updatedAt > bbparticipantblockparticipant.latestFromServer AND bbparticipantblockparticipant.latestFromServer != 0 ";

        if (autoSync) {
            query += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences()) + " ";
        } else if (manualSync) {
            query += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences()) + " ";
        }

        GenericRawResults<BBInvitationBlockUser> rawResults =
                mDao.queryRaw(query, mDao.getRawRowMapper());

        return rawResults.getResults().size();
    }

    @Override
    public BBInvitationBlockUser findByBlockAndParticipant(String blockId, String participantId) throws SQLException {
        // Returns the first row matching both block and participant, or null when none does.
        return mDao.queryBuilder().where().eq("block", blockId).and().eq("participant", participantId).queryForFirst();
    }

    @Override
    public List<BBInvitationBlockUser> findByParticipant(String participantId) throws SQLException {
        // Rows flagged bbDeleted are left out.
        return mDao.queryBuilder().where().eq("participant", participantId).and().eq("bbDeleted", false).query();

    }

}
