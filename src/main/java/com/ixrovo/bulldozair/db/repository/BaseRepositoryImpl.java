package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.BBDoc;
import com.ixrovo.bulldozair.data.BBDocFolder;
import com.ixrovo.bulldozair.data.BBEntity;
import com.ixrovo.bulldozair.data.BBFile;
import com.ixrovo.bulldozair.data.BBNote;
import com.ixrovo.bulldozair.data.BBNoteFolder;
import com.ixrovo.bulldozair.data.BBProject;
import com.ixrovo.bulldozair.data.BBProjectNoteStatus;
import com.ixrovo.bulldozair.data.BBTag;
import com.ixrovo.bulldozair.data.BBUser;
import com.ixrovo.bulldozair.data.BBZone;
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
import com.ixrovo.bulldozair.data.link.BBInvitationBlockGroup;
import com.ixrovo.bulldozair.data.link.BBInvitationBlockUser;
import com.ixrovo.bulldozair.data.link.BBParticipantBlockParticipant;
import com.ixrovo.bulldozair.data.link.BBProjectUser;
import com.ixrovo.bulldozair.data.link.BBTagNote;
import com.ixrovo.bulldozair.db.repository.i.BaseRepository;
import com.ixrovo.bulldozair.db.repository.i.StatsEventRepository;
import com.ixrovo.bulldozair.error.EntityMalformedException;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.utils.SharedPreferencesExtKt;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base Repository
 *
 * Implementation of the basic operations on a Data Access Object
 * Child repositories extend this class for additional operations
 */
public class BaseRepositoryImpl<T extends BBEntity, I> implements BaseRepository<T, I> {

    /**
     * Dao from ORMLite
     * (O)bject (R)elational Mapping Dependency
     * Gives access to the database table of the entity
     */
	Dao<T, I> mDao;

    /**
     * TAG is used for logs
     */
	private static final String TAG = "BaseRepositoryImpl";

    /**
     * Uses the simple class name of the mapped entity, with no package.
     */
    @Override
    public String getEntityName(){
        return mDao.getDataClass().getSimpleName();
    }

    /**
     * Get the Dao to interact with entity
     *
     * @return the Dao
     */
    @Override
    public Dao<T, I> get() {
        return mDao;
    }

    /**
     * Get Dao class
     *
     * @return the data class of the Dao
     */
    @Override
    public Class<T> getDaoClass() {
        return mDao.getDataClass();
    }

    /**
     * Find all entities
     *
     * @return all entities of type T
     * @throws SQLException when error executing request
     */
    @Override
    public List<T> findAll(String orderBy, String orderType) throws SQLException {
        // Any orderType other than the exact, case-sensitive "ASC" gives a descending sort.
        QueryBuilder<T, I> queryBuilder = mDao.queryBuilder();
        if (orderBy.equals("title")){
            // Titles are sorted without regard to case, so "apple" and "Apple" sit together.
            // orderBy can only be "title" in this branch, so no caller text is put into the raw
            // ORDER BY.
            return queryBuilder.orderByRaw(orderBy + " COLLATE NOCASE " + (orderType.equals("ASC") ? "asc" : "desc") ).query();
        }
        return queryBuilder.orderBy(orderBy, orderType.equals("ASC")).query();
    }

    /**
     * Find all entities that have never been sent to the server
     *
     * @return Entities to be posted
     */
    @Override
    public List<T> findEntitiesToPost(String fromEntityId, boolean isAutoSync, boolean isManualSync) throws SQLException {
        // Returns at most getLimitPostEntities() rows per call. The caller pages by passing the
        // createdAt+id key of the last row it received as fromEntityId.
        QueryBuilder<T, I> queryBuilder = mDao.queryBuilder();

        //if the entity has never been sent to the server.
        queryBuilder.limit((long) getLimitPostEntities()).orderBy("createdAt", true).orderBy("id", true);
        // A latestFromServer of 0 marks a row the server has never acknowledged, so it still has
        // to be created remotely.
        Where where = queryBuilder.where().eq("latestFromServer", 0);

        // Auto sync cuts on createdAt and manual sync cuts on updatedAt. Rows written after the
        // sync began are left for the next run, so the batch cannot grow while it is being sent.
        // If both flags are set, only the auto sync filter applies.
        if (isAutoSync) {
            //Only take entities created before this sync started. ( sanity check )
            long curAutoSync = SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences());

            where.and().lt("createdAt", curAutoSync);
        } else if (isManualSync) {
            long curManualSync = SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences());

