/*
 * Defines a note folder as an ORMLite-mapped, immutable-style data class on top of BBNoteNode.
 * State changes (read, archive, restore) never mutate the receiver. Each goes through deepCopy,
 * which returns a new folder with the change applied. Equality and hashCode come from the data
 * class, so only title, sharingType, project, isArchived and isRead count. guid and timestamps do
 * not.
 */
package com.ixrovo.bulldozair.data

import com.ixrovo.bulldozair.db.repository.i.NoteFolderRepository
import com.ixrovo.bulldozair.session.Session
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.sql.SQLException

@DatabaseTable
data class BBNoteFolder(
        override val title: String = "",
        @DatabaseField(columnName = "sharing_type") val sharingType: String? = null,
        override var project: BBProject,
        override val isArchived: Boolean = false,
        override val isRead: Boolean = false
): BBNoteNode("", null, project) {

    /**
     * ORMLite needs a no-argument constructor to build rows, so this one uses a fresh placeholder
     * BBProject.
     */
    constructor() : this(project = BBProject())

    /**
     * guid is not a primary-constructor property, so it can only be assigned after delegation.
     */
    constructor(guid: String) : this(project = BBProject()) {
        this.guid = guid
    }

    constructor(guid: String, title: String, isRead: Boolean) : this(title = title, project = BBProject(), isRead = isRead) {
        this.guid = guid
    }


    /**
     * readAt is set to the current epoch milliseconds; the caller must keep the returned copy,
     * since this instance stays unread.
     */
    override fun setRead(): BBNoteFolder {
        return deepCopy(isRead = true, readAt = System.currentTimeMillis())
    }

    /**
     * Archiving and restoring both stamp updatedAt and updatedBy from Session.currentUser, so both
     * need a session user.
     */
    override fun setArchived(): BBNoteFolder {
        return deepCopy(updatedAt = System.currentTimeMillis(), updatedBy = Session.currentUser, isArchived = true)
    }

    override fun setRestored(): BBNoteFolder {
        return deepCopy(updatedAt = System.currentTimeMillis(), updatedBy = Session.currentUser, isArchived = false)
    }

    /**
     * The generated copy() only carries the five primary-constructor properties. Every inherited
     * field is therefore passed here and reassigned by hand. A new field added to a parent class
     * must also be added here, or copies silently reset it.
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
            titleNoAccent: String? = this.titleNoAccent,
            project: BBProject = this.project,
            noteFolderParent: BBNoteFolder? = this.noteFolderParent,
            sharingType: String? = this.sharingType
    ): BBNoteFolder {
        // Positional arguments must follow the primary constructor order: title, sharingType,
        // project, isArchived, isRead.
        val item = copy(title, sharingType, project, isArchived, isRead)

        item.guid = guid
        item.bbDeleted = bbDeleted
        item.createdAt = createdAt
        item.updatedAt = updatedAt
        item.latestFromServer = latestFromServer
        item.createdBy = createdBy
        item.updatedBy = updatedBy
        item.readAt = readAt
        item.isFavorite = isFavorite

        item.titleNoAccent = titleNoAccent
        item.noteFolderParent = noteFolderParent

        return item
    }

    /**
     * Replaces the data-class toString so inherited fields such as guid and timestamps are printed
     * too.
     */
    override fun toString(): String {
        return "BBNoteFolder{" +
                "title='" + title + '\''.toString() +
                ", titleNoAccent='" + titleNoAccent + '\''.toString() +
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

    /**
     * Deletes only this folder's row through the repository; any SQLException from the repository
     * propagates to the caller.
     */
    @Throws(SQLException::class)
    fun cascadeDelete(noteFolderRepository: NoteFolderRepository) {
        noteFolderRepository.delete(this)
    }

    /**
     * Holds the string values used for the sharing_type column.
     */
    enum class SharingType (val value: String) {
        PUBLIC("public"),
        PRIVATE("private"),
        SHARED("shared")
    }
}
