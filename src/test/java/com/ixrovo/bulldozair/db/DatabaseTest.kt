/*
 * Checks, under Robolectric, that the app database creates its tables and that TagRepositoryImpl
 * stores tag rows given as sync JSON. Each row is later updated in place by id. Two tags for
 * project p1 are inserted and read back by project. Then a row with the same id t1 and a new title
 * is sent, and the test checks that the title changes while p1 still holds exactly two tags.
 */
package com.ixrovo.bulldozair.db

import org.robolectric.RuntimeEnvironment
import com.ixrovo.bulldozair.ServerTest
import com.ixrovo.bulldozair.db.repository.TagRepositoryImpl
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest : ServerTest() {

    /**
     * Builds one tag row in the sync JSON shape for project p1. Only id, title, updated_at and
     * latest_from_server vary, so two rows for the same id differ only in title and timestamps.
     */
    private fun tag(id: String, title: String, updatedAt: Long, latestFromServer: Long) = JSONObject()
        .put("id", id).put("title", title).put("project_id", "p1").put("is_deleted", false)
        .put("created_at", 1000L).put("updated_at", updatedAt).put("latest_from_server", latestFromServer)

    @Test
    fun schemaIsCreatedAndSyncRowsAreStoredThenUpdated() {
        val helper = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).helper
        // Lists every table in the SQLite catalogue. The sequence reads one name per moveToNext
        // and ends when it returns false, and use closes the cursor afterwards.
        val tables = helper.writableDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }
        assertTrue(tables.containsAll(listOf("bbnote", "bbtag", "bbproject", "bbuser", "bbfile")))

        val tags = TagRepositoryImpl(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).connectionSource)
        tags.insertOrUpdate(JSONArray().put(tag("t1", "Electricity", 2000, 2000)).put(tag("t2", "Plumbing", 2000, 2000)), true)
        assertEquals(setOf("Electricity", "Plumbing"), tags.findByProject("p1").map { it.title }.toSet())

        // Same id t1 with timestamps 3000 instead of 2000. The test expects the row to be updated
        // rather than added, so the title reads Electrical and the project still counts 2 tags.
        tags.insertOrUpdate(JSONArray().put(tag("t1", "Electrical", 3000, 3000)), true)
        assertEquals("Electrical", tags.findById("t1").title)
        assertEquals(2, tags.findByProject("p1").size)
    }
}
