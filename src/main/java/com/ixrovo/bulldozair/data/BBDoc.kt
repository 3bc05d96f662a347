/*
 * Stores a document entry as an ORMLite table row that points at its BBFile, and produces changed
 * copies instead of changing the instance in place. Every change goes through deepCopy: setRead,
 * setArchived and setRestored each call it with new timestamps or flags. cascadeDelete removes the
 * row, then the linked file row and, when present, the downloaded file on disk. toJSON extends the
 * parent node's JSON with the file reference.
 */
package com.ixrovo.bulldozair.data

import com.ixrovo.bulldozair.db.repository.i.DocumentRepository
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.session.Session
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.json.JSONException
import org.json.JSONObject

/**
 * foreignAutoRefresh makes ORMLite load the full BBFile whenever a BBDoc is queried, so file
 * fields such as sas and latestFromServer are available in cascadeDelete without a separate
 * lookup.
 */
@DatabaseTable
data class BBDoc @JvmOverloads constructor(
    override val title: String = "",
    @DatabaseField(
        columnName = "file",
        foreign = true,
        canBeNull = false,
        foreignAutoRefresh = true
    )
    val file: BBFile? = null,
    @DatabaseField
    val hasBeenUpdated: Boolean = false,
    override val isArchived: Boolean = false,
    override val isRead: Boolean = false
) : BBDocNode(title) {

    fun deepCopy(
        guid: String = this.guid,
        bbDeleted: Boolean = this.bbDeleted,
        createdAt: Long = this.createdAt,
        updatedAt: Long = this.updatedAt,
        latestFromServer: Long = this.latestFromServer,
        createdBy: BBUser? = this.createdBy,
        updatedBy: BBUser? = this.updatedBy,
        isArchived: Boolean = this.isArchived,
        isRead: Boolean = this.isRead,
        readAt: Long? = this.readAt,
        isFavorite: Boolean = this.isFavorite,
        title: String = this.title,
        parent: BBDocFolder? = this.parent,
        project: BBProject? = this.project,
        file: BBFile? = this.file,
        hasBeenUpdated: Boolean = this.hasBeenUpdated
    ): BBDoc {
        // The generated copy only carries constructor parameters; guid, timestamps, users, parent,
        // project, readAt and isFavorite belong to BBDocNode and would come back at their initial
        // values, so each one is assigned onto the copy afterwards.
        return copy(
            title = title,
            file = file,
            hasBeenUpdated = hasBeenUpdated,
            isArchived = isArchived,
            isRead = isRead
        ).also { it ->
            it.guid = guid
            it.bbDeleted = bbDeleted
            it.createdAt = createdAt
            it.updatedAt = updatedAt
            it.latestFromServer = latestFromServer
            it.createdBy = createdBy
            it.updatedBy = updatedBy
            it.readAt = readAt
            it.isFavorite = isFavorite
            it.parent = parent
            it.project = project
        }
    }

    /**
     * Marks the document as read without touching updatedAt or updatedBy, unlike archive and
     * restore.
     */
    override fun setRead(): BBDoc {
        return deepCopy(
            isRead = true,
            readAt = System.currentTimeMillis()
        )
    }

    override fun setArchived(): BBDoc {
        return deepCopy(
            updatedAt = System.currentTimeMillis(),
            updatedBy = Session.currentUser,
            isArchived = true
        )
    }

    override fun setRestored(): BBDoc {
        return deepCopy(
            updatedAt = System.currentTimeMillis(),
            updatedBy = Session.currentUser,
            isArchived = false
        )
    }

    /**
     * The order matters: the document row is deleted first, and if any repository call throws, the
     * later steps are skipped.
     */
    @Throws(Exception::class)
    fun cascadeDelete(documentRepository: DocumentRepository, fileRepository: FileRepository) {
        documentRepository.delete(this)
        if (this.file != null) {
            fileRepository.delete(this.file)
            // The local file is removed only when it exists on disk, has been synced from the
            // server (latestFromServer above zero) and has a sas value.
            if (this.file.fileExists() && this.file.latestFromServer > 0 && this.file.sas != null) {
                this.file.deleteFile()
            }
        }
    }

    override fun toString(): String {
        return "BBDoc{" +
                "file=" + file +
                ", hasBeenUpdated=" + hasBeenUpdated +
                ", title='" + title + '\''.toString() +
                ", parent=" + parent +
                ", project=" + project +
                ", isRead=" + isRead +
                ", readAt=" + readAt +
                ", guid='" + guid + '\''.toString() +
                ", bbDeleted=" + bbDeleted +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", latestFromServer=" + latestFromServer +
                ", createdBy=" + createdBy +
                ", updatedBy=" + updatedBy +
                ", isFavorite=" + isFavorite +
                '}'.toString()
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val remoteDoc = super.toJSON()
        // A null file makes org.json drop the file_id key instead of writing null.
        remoteDoc.put("file_id", file?.guid)
        return remoteDoc
    }
}
