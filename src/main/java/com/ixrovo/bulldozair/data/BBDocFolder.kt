/*
 * Models a document folder stored through ORMLite whose state changes (read, archived, restored)
 * return a new instance from deepCopy rather than mutating this one. deepCopy is needed because a
 * data-class copy carries only the three constructor properties, so every inherited field must be
 * set again on the result. cascadeDelete uses the repositories to remove the folder's documents
 * before the folder row.
 */
package com.ixrovo.bulldozair.data

import com.ixrovo.bulldozair.db.repository.i.DocumentFolderRepository
import com.ixrovo.bulldozair.db.repository.i.DocumentRepository
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.session.Session
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable
data class BBDocFolder @JvmOverloads constructor(
    override val title: String = "",
    override val isArchived: Boolean = false,
    override val isRead: Boolean = false) : BBDocNode(title = title, parent = null, project = null) {

    /**
     * Equality looks only at guid, title and the two flags, so two folders that differ just in
     * timestamps, users, parent or project are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is BBDocFolder && guid == other.guid && title == other.title &&
            isArchived == other.isArchived && isRead == other.isRead

    /**
     * Combines the same four fields as equals with factor 31, so equal folders get equal hashes.
     */
    override fun hashCode(): Int =
        31 * (31 * (31 * guid.hashCode() + title.hashCode()) + isArchived.hashCode()) + isRead.hashCode()

    /**
     * Method for setting super's fields
     */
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
        project: BBProject? = this.project
    ): BBDocFolder {
        // copy runs the constructor chain again, which picks a fresh random guid, current-time
        // timestamps and the session user, and leaves parent and project null; the assignments
        // below put the chosen values back.
        val retModel = this.copy(title = title, isArchived = isArchived, isRead = isRead)
        retModel.guid = guid
        retModel.bbDeleted = bbDeleted
        retModel.createdAt = createdAt
        retModel.updatedAt = updatedAt
        retModel.latestFromServer = latestFromServer
        retModel.createdBy = createdBy
        retModel.updatedBy = updatedBy
        retModel.readAt = readAt
        retModel.isFavorite = isFavorite
        retModel.parent = parent
        retModel.project = project
        return retModel
    }

    override fun setRead(): BBDocFolder {
        // Only the read flag and readAt change; updatedAt and updatedBy keep their values.
        return deepCopy(isRead = true, readAt = System.currentTimeMillis())
    }

    override fun setArchived(): BBDocFolder {
        // Session.currentUser is passed straight through, so with no session user updatedBy
        // becomes null.
        return this.deepCopy(updatedAt = System.currentTimeMillis(), updatedBy = Session.currentUser, isArchived = true)
    }

    override fun setRestored(): BBDocFolder {
        return this.deepCopy(updatedAt = System.currentTimeMillis(),updatedBy = Session.currentUser,  isArchived = false)
    }

    /**
     * Cascade-deletes the documents in this folder, then deletes the folder itself
     */
    fun cascadeDelete(
        documentRepository: DocumentRepository,
        documentFolderRepository: DocumentFolderRepository,
        fileRepository: FileRepository) {
        // Child documents are looked up by this folder's guid, and each is cascade-deleted before
        // the folder row itself is deleted.
        val docs = documentRepository.getChildren(this.guid)
        docs.forEach {
            it.cascadeDelete(documentRepository, fileRepository)
        }
        documentFolderRepository.delete(this)
    }
}
