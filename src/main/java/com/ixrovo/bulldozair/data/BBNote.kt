/*
 * Defines the persisted note entity and the operations the app runs on it: JSON export, making
 * changed copies, and deleting a note together with everything stored under it. BBNote is an
 * ORMLite table row that extends BBNoteNode, which holds the shared fields such as guid,
 * timestamps and authors. The read, archive and restore transitions never mutate the note; each
 * returns a new instance built by deepCopy. cascadeDelete removes every block row whose "note"
 * column matches this guid before removing the note row and its thumbnail file.
 */
package com.ixrovo.bulldozair.data

import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockRepository
import com.ixrovo.bulldozair.db.repository.i.DateBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FileBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockRepository
import com.ixrovo.bulldozair.db.repository.i.LinkBlockRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PositionBlockRepository
import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository
import com.ixrovo.bulldozair.session.Session
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.json.JSONException
import org.json.JSONObject

/**
 * Being a data class, copy, equals and hashCode would cover only these constructor values, so
 * inherited state has to be carried separately, as deepCopy does. equals and hashCode are also
 * written out by hand below.
 */
@DatabaseTable
@Suppress("DEPRECATION")
data class BBNote @JvmOverloads constructor(
    override val title: String = "",
    @DatabaseField val number: Int = 0,
    @DatabaseField(columnName = "projectNoteStatus", foreign = true, foreignAutoRefresh = true)
    val projectNoteStatus: BBProjectNoteStatus? = null,
    @DatabaseField(columnName = "statusChangedBy", foreign = true, foreignAutoRefresh = true)
    var statusChangedBy: BBUser? = null,
    @DatabaseField
    var statusChangedAt: Long = 0,
    @DatabaseField(columnName = "thumbnailFile", foreign = true, foreignAutoRefresh = true)
    val thumbnailFile: BBFile? = null,
    @DatabaseField(columnName = "isPublic")
    var isPublic: Boolean = false,

    override var project: BBProject,

    override val isArchived: Boolean = false,

    override val isRead: Boolean = false,
) : BBNoteNode(project = project) {

    /**
     * ORMLite builds rows through a no-argument constructor. Because project has no default, this
     * constructor supplies a new BBProject.
     */
    constructor() : this(project = BBProject())

    /**
     * Still mapped and printed by toString, but it is not a constructor value. That means copy and
     * deepCopy leave it at 0 in the new instance, and equals ignores it.
     */
    @DatabaseField
    @Deprecated("Use projectNoteStatus instead")
    var status = 0

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        // Starts from the parent's JSON and adds the note-specific keys using the server's
        // snake_case names.
        val json = super.toJSON()
        json.put("number", this.number)
        json.put("is_public", this.isPublic)
        // With org.json, putting a null value removes the key. So a note without a thumbnail or
        // status sends no file_id or project_note_status_id key at all, rather than a JSON null.
        json.put("file_id", this.thumbnailFile?.guid)
        json.put("project_note_status_id", this.projectNoteStatus?.guid)
        return json
    }

    override fun setRead(): BBNote {
        // Returns a read copy stamped with the current epoch milliseconds. The receiver stays
        // unread, so callers must persist the returned instance.
        return deepCopy(isRead = true, readAt = System.currentTimeMillis())
    }

    /**
     * Every argument defaults to this note's current value, so a caller names only what changes.
     * For example, deepCopy(isPublic = true) yields an identical note that is public.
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


        number: Int = this.number,
        projectNoteStatus: BBProjectNoteStatus? = this.projectNoteStatus,
        statusChangedBy: BBUser? = this.statusChangedBy,
        statusChangedAt: Long = this.statusChangedAt,
        thumbnailFile: BBFile? = this.thumbnailFile,
        isPublic: Boolean = this.isPublic,
    ): BBNote {

        // copy only accepts primary-constructor parameters. Fields inherited from BBNoteNode would
        // otherwise take their initial values in the new instance.
        val copy = copy(
            title = title,
            number = number,
            projectNoteStatus = projectNoteStatus,
            statusChangedBy = statusChangedBy,
            statusChangedAt = statusChangedAt,
            thumbnailFile = thumbnailFile,
            isPublic = isPublic,

            project = project,
            isArchived = isArchived,
            isRead = isRead
        )
        // Restores the inherited identity, timestamps, authors, read time, favorite flag,
        // accent-free title and parent folder. Without this step the copy would not match this
        // note's stored row.
        copy.guid = guid
        copy.bbDeleted = bbDeleted
        copy.createdAt = createdAt
        copy.updatedAt = updatedAt
        copy.latestFromServer = latestFromServer
        copy.createdBy = createdBy
        copy.updatedBy = updatedBy
        copy.readAt = readAt
        copy.isFavorite = isFavorite
        copy.titleNoAccent = titleNoAccent
        copy.noteFolderParent = noteFolderParent
        return copy
    }

    /**
     * Deletes children before the parent. Each block type is looked up by its "note" column equal
     * to this guid. Text, link, assignment, invitation and date blocks are removed directly. File,
     * position, picture, plan, form and signature blocks go through their own cascadeDelete, which
     * also receives the file repository, with false passed as the last argument. Any exception
     * from a repository propagates to the caller.
     */
    @Throws(Exception::class)
    fun cascadeDelete(
        noteRepository: NoteRepository,
        textBlockRepository: TextBlockRepository,
        dateBlockRepository: DateBlockRepository,
        fileBlockRepository: FileBlockRepository,
        formBlockRepository: FormBlockRepository,
        pictureBlockRepository: PictureBlockRepository,
        planBlockRepository: PlanBlockRepository,
        positionBlockRepository: PositionBlockRepository,
        signatureBlockRepository: SignatureBlockRepository,

        assignmentBlockRepository: AssignmentBlockRepository,
        invitationBlockRepository: InvitationBlockRepository,
        linkBlockRepository: LinkBlockRepository,

        fileRepository: FileRepository

    ) {
        for (tb in textBlockRepository.get().queryForEq("note", guid)) {
            textBlockRepository.delete(tb)
        }
        for (fb in fileBlockRepository.get().queryForEq("note", guid)) {
            fb.cascadeDelete(noteRepository, fileBlockRepository, fileRepository, false)
        }
        for (pb in positionBlockRepository.get().queryForEq("note", guid)) {
            pb.cascadeDelete(noteRepository, positionBlockRepository, fileRepository, false)
        }
        for (ib in pictureBlockRepository.get().queryForEq("note", guid)) {
            ib.cascadeDelete(noteRepository, pictureBlockRepository, fileRepository, false)
        }
        for (pb in planBlockRepository.get().queryForEq("note", guid)) {
            pb.cascadeDelete(noteRepository, planBlockRepository, fileRepository, false)
        }
        for (lb in linkBlockRepository.get().queryForEq("note", guid)) {
            linkBlockRepository.delete(lb)
        }
        for (ab in assignmentBlockRepository.get().queryForEq("note", guid)) {
            assignmentBlockRepository.delete(ab)
        }
        for (ib in invitationBlockRepository.get().queryForEq("note", guid)) {
            invitationBlockRepository.delete(ib)
        }
        for (fb in formBlockRepository.get().queryForEq("note", guid)) {
            fb.cascadeDelete(noteRepository, formBlockRepository, fileRepository, false)
        }
        for (sb in signatureBlockRepository.get().queryForEq("note", guid)) {
            sb.cascadeDelete(noteRepository, signatureBlockRepository, fileRepository, false)
        }
        for (db in dateBlockRepository.get().queryForEq("note", guid)) {
            dateBlockRepository.delete(db)
        }
        // The note row is removed only after all of its blocks.
        noteRepository.delete(this)
        // The thumbnail's database record is deleted first. The file on disk is removed only if it
        // exists, latestFromServer is above 0 and sas is set; otherwise the local file is left in
        // place.
        if (thumbnailFile != null) {
            fileRepository.delete(thumbnailFile!!)
            if (thumbnailFile!!.fileExists()) {
                if (thumbnailFile!!.latestFromServer > 0 && thumbnailFile!!.sas != null) {
                    thumbnailFile!!.deleteFile()
                }
            }
        }
    }

    override fun toString(): String {
        // Includes the deprecated status and the full project, and appends the parent's toString.
        return "BBNote{" +
            "number=" + number +
            ", status=" + status +
            ", projectNoteStatus=" + projectNoteStatus +
            ", statusChangedBy=" + statusChangedBy +
            ", statusChangedAt=" + statusChangedAt +
            ", thumbnailFile=" + thumbnailFile +
            ", isPublic=" + isPublic +
            ", project=" + project +
            ", guid='" + guid + '\'' +
            "} " + super.toString()
    }

    override fun setArchived(): BBNote {
        // Archiving also stamps updatedAt with the current time and updatedBy with the session
        // user, so the change carries an author.
        return deepCopy(updatedAt = System.currentTimeMillis(), updatedBy = Session.currentUser, isArchived = true)
    }

    override fun setRestored(): BBNote {
        // The mirror of setArchived: it clears isArchived and stamps the same update time and
        // user.
        return deepCopy(updatedAt = System.currentTimeMillis(), updatedBy = Session.currentUser, isArchived = false)
    }

    /**
     * Compares only the primary-constructor values. Two notes with different guid, timestamps,
     * readAt or status compare equal when these values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BBNote) return false

        if (title != other.title) return false
        if (number != other.number) return false
        if (projectNoteStatus != other.projectNoteStatus) return false
        if (statusChangedBy != other.statusChangedBy) return false
        if (statusChangedAt != other.statusChangedAt) return false
        if (thumbnailFile != other.thumbnailFile) return false
        if (isPublic != other.isPublic) return false
        if (project != other.project) return false
        if (isArchived != other.isArchived) return false
        if (isRead != other.isRead) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines exactly the fields that equals compares, using the usual multiply-by-31 fold
        // with 0 for null references. This keeps equal notes hashing alike in sets and maps.
        var result = title.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + (projectNoteStatus?.hashCode() ?: 0)
        result = 31 * result + (statusChangedBy?.hashCode() ?: 0)
        result = 31 * result + statusChangedAt.hashCode()
        result = 31 * result + (thumbnailFile?.hashCode() ?: 0)
        result = 31 * result + isPublic.hashCode()
        result = 31 * result + project.hashCode()
        result = 31 * result + isArchived.hashCode()
        result = 31 * result + isRead.hashCode()
        return result
    }

}