            where.and().lt("updatedAt", curManualSync);
        }

        // This is keyset paging. The cursor is createdAt and id joined as text, for example
        // 1700000000000 and "abc" give "1700000000000abc". Only rows whose joined key is greater
        // than the cursor come back. The comparison is a string comparison, so it follows the
        // createdAt, id ordering above only while every createdAt has the same number of digits. A
        // null or empty cursor starts from the first row.
        if (fromEntityId != null && !fromEntityId.isEmpty()) {
            where.and().raw("createdAt || id > ?", new SelectArg(SqlType.STRING, fromEntityId));
        }

        return where.query();
    }

    /**
     * Count all entities that have never been sent to the server
     *
     * @return Number of entities to be posted
     */
    @Override
    public int countEntitiesToPost(boolean isAutoSync, boolean isManualSync) throws SQLException {
        // Uses the same filters as findEntitiesToPost but with no limit and no cursor. The result
        // can therefore be larger than one page of 200 rows.
        QueryBuilder<T, I> builder = mDao.queryBuilder();

        //if the entity has never been sent to the server.
        Where where = builder.where().eq("latestFromServer", 0);

        if (isAutoSync) {
            //Only take entities created before this sync started. ( sanity check )
            long curAutoSync = SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences());
            where.and().lt("createdAt", curAutoSync);
        } else if (isManualSync) {
            long curManualSync = SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences());
            where.and().lt("updatedAt", curManualSync);
        }

        // The count is narrowed from long to int.
        return (int) where.countOf();
    }

    /**
     * Find all entities that are not synced with the server
     *
     * @return Entities to be updated
     */
    @Override
    public List<T> findEntitiesToPatch(String fromEntityId, boolean isAutoSync, boolean isManualSync) throws SQLException {
        // Returns at most getLimitPatchEntities() rows per call, in the same createdAt, id order
        // as the post query, so the same cursor format works here.
        QueryBuilder<T, I> queryBuilder = mDao.queryBuilder();

        //if the entity has been updated.
        queryBuilder.limit((long) getLimitPatchEntities()).orderBy("createdAt", true).orderBy("id", true);
        // Only rows the server has already seen, meaning latestFromServer is not 0. New rows are
        // handled by findEntitiesToPost, so no row is both posted and patched in one pass.
        Where where = queryBuilder.where().ne("latestFromServer", 0).and().gt("updatedAt", "`latestFromServer`");

        // Both modes cut on updatedAt here, because a patch is triggered by an edit, not by
        // creation.
        if (isAutoSync) {
            //Only take entities updated before this sync started. ( sanity check )
            long curAutoSync = SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences());

            where.and().lt("updatedAt", curAutoSync);
        } else if (isManualSync) {
            long curManualSync = SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences());

            where.and().lt("updatedAt", curManualSync);
        }

        // The cursor uses the same createdAt||id text comparison as findEntitiesToPost.
        if (fromEntityId != null && !fromEntityId.isEmpty()) {
            where.and().raw("createdAt || id > ?", new SelectArg(SqlType.STRING, fromEntityId));
        }

        return where.query();
    }

    /**
     * Count all entities that are not synced with the server
     *
     * @return Number of entities to be updated
     */
    @Override
    public int countEntitiesToPatch(boolean isAutoSync, boolean isManualSync) throws SQLException {
        // This count must keep the same where clause as findEntitiesToPatch, or progress totals
        // will not match the rows actually sent.
        QueryBuilder<T, I> queryBuilder = mDao.queryBuilder();

        //if the entity has been updated.
        Where where = queryBuilder.where().ne("latestFromServer", 0).and().gt("updatedAt", "`latestFromServer`");

        if (isAutoSync) {
            //Only take entities updated before this sync started. ( sanity check )
            long curAutoSync = SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences());

            where.and().lt("updatedAt", curAutoSync);
        } else if (isManualSync) {
            long curManualSync = SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences());

            where.and().lt("updatedAt", curManualSync);
        }

        return (int) where.countOf();
    }

    /**
     * Find a specific entity
     *
     * @param id Entity id to look for
     * @return Entity or null if it doesn't exist
     * @throws SQLException when error executing request
     */
    @Override
    public T findById(I id) throws SQLException {
        // Returns null when no row has this id.
        return mDao.queryForId(id);
    }

    /**
     * Find a specific list of entity IDs
     *
     * @param ids Entities ID to look for
     */
    @Override
    public List<T> findByIds(final List<I> ids) throws Exception {

        // The result has one slot per requested id, in the order given. An id with no row adds a
        // null, and a repeated id is looked up and added again.
        final List<T> entities = new ArrayList<>();

        // Running the lookups as one batch task avoids setting up each query separately.
        mDao.callBatchTasks(
                (Callable<Void>) () -> {
                    for (I id : ids) {
                        entities.add(mDao.queryForId(id));
                    }
                    return null;
                }
        );

        return entities;
    }

    /**
     * Check if an entity is already inserted
     *
     * @param id Entity id
     * @return true when it exists, false otherwise
     * @throws SQLException when error executing request
     */
    @Override
    public boolean idExists(I id) throws SQLException {
        // Checks the primary key only, so a soft-removed row still counts as existing.
        return mDao.idExists(id);
    }

    /**
     * Insert an entity
     * <p>
     * Implemented here (not in Child)
     * so it can also be used to insert when sending BBEntity to child Repository
     * but object is [just] BBEntity
     *
     * @param entity BBEntity object
     * @return true when it has been created, false otherwise
     * @throws SQLException when error executing request
     */
    @Override
    public boolean create(T entity) throws SQLException, EntityMalformedException {
        // Validation
        validateEntity(entity);
        // Validation runs first, so a rejected entity is not stamped as updated.
        entity.setUpdated();

        // StatsEvent is not a top level entity, no need to include it in the calculation of the latest_update_date user preference
        if (!(this instanceof StatsEventRepository)) {
            //set the global timestamp
            SharedPreferencesExtKt.setLatestUpdateDate(Bulldozair.getSharedPreferences(), System.currentTimeMillis());
        }

        // Reports success only when at least one row was inserted.
        return mDao.create(entity) > 0;
    }

    /**
     * Insert an entity or update it if it already exists
     * <p>
     * Implemented here (not in Child)
     * so it can also be used to insert when sending BBEntity to child Repository
     * but object is [just] BBEntity
     *
     * @param entity BBEntity object
     * @return true when it has been created or updated, false otherwise
     * @throws SQLException when error executing request
     */
    @Override
    public boolean createOrUpdate(T entity) throws SQLException, EntityMalformedException {

        // Validation
        validateEntity(entity);
        // Unlike create, this always moves the global update date, StatsEvent rows included.
        entity.setUpdated();

        //set the global timestamp
        SharedPreferencesExtKt.setLatestUpdateDate(Bulldozair.getSharedPreferences(), System.currentTimeMillis());

        // true if the row was either inserted or updated.
        return mDao.createOrUpdate(entity).getNumLinesChanged() > 0;
    }

    @Override
    public void insertOrUpdate(JSONObject entities, boolean isAutoSync) {
        // A single object goes through the array overload, so only that overload needs the
        // handling code.
        JSONArray array = new JSONArray();
        array.put(entities);
        insertOrUpdate(array, isAutoSync);

    }

    /**
     * In this class the array form does nothing with its input.
     */
    @Override
    public void insertOrUpdate(JSONArray entities, boolean isAutoSync) {

    }

    /**
     * Only the latestFromServer column is written. updatedAt and the global update date are left
     * alone, so acknowledging a row does not mark it as changed again.
     */
    @Override
    public int updateLatestFromServer(String guid, long latestFromServer) throws SQLException {
        UpdateBuilder<T, I> stmt = mDao.updateBuilder();
        // Matches on the "id" column, and guid must hold that column's value. An unknown guid
        // updates nothing and returns 0.
        stmt.updateColumnValue("latestFromServer", latestFromServer).where().eq("id", guid);
        return stmt.update();
    }

    /**
     * Update an entity
     * <p>
     * Implemented here (not in Child)
     * so it can also be used to update when sending BBEntity to child Repository
     * but object is [just] BBEntity
     *
     * @param entity BBEntity object
     * @return true when it has been updated, false otherwise
     * @throws SQLException when error executing request
     */
    @Override
    public boolean update(T entity) throws SQLException, EntityMalformedException {

        // Validation
        validateEntity(entity);
        // Fails with EntityMalformedException before anything is stamped or written.
        entity.setUpdated();

        //set the global timestamp
        SharedPreferencesExtKt.setLatestUpdateDate(Bulldozair.getSharedPreferences(), System.currentTimeMillis());

        // Returns false when no row with this id exists. The entity is validated and stamped
        // anyway.
        return mDao.update(entity) > 0;
    }

    /**
     * Update an entity, unsafely
     *
     * @param entity Entity to be updated
     * @return True if the entity has been updated
     * @throws SQLException if an error occurred
     */
    @Override
    public boolean unsafeUpdate(T entity) throws SQLException {
        // Skips validation, setUpdated and the global update date, so the change is not flagged
        // for sync by this method.
        return mDao.update(entity) > 0;
    }

    /**
     * Create an entity, unsafely
     *
     * @param entity Entity to be created
     * @return True if the entity has been created
     * @throws SQLException if an error occurred
     */
    @Override
    public boolean unsafeCreate(T entity) throws SQLException {
        // Skips validation, setUpdated and the global update date.
        return mDao.create(entity) > 0;
    }

    /**
     * Delete an entity
     * <p>
     * Implemented here (not in Child)
     * so it can also be used to delete when sending BBEntity to child Repository
     * but object is [just] BBEntity
     *
     * @param entity BBEntity object
     * @return true when it has been deleted, false otherwise
     * @throws SQLException when error executing request
     */
    @Override
    public boolean delete(T entity) throws SQLException {
        // A hard delete: the row is gone locally, with no bbDeleted flag left behind for sync.
        return mDao.delete(entity) > 0;
    }

    /**
     * Count how many entities there are in database
     *
     * @return Number
     * @throws SQLException when error executing request
     */
    @Override
    public long count() throws SQLException {
        // Counts every row, soft-removed rows included.
        return mDao.countOf();
    }

    @Override
    public int getLimitGetEntities() {
        // Page size for fetching from the server. These limits are public and can be overridden
        // per repository.
        return LIMIT_GET_ENTITIES;
    }

    @Override
    public int getLimitPostEntities() {
        // Page size for findEntitiesToPost.
        return LIMIT_POST_ENTITIES;
    }

    @Override
    public int getLimitPatchEntities() {
        // Page size for findEntitiesToPatch.
        return LIMIT_PATCH_ENTITIES;
    }

    /**
     * Create all entities from a list
     *
     * @param entities Entities to be created
     * @throws Exception When error
     */
    @Override
    public void batchCreate(final List<T> entities) throws Exception {
        // Unlike create, entities are not stamped with setUpdated. The global update date is
        // written once per entity, StatsEvent included.
        mDao.callBatchTasks(
                (Callable<Void>) () -> {
                    for (T entity : entities) {
                        // An invalid entity throws out of the batch. Entities after it are not
                        // created, and the update dates already written stay written.
                        validateEntity(entity);
                        SharedPreferencesExtKt.setLatestUpdateDate(Bulldozair.getSharedPreferences(), System.currentTimeMillis());
                        mDao.create(entity);
                    }

                    return null;
                }
        );
    }

    /**
     * Create all entities passed
     *
     * @param entities Entities to be created
     * @throws Exception when error executing request
     */
    @Override
    public void batchCreate(final T... entities) throws Exception {

        // Same behaviour as the List overload: validate, move the global date, create, with no
        // setUpdated.
        mDao.callBatchTasks(
                (Callable<Void>) () -> {
                    for (T entity : entities) {
                        validateEntity(entity);
                        SharedPreferencesExtKt.setLatestUpdateDate(Bulldozair.getSharedPreferences(), System.currentTimeMillis());
                        mDao.create(entity);
                    }

                    return null;
                }
        );
    }

    /**
     * Update all entities from a list
     *
     * @param entities Entities to be updated
     * @throws Exception When error
     */
    @Override
    public void batchUpdate(final List<T> entities) throws Exception {
        // Each entity is validated and then stamped before its update. The first invalid entity
        // stops the loop.
        mDao.callBatchTasks(
                (Callable<Void>) () -> {
                    for (T entity : entities) {
                        validateEntity(entity);
                        entity.setUpdated();
                        SharedPreferencesExtKt.setLatestUpdateDate(Bulldozair.getSharedPreferences(), System.currentTimeMillis());
                        mDao.update(entity);
                    }

                    return null;
                }
        );
    }

    /**
     * Update or insert all entities from a list
     *
     * @param entities Entities to be updated or inserted
     */
    @Override
    public void batchCreateOrUpdate(List<T> entities) throws Exception {
        // Entities are validated but not stamped with setUpdated, so their updatedAt is kept as
        // supplied.
        mDao.callBatchTasks(
                (Callable<Void>) () -> {
                    for (T entity : entities) {
                        validateEntity(entity);
                        SharedPreferencesExtKt.setLatestUpdateDate(Bulldozair.getSharedPreferences(), System.currentTimeMillis());
                        mDao.createOrUpdate(entity);
                    }

                    return null;
                }
        );
    }

    /**
     * Delete all entities from a list
     *
     * @param entities Entities to be deleted
     * @throws Exception When error
     */
    @Override
    public void batchDelete(final List<T> entities) throws Exception {
        // Hard deletes each row, with no validation and no change to the global update date.
        mDao.callBatchTasks(
                (Callable<Void>) () -> {
                    for (T entity : entities) {
                        mDao.delete(entity);
                    }

                    return null;
                }
        );
    }

    /**
     * Delete multiple entity ids
     *
     * @param ids Entity id to be deleted
     */
    @Override
    @SafeVarargs
    public final void deleteByIds(final I... ids) throws Exception {
        // All ids are removed by a single deleteIds call instead of one delete per id.
        mDao.callBatchTasks(
                //Convert varargs ids into List
                (Callable<Void>) () -> {
                    mDao.deleteIds(Arrays.asList(ids));
                    return null;
                }
        );
    }

    /**
     * Soft remove all entities from a list
     *
     * @param entities Entities to be removed
     * @throws Exception When error
     */
    @Override
    public void batchSoftRemove(final List<T> entities) throws Exception {
        // Rows stay in the table with bbDeleted set and a fresh updatedAt, so the patch query can
        // still pick them up. No validation runs here.
        mDao.callBatchTasks(
                (Callable<Void>) () -> {
                    for (T entity : entities) {
                        entity.setBbDeleted(true);
                        entity.setUpdated();
                        SharedPreferencesExtKt.setLatestUpdateDate(Bulldozair.getSharedPreferences(), System.currentTimeMillis());
                        mDao.update(entity);
                    }

                    return null;
                }
        );
    }

    /**
     * Soft remove an entity
     * <p>
     * Implemented here (not in Child)
     * so it can also be used to soft remove when sending BBEntity to child Repository
     * but object is [just] BBEntity
     *
     * @param entity BBEntity object
     * @return number of rows updated
     * @throws Exception
     */
    @Override
    public int softRemove(T entity) throws Exception {

        // Soft removal: the row stays and is flagged, and it is not validated first.
        entity.setBbDeleted(true);
        entity.setUpdated();

        SharedPreferencesExtKt.setLatestUpdateDate(Bulldozair.getSharedPreferences(), System.currentTimeMillis());

        // Returns the number of rows updated, 0 if the entity's id has no row.
        return mDao.update(entity);
    }

    /**
     * Delete all entries in table
     *
     * @throws SQLException when error executing request
     */
    @Override
    public void deleteAll() throws SQLException {
        //Does the table has to be deleted
        if (count() != 0) {
            // The table is dropped and recreated instead of deleting its rows. A drop error is
            // raised, not ignored, and nothing is done when the table is already empty.
            TableUtils.dropTable(mDao, false);
            TableUtils.createTable(mDao);
        }
    }

    /**
     * Check if there are entities
     *
     * @return true if it's empty, false otherwise
     * @throws SQLException when error executing request
     */
    @Override
    public boolean isEmpty() throws SQLException {
        // Loads every row just to test for emptiness, soft-removed rows included.
        return mDao.queryForAll().size() == 0;
    }

    /**
     * Check if the table exist
     *
     * @return true if the table exists, false otherwise
     * @throws SQLException when error executing request
     */
    @Override
    public boolean doesTableExists() throws SQLException {
        return mDao.isTableExists();
    }

    /**
     * Run the validation matching the class of the entity
     */
    private <T> void validateEntity(T entity) throws EntityMalformedException {
        // Matching is on the exact runtime class, so a subclass of a listed type and any unlisted
        // type pass with no checks. This method's type parameter T is separate from the class's T.
        if (entity.getClass() == BBFile.class) {
            validateFile((BBFile) entity);
        } else if (entity.getClass() == BBUser.class) {
            validateUser((BBUser) entity);
        } else if (entity.getClass() == BBZone.class) {
            validateZone((BBZone) entity);
        } else if (entity.getClass() == BBAssignmentBlock.class) {
            validateAssignmentBlock((BBAssignmentBlock) entity);
        } else if (entity.getClass() == BBDateBlock.class) {
            validateDateBlock((BBDateBlock) entity);
        } else if (entity.getClass() == BBInvitationBlock.class) {
            validateInvitationBlock((BBInvitationBlock) entity);
        } else if (entity.getClass() == BBLinkBlock.class) {
            validateLinkBlock((BBLinkBlock) entity);
        } else if (entity.getClass() == BBProjectUser.class) {
            validateProjectUser((BBProjectUser) entity);
        } else if (entity.getClass() == BBProject.class) {
            validateProject((BBProject) entity);
        } else if (entity.getClass() == BBAssignmentBlockUser.class) {
            validateAssignmentBlockUser((BBAssignmentBlockUser) entity);
        } else if (entity.getClass() == BBAssignmentBlockGroup.class) {
            validateAssignmentBlockGroup((BBAssignmentBlockGroup) entity);
        } else if (entity.getClass() == BBInvitationBlockUser.class) {
            validateInvitationBlockUser((BBInvitationBlockUser) entity);
        } else if (entity.getClass() == BBInvitationBlockGroup.class) {
            validateInvitationBlockGroup((BBInvitationBlockGroup) entity);
        } else if (entity.getClass() == BBFileBlock.class) {
            validateFileBlock((BBFileBlock) entity);
        } else if (entity.getClass() == BBPlanBlock.class) {
            validatePlanBlock((BBPlanBlock) entity);
        } else if (entity.getClass() == BBPositionBlock.class) {
            validatePositionBlock((BBPositionBlock) entity);
        } else if (entity.getClass() == BBPriorityBlock.class) {
            validatePriorityBlock((BBPriorityBlock) entity);
        } else if (entity.getClass() == BBTextBlock.class) {
            validateTextBlock((BBTextBlock) entity);
        } else if (entity.getClass() == BBPictureBlock.class) {
            validatePictureBlock((BBPictureBlock) entity);
        } else if (entity.getClass() == BBNoteFolder.class) {
            validateNoteFolder((BBNoteFolder) entity);
        } else if (entity.getClass() == BBTag.class) {
            validateTag((BBTag) entity);
        } else if (entity.getClass() == BBTagNote.class) {
            validateTagNote((BBTagNote) entity);
        } else if (entity.getClass() == BBNote.class) {
            validateNote((BBNote) entity);
        } else if (entity.getClass() == BBFormBlock.class) {
            validateFormBlock((BBFormBlock) entity);
        } else if (entity.getClass() == BBSignatureBlock.class) {
            validateSignatureBlock((BBSignatureBlock) entity);
        } else if (entity.getClass() == BBDoc.class) {
            validateDocument((BBDoc) entity);
        } else if (entity.getClass() == BBDocFolder.class) {
            validateDocumentFolder((BBDocFolder) entity);
        } else if (entity.getClass() == BBProjectNoteStatus.class) {
            validateProjectNoteStatus((BBProjectNoteStatus) entity);
        }
    }

    private void validateProject(BBProject entity) throws EntityMalformedException {
        if (entity.getPictureFile() != null) {
            // A project picture is optional, but when one is present it must pass every file
            // check.
            validateFile(entity.getPictureFile());
        }
    }

    private void validateDocumentFolder(BBDocFolder entity) throws EntityMalformedException {
        if (entity.getProject() == null) {
            throw new EntityMalformedException(BBDocFolder.class, "Project is required", entity);
        }
    }

    private void validateDocument(BBDoc entity) throws EntityMalformedException {
        if (entity.getProject() == null) {
            throw new EntityMalformedException(BBDoc.class, "Project is required", entity);
        }
        if (entity.getFile() == null) {
            throw new EntityMalformedException(BBDoc.class, "File is required", entity);
        }
    }

    private void validateNoteFolder(BBNoteFolder entity) throws EntityMalformedException {
        if (entity.getProject() == null) {
            throw new EntityMalformedException(BBNoteFolder.class, "Project is required", entity);
        }
    }

    private void validateTagNote(BBTagNote entity) throws EntityMalformedException {
        if (entity.getNote() == null) {
            throw new EntityMalformedException(BBTagNote.class, "Note is required", entity);
        }
        if (entity.getTag() == null) {
            throw new EntityMalformedException(BBTagNote.class, "Tag is required", entity);
        }
        // Both the tag and the note must carry a project; a tag may only be attached to a note of
        // the same project, compared by guid.
        if (!entity.getTag().getProject().getGuid().equals(entity.getNote().getProject().getGuid())) {
            throw new EntityMalformedException(BBTagNote.class, "Tag and note are not from the same project", entity);
        }
    }

    private void validateNote(BBNote entity) throws EntityMalformedException {
        if (entity.getProject() == null) {
            throw new EntityMalformedException(BBNote.class, "Project is required", entity);
        }
        if (entity.getProjectNoteStatus() == null) {
            throw new EntityMalformedException(BBNote.class, "ProjectNoteStatus is required", entity);
        }
        // A thumbnail is optional, but when one is present it must be a valid file.
        if (entity.getThumbnailFile() != null) {
            validateFile(entity.getThumbnailFile());
        }
    }

    private void validateTag(BBTag entity) throws EntityMalformedException {
        if (entity.getProject() == null) {
            throw new EntityMalformedException(BBTag.class, "Project is required", entity);
        }
        // A title of only whitespace counts as missing.
        if (entity.getTitle() == null || entity.getTitle().trim().isEmpty()) {
            throw new EntityMalformedException(BBTag.class, "title is required", entity);
        }
    }

    /**
     * Model validation
     *
     * @param entity BBUser
     * @throws EntityMalformedException
     */
    private void validateUser(BBUser entity) throws EntityMalformedException {
        // Validation
        if (entity.getEmail() == null) {
            throw new EntityMalformedException(BBUser.class, "Email is required", entity);
        }
    }


    /**
     * Model validation
     *
     * @param entity BBZone
     * @throws EntityMalformedException
     */
    private void validateZone(BBZone entity) throws EntityMalformedException {
        // Validation
        if (entity.getProject() == null) {
            throw new EntityMalformedException(BBZone.class, "Project is required", entity);
        }
    }

    /**
     * Model validation
     *
     * @param entity BBInvitationBlock
     * @throws EntityMalformedException
     */
    private void validateInvitationBlock(BBInvitationBlock entity) throws EntityMalformedException {
        // Validation
        if (entity.getNote() == null) {
            throw new EntityMalformedException(BBInvitationBlock.class, "Note is required", entity);
        }
    }

    /**
     * Model validation
     *
     * @param entity BBDateBlock
     * @throws EntityMalformedException
     */
    private void validateDateBlock(BBDateBlock entity) throws EntityMalformedException {
        // Validation
        if (entity.getNote() == null) {
            throw new EntityMalformedException(BBDateBlock.class, "Note is required", entity);
        }
    }

    /**
     * Model validation
     *
     * @param entity BBLinkBlock
     * @throws EntityMalformedException
     */
    private void validateLinkBlock(BBLinkBlock entity) throws EntityMalformedException {
        // Validation
        if (entity.getNote() == null) {
            throw new EntityMalformedException(BBLinkBlock.class, "Note is required", entity);
        }
    }

    /**
     * Model validation
     *
     * @param entity BBPriorityBlock
     * @throws EntityMalformedException
     */
    private void validatePriorityBlock(BBPriorityBlock entity) throws EntityMalformedException {
        // Validation
        if (entity.getNote() == null) {
            throw new EntityMalformedException(BBPriorityBlock.class, "Note is required", entity);
        }
    }

    /**
     * Model validation
     *
     * @param entity BBAssignmentBlock
     * @throws EntityMalformedException
     */
    private void validateAssignmentBlock(BBAssignmentBlock entity) throws EntityMalformedException {
        // Validation
        if (entity.getNote() == null) {
            throw new EntityMalformedException(BBAssignmentBlock.class, "Note is required", entity);
        }
    }

    /**
     * Model validation
     *
     * @param entity BBFile
     * @throws EntityMalformedException
     */
    private void validateFile(BBFile entity) throws EntityMalformedException {
        // Validation
        if (!entity.fileExists()) {
            throw new EntityMalformedException(BBFile.class, "file does not exist", entity);
        }
        // A size of 0 is treated as unknown, so an empty file is rejected.
        if (entity.getSize() == 0) {
            throw new EntityMalformedException(BBFile.class, "file size missing", entity);
        }
        // At least one owner is needed, either a project or a user.
        if (entity.getProjectId() == null && entity.getUserId() == null) {
            throw new EntityMalformedException(BBFile.class, "either project id or user id is required", entity);
        }
        if (entity.getFileName() == null || entity.getFileName().isEmpty()) {
            throw new EntityMalformedException(BBFile.class, "Filename is required", entity);
        }
        if (entity.getExtension() == null || entity.getExtension().isEmpty()) {
            throw new EntityMalformedException(BBFile.class, "Extension is required", entity);
        }
    }

    /**
     * Model validation
     *
     * @param entity BBFileBlock
     * @throws EntityMalformedException
     */
    private void validateFileBlock(BBFileBlock entity) throws EntityMalformedException {
        // Validation
        if (entity.getNote() == null) {
            throw new EntityMalformedException(BBFileBlock.class, "Note is required", entity);
        }
        if (entity.getFile() == null) {
            throw new EntityMalformedException(BBFileBlock.class, "File is required", entity);
        }

        // Reached only with a non-null file, because of the check above.
        if (entity.getFile() != null) {
            validateFile(entity.getFile());
        }
    }

    /**
     * Model validation
     *
     * @param entity BBPictureBlock
     * @throws EntityMalformedException
     */
    private void validatePictureBlock(BBPictureBlock entity) throws EntityMalformedException {
        // Validation
        if (entity.getNote() == null) {
            throw new EntityMalformedException(BBPictureBlock.class, "Note is required", entity);
        }
        if (entity.getOriginalFile() == null) {
            throw new EntityMalformedException(BBPictureBlock.class, "Original file is required", entity);
        }

        // The drawn and thumbnail files are optional, while the original file is required. Any
        // file that is present is checked.
        if (entity.getDrawnFile() != null) {
            validateFile(entity.getDrawnFile());
        }
        if (entity.getOriginalFile() != null) {
            validateFile(entity.getOriginalFile());
        }
        if (entity.getThumbnailFile() != null) {
            validateFile(entity.getThumbnailFile());
        }
    }

    /**
     * Model validation
     *
     * @param entity BBPlanBlock
     * @throws EntityMalformedException
     */
    private void validatePlanBlock(BBPlanBlock entity) throws EntityMalformedException {
        // Validation
        if (entity.getNote() == null) {
            throw new EntityMalformedException(BBPlanBlock.class, "Note is required", entity);
        }
        if (entity.getOriginalFile() == null) {
            throw new EntityMalformedException(BBPlanBlock.class, "Original file is required", entity);
        }
        if (entity.getDrawnFile() == null) {
            throw new EntityMalformedException(BBPlanBlock.class, "Drawn file is required", entity);
        }
        if (entity.getThumbnailFile() == null) {
            throw new EntityMalformedException(BBPlanBlock.class, "Thumbnail file is required", entity);
        }

        // All three plan files are required above, so each one is always checked here.
        if (entity.getDrawnFile() != null) {
            validateFile(entity.getDrawnFile());
        }
        if (entity.getOriginalFile() != null) {
            validateFile(entity.getOriginalFile());
        }
        if (entity.getThumbnailFile() != null) {
            validateFile(entity.getThumbnailFile());
        }
    }

    /**
     * Model validation
     *
     * @param entity BBPositionBlock
     * @throws EntityMalformedException
     */
    private void validatePositionBlock(BBPositionBlock entity) throws EntityMalformedException {
        // Validation
        if (entity.getNote() == null) {
            throw new EntityMalformedException(BBPositionBlock.class, "Note is required", entity);
        }
        // The position thumbnail is optional.
        if (entity.getThumbnail() != null) {
            validateFile(entity.getThumbnail());
        }
    }

    /**
     * Model validation
     *
     * @param entity BBTextBlock
     * @throws EntityMalformedException
     */
    private void validateTextBlock(BBTextBlock entity) throws EntityMalformedException {
        // Validation
        if (entity.getNote() == null) {
            throw new EntityMalformedException(BBPositionBlock.class, "Note is required", entity);
        }
    }

    /**
     * Model validation
     *
     * @param entity BBProjectUser
     * @throws EntityMalformedException
     */
    private void validateProjectUser(BBProjectUser entity) throws EntityMalformedException {
        // Validation
        if (entity.getProject() == null) {
            throw new EntityMalformedException(BBProjectUser.class, "Project is required", entity);
        }
        if (entity.getUser() == null) {
            throw new EntityMalformedException(BBProjectUser.class, "User is required", entity);
        }
    }

    /**
     * Model validation
     *
     * @param entity BBFormBlock
     * @throws EntityMalformedException
     */
    private void validateFormBlock(BBFormBlock entity) throws EntityMalformedException {
        // Validation
        if (entity.getNote() == null) {
            throw new EntityMalformedException(BBFormBlock.class, "Note is required", entity);
        }
        if (entity.getFormTemplateId() == null) {
            throw new EntityMalformedException(BBFormBlock.class, "FormTemplate is required", entity);
        }
        if (entity.getTitle() == null) {
            throw new EntityMalformedException(BBFormBlock.class, "Title is required", entity);
        }
    }

    /**
     * Model validation
     *
     * @param entity BBSignatureBlock
     * @throws EntityMalformedException
     */
    private void validateSignatureBlock(BBSignatureBlock entity) throws EntityMalformedException {
        // Validation
        if (entity.getSignatureFile() == null) {
            throw new EntityMalformedException(BBSignatureBlock.class, "File is required", entity);
        }
        if (entity.getNote() == null) {
            throw new EntityMalformedException(BBSignatureBlock.class, "Note is required", entity);
        }
        // Reached only with a non-null signature file, which is checked as a full file.
        if (entity.getSignatureFile() != null) {
            validateFile(entity.getSignatureFile());
        }
    }

    /**
     * Model validation
     *
     * @param entity BBAssignmentBlockUser
     * @throws EntityMalformedException
     */
    private void validateAssignmentBlockUser(BBAssignmentBlockUser entity) throws EntityMalformedException {
        // Validation
        if (entity.getBlock() == null) {
            throw new EntityMalformedException(BBParticipantBlockParticipant.class, "Block is required", entity);
        }
        if (entity.getUser() == null) {
            throw new EntityMalformedException(BBParticipantBlockParticipant.class, "User is required", entity);
        }
    }

    private void validateAssignmentBlockGroup(BBAssignmentBlockGroup entity) throws EntityMalformedException {
        // Validation
        if (entity.getBlock() == null) {
            throw new EntityMalformedException(BBParticipantBlockParticipant.class, "Block is required", entity);
        }
        if (entity.getGroup() == null) {
            throw new EntityMalformedException(BBParticipantBlockParticipant.class, "Group is required", entity);
        }
    }

    /**
     * Model validation
     *
     * @param entity BBInvitationBlockUser
     * @throws EntityMalformedException
     */
    private void validateInvitationBlockUser(BBInvitationBlockUser entity) throws EntityMalformedException {
        // Validation
        if (entity.getBlock() == null) {
            throw new EntityMalformedException(BBParticipantBlockParticipant.class, "Block is required", entity);
        }
        if (entity.getUser() == null) {
            throw new EntityMalformedException(BBParticipantBlockParticipant.class, "User is required", entity);
        }
    }

    /**
     * Model validation
     *
     * @param entity BBInvitationBlockGroup
     * @throws EntityMalformedException
     */
    private void validateInvitationBlockGroup(BBInvitationBlockGroup entity) throws EntityMalformedException {
        // Validation
        if (entity.getBlock() == null) {
            throw new EntityMalformedException(BBParticipantBlockParticipant.class, "Block is required", entity);
        }
        if (entity.getGroup() == null) {
            throw new EntityMalformedException(BBParticipantBlockParticipant.class, "Group is required", entity);
        }
    }

    /**
     * Model validation
     *
     * @param entity BBProjectNoteStatus
     * @throws EntityMalformedException
     */
    private void validateProjectNoteStatus(BBProjectNoteStatus entity) throws EntityMalformedException {
        // Validation
        if (entity.getTitle() == null || entity.getTitle().trim().isEmpty()) {
            throw new EntityMalformedException(BBParticipantBlockParticipant.class, "Title is required", entity);
        }
        if (entity.getColor() == null || entity.getColor().trim().isEmpty()) {
            throw new EntityMalformedException(BBParticipantBlockParticipant.class, "Color is required", entity);
        }
        // Position 0 is allowed; only negative positions are rejected.
        if (entity.getPosition() < 0) {
            throw new EntityMalformedException(BBParticipantBlockParticipant.class, "Position is required", entity);
        }
        if (entity.getProject() == null) {
            throw new EntityMalformedException(BBParticipantBlockParticipant.class, "Project is required", entity);
        }
    }

    /**
     * Add a String value to ContentValues
     */
    public static ContentValues insertString(ContentValues values, JSONObject json, String column) {
        // Used when the JSON key and the column name are the same.
        return insertString(values, json, column, column);
    }

    /**
     * Add a String value to ContentValues
     */
    public static ContentValues insertString(ContentValues values, JSONObject json, String column, String key) {
        // isNull is true both for a missing key and for an explicit JSON null. Either way the
        // column is written as SQL NULL rather than left out, which clears any earlier value when
        // the row is replaced.
        if (!json.isNull(key)) {
            try {
                values.put(column, json.getString(key));
            } catch (JSONException e) {
                ErrorManager.crash(TAG, e);
            }
        } else {
            values.putNull(column);
        }
        return values;
    }

    /**
     * Add an array of String values to ContentValues
     */
    public static ContentValues insertStringArray(ContentValues values, JSONObject json, String column) {
        return insertStringArray(values, json, column, column);
    }

    /**
     * Add an array of String values to ContentValues
     */
    public static ContentValues insertStringArray(ContentValues values, JSONObject json, String column, String key) {
        if (!json.isNull(key)) {
            try {
                // The array is stored as its JSON text in a single column.
                values.put(column, json.getJSONArray(key).toString());
            } catch (JSONException e) {
                ErrorManager.crash(TAG, e);
            }
        } else {
            values.putNull(column);
        }
        return values;
    }

    /**
     * Add a Long value to ContentValues
     */
    public static ContentValues insertLong(ContentValues values, JSONObject json, String column, String key) {
        if (!json.isNull(key)) {
            try {
                // A JSON null or a missing key gives NULL, never 0.
                values.put(column, json.getLong(key));
            } catch (JSONException e) {
                ErrorManager.crash(TAG, e);
            }
        } else {
            values.putNull(column);
        }
        return values;
    }

    /**
     * Add a Double value to ContentValues
     */
    public static ContentValues insertDouble(ContentValues values, JSONObject json, String column, String key) {
        if (!json.isNull(key)) {
            try {
                values.put(column, json.getDouble(key));
            } catch (JSONException e) {
                ErrorManager.crash(TAG, e);
            }
        } else {
            values.putNull(column);
        }
        return values;
    }

    /**
     * Add an Integer value to ContentValues
     */
    public static ContentValues insertInt(ContentValues values, JSONObject json, String column) {
        return insertInt(values, json, column, column);
    }

    /**
     * Add an Integer value to ContentValues
     */
    public static ContentValues insertInt(ContentValues values, JSONObject json, String column, String key) {
        if (!json.isNull(key)) {
            try {
                values.put(column, json.getInt(key));
            } catch (JSONException e) {
                ErrorManager.crash(TAG, e);
            }
        } else {
            values.putNull(column);
        }
        return values;
    }

    /**
     * Add a Boolean value to ContentValues
     */
    public static ContentValues insertBoolean(ContentValues values, JSONObject json, String column) {
        return insertBoolean(values, json, column, column);
    }

    /**
     * Add a Boolean value to ContentValues
     */
    public static ContentValues insertBoolean(ContentValues values, JSONObject json, String colKey, String jsonKey) {
        if (!json.isNull(jsonKey)) {
            try {
                // Stored through ContentValues as a boolean, which SQLite keeps as an integer.
                values.put(colKey, json.getBoolean(jsonKey));
            } catch (JSONException e) {
                ErrorManager.crash(TAG, e);
            }
        } else {
            values.putNull(colKey);
        }
        return values;
    }

    /**
     * Create the statement to add values of BBEntity
     */
    public ContentValues getBBEntityContentValue(JSONObject entityJSON) {
        // Server keys are snake_case and are mapped to the local camelCase columns.
        ContentValues values = new ContentValues();

        insertString(values, entityJSON, "id");
        insertBoolean(values, entityJSON, "bbDeleted", "is_deleted");
        insertLong(values, entityJSON, "createdAt", "created_at");
        insertLong(values, entityJSON, "updatedAt", "updated_at");
        // Taking latestFromServer from the server copy means the row does not look unsent to
        // findEntitiesToPost, as long as the server sends a non-zero value.
        insertLong(values, entityJSON, "latestFromServer", "latest_from_server");
        insertString(values, entityJSON, "createdBy", "created_by");
        insertString(values, entityJSON, "updatedBy", "updated_by");

        return values;
    }

    /**
     * Insert file array or update it if it already exists
     *
     * @param db Database that can be written in
     * @param response List of files
     */
    public void insertOrUpdateFiles(SQLiteDatabase db, JSONArray response) {
        // Writes raw ContentValues to the database, so validateFile, setUpdated and the global
        // update date are all bypassed.
        int total = response.length();

        for (int i = 0; i < total; i++) {
            try {
                JSONObject row = (JSONObject) response.get(i);
                // Rows may come either bare or wrapped as {"entity": {...}}. Both shapes are
                // accepted.
                if (!row.isNull("entity")) {
                    row = (JSONObject) row.get("entity");
                }

                ContentValues values = getBBEntityContentValue(row);

                insertString(values, row, "filename");
                insertString(values, row, "extension");
                insertString(values, row, "url");
                insertString(values, row, "sas");
                insertString(values, row, "projectId", "project_id");
                insertString(values, row, "userId", "user_id");
                insertLong(values, row, "size", "size");

                // REPLACE deletes any row with a clashing key and inserts a new one. Columns not
                // set in values fall back to their defaults instead of keeping their old data.
                db.insertWithOnConflict("bbfile", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (JSONException e) {
                // A JSON error is reported for the row that caused it.
                ErrorManager.crash(TAG, e);
            }
        }
    }
}
