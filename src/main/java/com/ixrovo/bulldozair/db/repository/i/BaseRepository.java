package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.BBEntity;
import com.ixrovo.bulldozair.error.EntityMalformedException;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface BaseRepository<T extends BBEntity, I> {

    /**
     * Interface fields are implicitly public static final, so these 200-entity batch sizes are
     * constants shared by all implementations. Callers that use the getLimit methods get whatever
     * the implementation returns, not necessarily these values.
     */
    int LIMIT_GET_ENTITIES = 200;
    int LIMIT_POST_ENTITIES = 200;
    int LIMIT_PATCH_ENTITIES = 200;

    /**
     * Add an entity to the Dao.
     *
     * @param entity An entity to be added
     * @return A boolean indicating whether there is any modified rows during the operation.
     * @throws SQLException
     */
    boolean create(T entity) throws SQLException, EntityMalformedException;

    /**
     * Add an entity to the Dao.
     * <p>
     * This method does not check if the entity is malformed
     *
     * @param entity An entity to be added
     * @return A boolean indicating whether there is any modified rows during the operation.
     * @throws SQLException
     */
    boolean unsafeCreate(T entity) throws SQLException;

    /**
     * An insert-update operation.
     *
     * @param object       The JSONObject as described by the server
     * @param isFromServer Flag of whether the data is from server or online
     */
    void insertOrUpdate(JSONObject object, boolean isFromServer);

    /**
     * An insert-update operation.
     *
     * @param arr          The JSONArray containing several JSONObject as described by the server
     * @param isFromServer Flag of whether the data is from server or online
     */
    void insertOrUpdate(JSONArray arr, boolean isFromServer);

    /**
     * Insert or update an entity depending on whether its ID is already in the database.
     *
     * @param entity An entity to be added
     * @return A boolean indicating whether there is any modified rows during the operation.
     * @throws SQLException
     */
    boolean createOrUpdate(T entity) throws SQLException, EntityMalformedException;

    /**
     * Update an entity
     *
     * @param entity An entity to be updated.
     * @return A boolean indicating whether there is any modified rows during the operation.
     * @throws SQLException
     */
    boolean update(T entity) throws SQLException, EntityMalformedException;

    /**
     * Update an entity
     *
     * This method does not check if the entity is malformed
     *
     * @param entity An entity to be updated.
     * @return A boolean indicating whether there is any modified rows during the operation.
     * @throws SQLException
     */
    boolean unsafeUpdate(T entity) throws SQLException;

    /**
     * Delete an entity
     *
     * @param entity An entity to be deleted. It needs to have the ID of the index. Otherwise, it will not be able to find the item to delete.
     * @return A boolean indicating whether there is any modified rows during the operation.
     * @throws SQLException
     */
    boolean delete(T entity) throws SQLException;

    /**
     * Soft-remove an entity.
     *
     * @param entity An entity to be deleted. It needs to have the ID of the index. Otherwise, it will not be able to find the item to delete.
     * @return the number of objects that have been softly removed from the database
     * @throws Exception
     */
    int softRemove(T entity) throws Exception;

    /**
     * Soft-remove several entities.
     *
     * @param entities A list of entities to be deleted. It needs to have the ID of the index. Otherwise, it will not be able to find the item to delete.
     * @throws Exception
     */
    void batchSoftRemove(List<T> entities) throws Exception;

    /**
     * Delete items using their IDs
     *
     * @param id The IDs of the entities
     * @throws Exception
     */
    void deleteByIds(I... id) throws Exception;

    /**
     * Delete all items in the database
     *
     * @throws SQLException
     */
    void deleteAll() throws SQLException;

    /**
     * Find an entity by its ID
     *
     * @param id The ID of the entity
     * @return An entity of type T
     * @throws SQLException
     */
    T findById(I id) throws SQLException;

    /**
     * @param id The ID of the entity
     * @return A boolean indicating whether the Id exists or not
     * @throws SQLException
     */
     boolean idExists(I id) throws SQLException;

    /**
     * Find all entities
     *
     * @return A list of all entities of type T in the database
     * @throws SQLException
     */
    List<T> findAll(String order, String direction) throws SQLException;

    /**
     * This method overloads the varargs form below. A call with no arguments goes to the varargs
     * form with an empty array. A bare null literal matches both forms and fails to compile.
     */
    void batchCreate(List<T> entities) throws Exception;

    void batchCreate(T... entity) throws Exception;

    /**
     * Batch counterpart of createOrUpdate. It declares the broad Exception, unlike the
     * single-entity form, so callers must catch Exception.
     */
    void batchCreateOrUpdate(List<T> entities) throws Exception;

    void batchUpdate(List<T> entities) throws Exception;

    void batchDelete(List<T> entities) throws Exception;

    /**
     * Takes a List of IDs, while deleteByIds takes varargs. Declares Exception where findById
     * declares only SQLException.
     */
    List<T> findByIds(List<I> ids) throws Exception;

    /**
     * Returns a long, while the post and patch counters below return int.
     */
    long count() throws SQLException;

    /**
     * fromEntityId and the isAutoSync and isManualSync flags together select which rows are returned for
     * posting.
     */
    List<T> findEntitiesToPost(String fromEntityId, boolean isAutoSync, boolean isManualSync) throws SQLException;

    /**
     * Same parameters as findEntitiesToPost, but selects rows for patching.
     */
    List<T> findEntitiesToPatch(String fromEntityId, boolean isAutoSync, boolean isManualSync) throws SQLException;


    /**
     * The Class object for T, the entity type this repository stores.
     */
    Class<T> getDaoClass();

    /**
     * Takes the same two flags as findEntitiesToPost but no fromEntityId.
     */
    int countEntitiesToPost(boolean isAutoSync, boolean isManualSync) throws SQLException;

    /**
     * Takes the same two flags as findEntitiesToPatch but no fromEntityId.
     */
    int countEntitiesToPatch(boolean isAutoSync, boolean isManualSync) throws SQLException;

    /**
     * Takes the guid string and a long latestFromServer and returns an int.
     */
    int updateLatestFromServer(String guid, long latestFromServer) throws SQLException;

    int getLimitGetEntities();

    int getLimitPostEntities();

    int getLimitPatchEntities();

    /**
     * Lets callers check that the table exists; the check itself can fail with SQLException.
     */
    boolean doesTableExists() throws SQLException ;

    String getEntityName();

    /**
     * A boolean emptiness check, separate from count().
     */
    boolean isEmpty() throws SQLException;

    /**
     * Exposes the ORMLite Dao keyed by the same ID type I. Dao writes cannot throw
     * EntityMalformedException, so they skip the checks that create and update declare.
     */
    Dao<T, I> get();

}
