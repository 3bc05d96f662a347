/*
 * Represents a project tag stored as an ORMLite row, with a title, an optional rank, a foreign-key
 * project, and archived and read state required by BBItem. Changes of state never mutate the tag:
 * setRead, setArchived and setRestored each return a new instance built by deepCopy. Deleting a
 * tag removes its tag-note links before the tag itself, and toJSON adds only the title and project
 * guid to the base item JSON.
 */
package com.ixrovo.bulldozair.data

import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository
import com.ixrovo.bulldozair.db.repository.i.TagRepository
import com.ixrovo.bulldozair.session.Session
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import org.json.JSONException
import org.json.JSONObject

@DatabaseTable
data class BBTag @JvmOverloads constructor(
    @DatabaseField(defaultValue = "", canBeNull = false)
    override val title: String = "",

    @DatabaseField
    var rank: Int? = null,

    @DatabaseField(foreign = true, columnName = "project")
    var project: BBProject? = null,

    override val isArchived: Boolean = false,

    override val isRead: Boolean = false
) : BBItem() {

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
        rank: Int? = this.rank,
        project: BBProject? = this.project
    ): BBTag {
        // readAt and isFavorite are inherited rather than constructor properties, so, like guid
        // and the timestamps, they are set after copy() from the parameters.
        return this.copy(
            title = title,
            rank = rank,
            project = project,

            isArchived = isArchived,
            isRead = isRead
        ).apply {
            this.guid = guid
            this.bbDeleted = bbDeleted
            this.createdAt = createdAt
            this.updatedAt = updatedAt
            this.latestFromServer = latestFromServer
            this.createdBy = createdBy
            this.updatedBy = updatedBy

            this.readAt = readAt
            this.isFavorite = isFavorite
        }
    }

    /**
     * Marks the copy as read and sets readAt to the current time, but leaves updatedAt and
     * updatedBy unchanged, unlike archiving and restoring.
     */
    override fun setRead(): BBTag {
        return deepCopy(
            isRead = true,
            readAt = System.currentTimeMillis()
        )
    }

    /**
     * Stamps updatedAt with the current epoch milliseconds and updatedBy with Session.currentUser
     * on the returned copy, while the receiver keeps its old isArchived value.
     */
    override fun setArchived(): BBTag {
        return deepCopy(
            isArchived = true,

            updatedAt = System.currentTimeMillis(),
            updatedBy = Session.currentUser
        )
    }

    override fun setRestored(): BBTag {
        return deepCopy(
            isArchived = false,

            updatedAt = System.currentTimeMillis(),
            updatedBy = Session.currentUser
        )
    }

    @Throws(Exception::class)
    fun cascadeDelete(tagRepository: TagRepository, tagNoteRepository: TagNoteRepository) {
        tagNoteRepository.run {
            val tagNotesFromTag = this.getTagNoteFromTag(this@BBTag.guid)
            this.batchDelete(tagNotesFromTag)
        }

        tagRepository.delete(this)
    }

    override fun toString(): String {
        // Unlike toJSON, this prints the whole project through its own toString rather than just
        // its guid.
        return "BBTag{" +
                "title='" + title + '\'' +
                ", rank=" + rank +
                ", project=" + project +
                ", isRead=" + isRead +
                ", readAt=" + readAt +
                ", guid='" + guid + '\'' +
                ", bbDeleted=" + bbDeleted +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", latestFromServer=" + latestFromServer +
                ", createdBy=" + createdBy +
                ", updatedBy=" + updatedBy +
                ", isFavorite=" + isFavorite +
                '}'
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        return super.toJSON().apply {
            put("title", title)
            put("project_id", project?.guid)
        }
    }

}
