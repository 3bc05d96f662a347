/*
 * Reads and writes the local bbfile table for sync through an ORMLite DAO created at construction,
 * mostly with raw SQL. Read queries cover four jobs: finding files that no other table references,
 * listing files to download or delete, and selecting files to upload or post. Download listing
 * merges three queries, the last two restricted to ids that the form block and form template
 * repositories report. Upload and post selections take rows with latestFromServer 0 and split them
 * on whether sas is null. They order by createdAt then id, so a createdAt||id cursor can page
 * through them. Counting applies the same latestFromServer test with sync-start bounds from shared
 * preferences. JSON imports run inside a single write transaction on the shared database helper.
 */
package com.ixrovo.bulldozair.db.repository

import android.database.sqlite.SQLiteDatabase
import android.util.Pair
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.services.download.DownloadService
import com.ixrovo.bulldozair.utils.latestAutoSyncStart
import com.ixrovo.bulldozair.utils.latestManualSyncStart
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.dao.RawRowMapper
import com.j256.ormlite.support.ConnectionSource
import java.sql.SQLException
import org.json.JSONArray

class FileRepositoryImpl(connectionSource: ConnectionSource) : BaseRepositoryImpl<BBFile, String?>(), FileRepository {
    // ===========================================================
    // Constructors
    // ===========================================================
    init {
        try {
            mDao = DaoManager.createDao(connectionSource, BBFile::class.java)
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================
    override fun getOrphanFiles(): List<BBFile> {
        // A file is returned only when its id appears in none of the listed reference columns and
        // also occurs nowhere as a substring of bbformtemplate.fields or bbformblock.content. The
        // "is not null" filters matter because a single NULL in a NOT IN list makes the test
        // unknown, and then no row at all would be returned.
        val query = mDao.queryRaw("SELECT * FROM bbfile \n" +
                "WHERE id NOT IN\n" +
                "(\n" +
                "SELECT companyFile FROM bbuser WHERE companyFile is not null\n" +
                "UNION \n" +
                "SELECT defaultSignatureFile FROM bbuser WHERE defaultSignatureFile is not null\n" +
                "UNION \n" +
                "SELECT file FROM bbdoc WHERE file is not null\n" +
                "UNION \n" +
                "SELECT file FROM bbfileblock WHERE file is not null\n" +
                "UNION\n" +
                "SELECT pictureFile FROM bbgroup WHERE pictureFile is not null\n" +
                "UNION\n" +
                "SELECT thumbnailFile FROM bbnote WHERE thumbnailFile is not null\n" +
                "UNION\n" +
                "SELECT drawnFile FROM bbpictureblock WHERE drawnFile is not null\n" +
                "UNION\n" +
                "SELECT originalFile FROM bbpictureblock WHERE originalFile is not null\n" +
                "UNION\n" +
                "SELECT thumbnailFile FROM bbpictureblock WHERE thumbnailFile is not null\n" +
                "UNION\n" +
                "SELECT drawnFile FROM bbplanblock WHERE drawnFile is not null\n" +
                "UNION\n" +
                "SELECT originalFile FROM bbplanblock WHERE originalFile is not null\n" +
                "UNION\n" +
                "SELECT thumbnailFile FROM bbplanblock WHERE thumbnailFile is not null\n" +
                "UNION\n" +
                "SELECT thumbnail FROM bbpositionblock WHERE thumbnail is not null\n" +
                "UNION\n" +
                "SELECT thumbnail FROM bbzone WHERE thumbnail is not null\n" +
                "UNION\n" +
                "SELECT file FROM bbzone WHERE file is not null\n" +
                "UNION\n" +
                "SELECT midSizeFile FROM bbzone WHERE midSizeFile is not null\n" +
                "UNION\n" +
                "SELECT offlineBimFile FROM bbzone WHERE offlineBimFile is not null\n" +
                "UNION\n" +
                "SELECT pictureFile FROM bbproject WHERE pictureFile is not null\n" +
                "UNION\n" +
                "SELECT pictureFile FROM bbuser WHERE pictureFile is not null\n" +
                "UNION\n" +
                "SELECT signatureFile FROM bbsignatureblock WHERE signatureFile is not null\n" +
                "UNION\n" +
                "SELECT jsonFile FROM dynamiclist WHERE jsonFile is not null\n" +
                "UNION\n" +
                "SELECT originalFile FROM formvalueindex WHERE originalFile is not null\n" +
                "UNION\n" +
                "SELECT drawnFile FROM formvalueindex WHERE drawnFile is not null\n" +
                "UNION\n" +
                "SELECT thumbnailFile FROM formvalueindex WHERE thumbnailFile is not null\n" +
                ")\n" +
                "AND NOT EXISTS (SELECT fields FROM bbformtemplate WHERE fields like '%' || bbfile.id || '%')\n" +
                "AND NOT EXISTS (SELECT content FROM bbformblock WHERE content like '%' || bbfile.id || '%')", mDao.getRawRowMapper())
        return query.results
    }

    override fun getAllFilenamesFromBBFilesNotDeleted(): List<String> {
        // Builds lowercase file names from id and extension, so id ABC with extension PNG gives
        // "abc.png". Rows with a null id or extension are left out.
        val query = mDao.queryRaw("SELECT lower(id) as id, lower(extension) as extension FROM bbfile WHERE bbDeleted = 0 AND id is not null AND extension is not null", RawRowMapper { columnNames, resultColumns -> resultColumns[0] + "." + resultColumns[1] })
        return query.results
    }

    override fun getAllFilesNotDeletedWithUrl(projectsNotToSync: ArrayList<String>?): List<DownloadService.SimplifiedFile> {
        // The mapper passes columns 2, 0, 1 and 3 to SimplifiedFile in that order. Against the id,
        // extension, url, size selects below, that means url, id, extension and size, with size
        // parsed by toLong.
        val bbfileFiles = mDao.queryRaw(Queries.getFilesToDownloadQuery(projectsNotToSync), RawRowMapper { columnNames, resultColumns -> DownloadService.SimplifiedFile(resultColumns[2], resultColumns[0], resultColumns[1], resultColumns[3].toLong()) })
        val files: MutableList<DownloadService.SimplifiedFile> = ArrayList(bbfileFiles.results)
        val connectionSource = Bulldozair.databaseHelper.getConnectionSource()
        // Each id becomes a single-quoted SQL literal with inner quotes doubled, so O'Neil becomes
        // 'O''Neil'. The literals are joined with ", " for the IN list.
        val fileIds = FormBlockRepositoryImpl(connectionSource).getFileIdsToDownload(projectsNotToSync).joinToString(transform = { "'${it.replace("'", "''")}'" })
        // The project exclusion is appended only when projectsNotToSync has entries; null and an
        // empty list both mean every project.
        val bbfileFilesFromFormblocks = mDao.queryRaw("SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size FROM bbfile " +
                "WHERE bbfile.bbDeleted = 0 " +
                "AND bbfile.url IS NOT NULL " +
                "AND id IN ($fileIds)" +
                if (projectsNotToSync == null || projectsNotToSync.isEmpty()) "" else
                    " AND projectId NOT IN (${projectsNotToSync.joinToString(transform = { "'${it.replace("'", "''")}'" })})",
                RawRowMapper { columnNames, resultColumns -> DownloadService.SimplifiedFile(resultColumns[2], resultColumns[0], resultColumns[1], resultColumns[3].toLong()) })
        // The three result lists are concatenated in order: general files first, then form block
        // files, then form template files.
        files.addAll(bbfileFilesFromFormblocks.results)
        val connectionSourceTemplates = Bulldozair.databaseHelper.getConnectionSource()
        // Form template file ids get no project filter in the query below.
        val fileIdsFromFormtemplates = FormTemplateRepositoryImpl(connectionSourceTemplates).fileIdsToDownload.joinToString(transform = { "'${it.replace("'", "''")}'" })
        val bbfileFilesFromFormtemplates = mDao.queryRaw("SELECT bbfile.id, bbfile.extension, bbfile.url, bbfile.size FROM bbfile " +
                "WHERE bbfile.bbDeleted = 0 " +
                "AND bbfile.url IS NOT NULL " +
                "AND id IN ($fileIdsFromFormtemplates)",
                RawRowMapper { columnNames, resultColumns -> DownloadService.SimplifiedFile(resultColumns[2], resultColumns[0], resultColumns[1], resultColumns[3].toLong()) })
        files.addAll(bbfileFilesFromFormtemplates.results)
        return files
    }

    override fun getAllFilesToDelete(projectsNotToSync: ArrayList<String>?): List<BBFile> {
        // Both the selection and the project exclusion come from Queries; rows are mapped to
        // BBFile by column name.
        return mDao.queryRaw(Queries.getFilesToDeleteQuery(projectsNotToSync), mDao.getRawRowMapper()).results
    }

    override fun getRawFiles(query: String): List<BBFile> {
        // Runs the caller's SQL as given; the selected columns must match BBFile's mapped column
        // names for the raw row mapper.
        return mDao.queryRaw(query, mDao.getRawRowMapper()).results
    }

    override fun getAllFilesNotDeletedWithUrl(): List<DownloadService.SimplifiedFile> {
        // A null exclusion list means files from every project are included.
        return getAllFilesNotDeletedWithUrl(null)
    }

    /**
     * These are the rows never confirmed by the server (latestFromServer 0) that still have no sas
     * value.
     */
    override fun getFilesToUploadDuringSync(): List<BBFile> = mDao.queryBuilder()
                .orderBy("createdAt", true)
                .orderBy("id", true)
                .where()
                .eq("latestFromServer", 0)
                .and()
                .isNull("sas")
                .query()

    override fun getUploadedFilesToPostDuringSync(limit: Int?, after: String?, nonBlocking: Boolean): List<BBFile> {
        // A null limit falls back to the inherited limitPostEntities.
        val queryLimit = (limit ?: limitPostEntities).toLong()
        val queryBuilder = mDao.queryBuilder()
                .limit(queryLimit)
                .orderBy("createdAt", true)
                .orderBy("id", true)
                .where()
                .eq("latestFromServer", 0)
                .and()
                .isNotNull("sas")
        // Non-blocking mode keeps only rows last updated before the stored manual sync start time.
        if (nonBlocking) {
            queryBuilder
                    .and()
                    .raw("updatedAt < " + Bulldozair.sharedPreferences.latestManualSyncStart)
        }
        // Paging cursor: after is compared as text with createdAt||id. For example, a row with
        // createdAt "100" and id "b" gives "100b", which is returned for after "100a" but not for
        // after "100b".
        return if (after == null || after.isEmpty()) {
            queryBuilder.query()
        } else {
            queryBuilder
                    .and()
                    .raw("createdAt || id > '${after.replace("'", "''")}'")
                    .query()
        }
    }

    /**
     * Counts unconfirmed rows. Auto-sync counts only rows created at or after the last auto-sync
     * start, and it wins when both flags are true. Otherwise non-blocking counts only rows updated
     * at or after the last manual sync start. A SQLException prints its stack trace and yields 0.
     */
    override fun countEntitiesToPost(autoSync: Boolean, nonBlocking: Boolean): Int {
        return try {
            val filesQueryBuilder = mDao.queryBuilder().where().eq("latestFromServer", 0)
            if (autoSync) {
                val latestAutoSyncStartString = Bulldozair.sharedPreferences.latestAutoSyncStart
                filesQueryBuilder.and().ge("createdAt", latestAutoSyncStartString)
            } else if (nonBlocking) {
                val latestManualSyncStartString = Bulldozair.sharedPreferences.latestManualSyncStart
                filesQueryBuilder.and().ge("updatedAt", latestManualSyncStartString)
            }
            filesQueryBuilder.countOf().toInt()
        } catch (e: SQLException) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Returns the first (type, id) pair whose id equals the file's guid, such as ("zone_file",
     * guid), bound as a query parameter. The result is null when no row references the file.
     */
    override fun getFileAndOrigin(file: BBFile): Pair<String, String>? {
        return mDao.queryRaw("SELECT * FROM (\n" +
                "    SELECT 'user_companyFile' as type, companyFile as id FROM bbuser WHERE companyFile is not null\n" +
                "    UNION \n" +
                "    SELECT 'user_signature' as type, defaultSignatureFile as id FROM bbuser WHERE defaultSignatureFile is not null\n" +
                "    UNION \n" +
                "    SELECT 'doc_file' as type, file as id FROM bbdoc WHERE file is not null\n" +
                "    UNION \n" +
                "    SELECT 'fileblock_file' as type, file as id FROM bbfileblock WHERE file is not null\n" +
                "    UNION\n" +
                "    SELECT 'group_file' as type, pictureFile as id FROM bbgroup WHERE pictureFile is not null\n" +
                "    UNION\n" +
                "    SELECT 'note_thumbnail' as type, thumbnailFile as id FROM bbnote WHERE thumbnailFile is not null\n" +
                "    UNION\n" +
                "    SELECT 'pictureblock_drawn' as type, drawnFile as id FROM bbpictureblock WHERE drawnFile is not null\n" +
                "    UNION\n" +
                "    SELECT 'pictureblock_original' as type, originalFile as id FROM bbpictureblock WHERE originalFile is not null\n" +
                "    UNION\n" +
                "    SELECT 'pictureblock_thumbnail' as type, thumbnailFile as id FROM bbpictureblock WHERE thumbnailFile is not null\n" +
                "    UNION\n" +
                "    SELECT 'planblock_drawn' as type, drawnFile as id FROM bbplanblock WHERE drawnFile is not null\n" +
                "    UNION\n" +
                "    SELECT 'planblock_original' as type, originalFile as id FROM bbplanblock WHERE originalFile is not null\n" +
                "    UNION\n" +
                "    SELECT 'planblock_thumbnail' as type, thumbnailFile as id FROM bbplanblock WHERE thumbnailFile is not null\n" +
                "    UNION\n" +
                "    SELECT 'position_thumbnail' as type, thumbnail as id FROM bbpositionblock WHERE thumbnail is not null\n" +
                "    UNION\n" +
                "    SELECT 'zone_thumbnail' as type, thumbnail as id FROM bbzone WHERE thumbnail is not null\n" +
                "    UNION\n" +
                "    SELECT 'zone_file' as type, file as id FROM bbzone WHERE file is not null\n" +
                "    UNION\n" +
                "    SELECT 'zone_midsize' as type, midSizeFile as id FROM bbzone WHERE midSizeFile is not null\n" +
                "    UNION\n" +
                "    SELECT 'project_file' as type, pictureFile as id FROM bbproject WHERE pictureFile is not null\n" +
                "    UNION\n" +
                "    SELECT 'user_file' as type, pictureFile as id FROM bbuser WHERE pictureFile is not null\n" +
                "    UNION\n" +
                "    SELECT 'signature_file' as type, signatureFile as id FROM bbsignatureblock WHERE signatureFile is not null\n" +
                ") as files WHERE id = ?", RawRowMapper { columnNames: Array<String>?, resultColumns: Array<String> -> android.util.Pair(resultColumns[0], resultColumns[1]) }, file.guid).firstResult
    }

    /**
     * The autoSync flag is not read here; all files are imported inside one transaction, which
     * commits only if insertOrUpdateFiles returns normally.
     */
    override fun insertOrUpdate(bbFiles: JSONArray, autoSync: Boolean) {
        val db: SQLiteDatabase = Bulldozair.databaseHelper.getWritableDatabase()
        db.beginTransaction()
        try {
            insertOrUpdateFiles(db, bbFiles)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================
    companion object {
        /**
         * Tag passed to ErrorManager.crash when DAO creation fails.
         */
        private const val TAG = "FileRepository"
    }
}
