/*
 * Persists a construction project as an ORMLite table row and builds its sync JSON, adding the
 * project's own columns to the state inherited from BBArchive. Changes go through deepCopy, which
 * returns a new instance: the data class copy() takes the constructor fields, and deepCopy then
 * sets the base-class fields by hand. setArchived, setRestored and setPicture are all built on
 * deepCopy. cascadeDelete takes every repository it needs as a parameter, deletes each dependent
 * entity of the project, then the picture file, and only then the project row.
 */
package com.ixrovo.bulldozair.data

import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockRepository
import com.ixrovo.bulldozair.db.repository.i.DateBlockRepository
import com.ixrovo.bulldozair.db.repository.i.DocumentFolderRepository
import com.ixrovo.bulldozair.db.repository.i.DocumentRepository
import com.ixrovo.bulldozair.db.repository.i.FileBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository
import com.ixrovo.bulldozair.db.repository.i.GroupRepository
import com.ixrovo.bulldozair.db.repository.i.GroupUserRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockRepository
import com.ixrovo.bulldozair.db.repository.i.LinkBlockRepository
import com.ixrovo.bulldozair.db.repository.i.NoteFolderRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PositionBlockRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectRepository
import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository
import com.ixrovo.bulldozair.db.repository.i.TagRepository
import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneRepository
import com.ixrovo.bulldozair.session.Session
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.json.JSONException
import org.json.JSONObject

/**
 * equals and hashCode below compare only this class's own fields and the archive pair, not guid or
 * other base-class fields, so two rows with different guids but identical content count as equal.
 */
@DatabaseTable
data class BBProject @JvmOverloads constructor(
    @DatabaseField(canBeNull = false, defaultValue = "")
    val title: String = "",
    @DatabaseField
    var description: String? = null,
    @DatabaseField(dataType = DataType.INTEGER_OBJ)
    var lastNoteNumber: Int? = null,
    @DatabaseField(dataType = DataType.DOUBLE_OBJ)
    var latitude: Double? = null,
    @DatabaseField(dataType = DataType.DOUBLE_OBJ)
    var longitude: Double? = null,
    @DatabaseField
    var address: String? = null,
    @DatabaseField(dataType = DataType.LONG_OBJ)
    var startDate: Long? = null,
    @DatabaseField(dataType = DataType.LONG_OBJ)
    var endDate: Long? = null,
    @DatabaseField(columnName = "pictureFile", foreign = true, foreignAutoRefresh = true)
    val pictureFile: BBFile? = null,
    @DatabaseField(defaultValue = "true")
    var sync: Boolean? = null,
    @DatabaseField
    var phase: String? = null,
    @DatabaseField(defaultValue = "private")
    var defaultTaskSharingType: String = TaskSharingType.PRIVATE.value,
    @DatabaseField
    var gracePeriodTaskEdition: Int = 0,
    override val isArchived: Boolean = false,
    override val archivedAt: Long? = null,
    ) : BBArchive() {

    /**
     * This is a column but not a constructor parameter, so copy() and deepCopy never carry it and
     * new instances hold null here.
     */
    @Deprecated(message = "")
    @DatabaseField
    private var customProperties: String? = null

    /**
     * Returns a new instance rather than changing this one; updatedAt becomes the current time,
     * updatedBy the session user, and archivedAt is carried over unchanged.
     */
    override fun setArchived () : BBProject {
        return deepCopy(
            updatedAt = System.currentTimeMillis(),
            updatedBy = Session.currentUser,
            isArchived = true,
        )
    }
    /**
     * Mirrors setArchived with isArchived false; archivedAt is again kept as it was.
     */
    override fun setRestored () : BBProject {
        return deepCopy(
            updatedAt = System.currentTimeMillis(),
            updatedBy = Session.currentUser,
            isArchived = false,
        )
    }

    /**
     * Possible values for phase, which is a plain string column, so nothing here stops other
     * values from being stored.
     */
    companion object {
        const val PHASE1: String = "study"
        const val PHASE2: String = "design"
        const val PHASE3: String = "implementation"
        const val PHASE4: String = "delivery"
        const val PHASE5: String = "done"
    }

    /**
     * Passing null clears the picture; unlike setArchived, updatedAt and updatedBy keep this
     * instance's values.
     */
    fun setPicture(file: BBFile?)  : BBProject {
        return deepCopy(pictureFile = file)
    }

    /**
     * Order matters: every child lookup uses this project's guid, and the project row is deleted
     * last, so an exception from any step stops the rest and leaves the project row in place.
     */
    @Throws(Exception::class)
    fun cascadeDelete(
        noteRepository: NoteRepository,
        projectRepository: ProjectRepository,
        noteFolderRepository: NoteFolderRepository,
        tagRepository: TagRepository,
        tagNoteRepository: TagNoteRepository,
        zoneRepository: ZoneRepository,
        documentRepository: DocumentRepository,
        documentFolderRepository: DocumentFolderRepository,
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
        projectNoteStatusRepository: ProjectNoteStatusRepository,
        linkBlockRepository: LinkBlockRepository,
        groupRepository: GroupRepository,
        groupUserRepository: GroupUserRepository,
        fileRepository: FileRepository
    ) {
        // Each note receives the block and file repositories so it can delete its own blocks and
        // attached files before itself.
        noteRepository.findByProject(guid).forEach {
            it.cascadeDelete(
                noteRepository,
                textBlockRepository,
                dateBlockRepository,
                fileBlockRepository,
                formBlockRepository,
                pictureBlockRepository,
                planBlockRepository,
                positionBlockRepository,
                signatureBlockRepository,
                assignmentBlockRepository,
                invitationBlockRepository,
                linkBlockRepository,
                fileRepository
            )
        }
        noteFolderRepository.findByProject(guid).forEach {
            it.cascadeDelete(noteFolderRepository)
        }
        tagRepository.findByProject(guid).forEach {
            it.cascadeDelete(tagRepository, tagNoteRepository)
        }
        zoneRepository.findByProject(guid).forEach {
            it.cascadeDelete(zoneRepository, fileRepository)
        }
        // Documents are removed through their folders; there is no separate pass over
        // documentRepository here.
        documentFolderRepository.findByProject(guid).forEach {
            it.cascadeDelete(documentRepository, documentFolderRepository, fileRepository)
        }
        projectNoteStatusRepository.findByProject(guid).forEach {
            it.cascadeDelete(projectNoteStatusRepository)
        }
        groupRepository.findByProject(guid).forEach {
            it.cascadeDelete(groupRepository, fileRepository, groupUserRepository)
        }
        // The picture row is deleted first; the file itself is deleted only when it exists,
        // latestFromServer is above zero and sas is not null.
        pictureFile?.let {
            fileRepository.delete(it)
            if(it.fileExists() && it.latestFromServer > 0 && it.sas != null) {
                it.deleteFile()
            }
        }
        // The project row is deleted last, after all rows found by its guid are gone.
        projectRepository.delete(this)
    }

    /**
     * Leaves out defaultTaskSharingType, gracePeriodTaskEdition and the archive fields; the
     * base-class text is appended after the closing brace.
     */
    override fun toString(): String {
        return "BBProject{" +
                "guid='" + guid + '\''.toString() +
                ", title='" + title + '\''.toString() +
                ", description='" + description + '\''.toString() +
                ", lastNoteNumber=" + lastNoteNumber +
                ", pictureFile=" + pictureFile +
                ", sync=" + sync +
                ", phase='" + phase + '\''.toString() +
                ", latitude='" + latitude + '\''.toString() +
                ", longitude='" + longitude + '\''.toString() +
                ", address='" + address + '\''.toString() +
                ", startDate='" + startDate + '\''.toString() +
                ", endDate='" + endDate + '\''.toString() +
                '}'.toString() + " " + super.toString()
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        // Starts from the parent's JSON so base-class keys come first. org.json removes a key when
        // it is put with a null value, so null fields are left out rather than sent as null.
        val json: JSONObject = super.toJSON()
        json.put("title", title)
        json.put("description", description)
        // Only the picture's guid is sent, under file_id, not the whole file object.
        json.put("file_id", pictureFile?.guid)
        json.put("latitude", latitude)
        json.put("longitude", longitude)
        json.put("address", address)
        json.put("start_date", startDate)
        json.put("end_date", endDate)
        // lastNoteNumber, sync, defaultTaskSharingType and gracePeriodTaskEdition are not written
        // to the JSON.
        json.put("phase", phase)
        return json
    }

    /**
     * Compares field by field in the same order as hashCode; pictureFile uses BBFile's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BBProject) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (lastNoteNumber != other.lastNoteNumber) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (address != other.address) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (pictureFile != other.pictureFile) return false
        if (sync != other.sync) return false
        if (phase != other.phase) return false
        if (defaultTaskSharingType != other.defaultTaskSharingType) return false
        if (gracePeriodTaskEdition != other.gracePeriodTaskEdition) return false
        if (isArchived != other.isArchived) return false
        if (archivedAt != other.archivedAt) return false

        return true
    }

    /**
     * Uses exactly the fields that equals uses, so equal projects always hash alike. Each step
     * multiplies the running value by 31 and adds the next field's hash, with null counting as 0;
     * for example, starting from 0, a null description gives 31 * 0 + 0 = 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (lastNoteNumber?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (pictureFile?.hashCode() ?: 0)
        result = 31 * result + (sync?.hashCode() ?: 0)
        result = 31 * result + (phase?.hashCode() ?: 0)
        result = 31 * result + defaultTaskSharingType.hashCode()
        result = 31 * result + gracePeriodTaskEdition.hashCode()
        result = 31 * result + isArchived.hashCode()
        result = 31 * result + (archivedAt?.hashCode() ?: 0)
        return result
    }

    /**
     * Each argument defaults to this instance's value, so callers name only the fields they
     * change, for example deepCopy(pictureFile = file).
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
        archivedAt: Long? = this.archivedAt,
        title: String = this.title,
        description: String? = this.description,
        lastNoteNumber: Int? = this.lastNoteNumber,
        latitude: Double? = this.latitude,
        longitude: Double? = this.longitude,
        address: String? = this.address,
        startDate: Long? = this.startDate,
        endDate: Long? = this.endDate,
        pictureFile: BBFile? = this.pictureFile,
        sync: Boolean? = this.sync,
        phase: String? = this.phase,
        defaultTaskSharingType: String = this.defaultTaskSharingType,
        gracePeriodTaskEdition: Int = this.gracePeriodTaskEdition
    ): BBProject {
        // title and pictureFile are val, so they can only be set through copy(); isArchived and
        // archivedAt go here for the same reason, since they are read-only overrides.
        val copy = copy(
            title = title,
            pictureFile = pictureFile,
            isArchived = isArchived,
            archivedAt = archivedAt
        )
        // copy() only carries constructor parameters, so without these assignments the new
        // instance would not hold this project's guid, timestamps, users or deleted flag.
        copy.guid = guid
        copy.bbDeleted = bbDeleted
        copy.createdAt = createdAt
        copy.updatedAt = updatedAt
        copy.latestFromServer = latestFromServer
        copy.createdBy = createdBy
        copy.updatedBy = updatedBy
        copy.description = description
        copy.lastNoteNumber = lastNoteNumber
        copy.latitude = latitude
        copy.longitude = longitude
        copy.address = address
        copy.startDate = startDate
        copy.endDate = endDate
        copy.sync = sync
        copy.phase = phase
        copy.defaultTaskSharingType = defaultTaskSharingType
        copy.gracePeriodTaskEdition = gracePeriodTaskEdition
        return copy
    }

    /**
     * value is the string stored in defaultTaskSharingType; the column default "private" matches
     * PRIVATE.
     */
    enum class TaskSharingType(val value: String) {
        PRIVATE("private"), // Default
        PUBLIC("public"),
        FORCED_PUBLIC("forced_public"),
        SHARED("shared"),
        FORCED_SHARED("forced_shared"),
    }
}
