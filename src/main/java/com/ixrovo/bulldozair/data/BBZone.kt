/*
 * BBZone is an ORMLite-mapped, immutable record for a zone or folder that sits inside a project
 * and may have a parent zone. It changes state only by returning new instances. setRead,
 * setArchived and setRestored all go through deepCopy, which rebuilds the constructor fields and
 * then copies the inherited BBItem fields. cascadeDelete walks the folder tree through the two
 * repositories and removes each zone's file records and, in some cases, the local files
 * themselves. toJSON builds on the parent's JSON and adds the title plus the project and parent
 * references as guids.
 */
package com.ixrovo.bulldozair.data

import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneRepository
import com.ixrovo.bulldozair.session.Session
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.json.JSONObject

@DatabaseTable()
data class BBZone @JvmOverloads constructor(
    @DatabaseField(canBeNull = false, defaultValue = "")
    override val title: String = "",
    @DatabaseField(defaultValue = "0")
    val width: Int = 0,
    @DatabaseField(defaultValue = "0")
    val height: Int = 0,
    @DatabaseField(defaultValue = "0")
    val maxZoomLevel: Int = 0,
    @DatabaseField(canBeNull = false, defaultValue = "false")
    val isFolder: Boolean = false,
    @DatabaseField(canBeNull = false, defaultValue = "-1")
    val tilesVersion: Int = -1,
    @DatabaseField(columnName = "thumbnail", foreign = true, foreignAutoRefresh = true)
    val thumbnail: BBFile? = null,
    @DatabaseField(columnName = "file", foreign = true, foreignAutoRefresh = true)
    val file: BBFile? = null,
    @DatabaseField(columnName = "midSizeFile", foreign = true, foreignAutoRefresh = true)
    val midSizeFile: BBFile? = null,
    @DatabaseField(columnName = "parent", foreign = true, foreignAutoRefresh = true)
    val parent: BBZone? = null,
    @DatabaseField(columnName = "project", foreign = true, foreignAutoRefresh = true)
    val project: BBProject? = null,
    @DatabaseField
    val zoneFileExtension: String? = null,
    @DatabaseField(columnName = "offlineBimFile", foreign = true, foreignAutoRefresh = true)
    val offlineBimFile: BBFile? = null,
    @DatabaseField
    val bimDataProjectId: Int? = null,
    @DatabaseField
    val bimDataModelId: Int? = null,
    @DatabaseField
    val bimDataCloudId: Int? = null,
    @DatabaseField(columnName = "type")
    val _type: String? = null,
    override val isArchived: Boolean = false,
    override val isRead: Boolean = false
): BBItem(){
    // Only isRead and readAt change, and updatedAt and updatedBy are kept as they were. The
    // archive and restore methods below do stamp those two fields.
    override fun setRead(): BBZone {
        return deepCopy(
            isRead = true,
            readAt = System.currentTimeMillis()
        )
    }
    // The edit is stamped with the current time and Session.currentUser, and the receiver itself
    // is left unchanged.
    override fun setArchived(): BBZone {
        return deepCopy(
            updatedAt = System.currentTimeMillis(),
            updatedBy = Session.currentUser,
            isArchived = true
        )
    }
    override fun setRestored(): BBZone {
        return deepCopy(
            updatedAt = System.currentTimeMillis(),
            updatedBy = Session.currentUser,
            isArchived = false
        )
    }

    // Folders have no type; otherwise the stored type, else "3d" for offline IFC models, else "2d"
    val type: String?
        get() = when {
            isFolder -> null
            _type != null -> _type
            // The extension has to match "ifc" exactly, so a zone with an offline file and the
            // extension "IFC" falls through to "2d".
            offlineBimFile != null && zoneFileExtension == "ifc" -> "3d"
            else -> "2d"
        }

    // Each parameter defaults to the receiver's current value, so callers name only the fields
    // they change. The type default is the derived getter, not _type, and the copy stores that
    // result in _type. For example, a non-folder zone with a null _type and no offline file comes
    // out with _type "2d", while a folder comes out with _type null.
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
        width: Int = this.width,
        height: Int = this.height,
        maxZoomLevel: Int = this.maxZoomLevel,
        isFolder: Boolean = this.isFolder,
        tilesVersion: Int = this.tilesVersion,
        thumbnail: BBFile? = this.thumbnail,
        file: BBFile? = this.file,
        midSizeFile: BBFile? = this.midSizeFile,
        parent: BBZone? = this.parent,
        project: BBProject? = this.project,
        zoneFileExtension: String? = this.zoneFileExtension,
        offlineBimFile: BBFile? = this.offlineBimFile,
        bimDataProjectId: Int? = this.bimDataProjectId,
        bimDataModelId: Int? = this.bimDataModelId,
        bimDataCloudId: Int? = this.bimDataCloudId,
        type: String? = this.type
    ): BBZone {
        return BBZone(
            title,
            width,
            height,
            maxZoomLevel,
            isFolder,
            tilesVersion,
            thumbnail,
            file,
            midSizeFile,
            parent,
            project,
            zoneFileExtension,
            offlineBimFile,
            bimDataProjectId,
            bimDataModelId,
            bimDataCloudId,
            type,
            isArchived,
            isRead
        ).run {
            // The inherited fields are not constructor parameters, so they are assigned after
            // construction. Inside run, the parameter names take precedence over the new
            // instance's members, and the block returns that new instance.
            this.guid = guid
            this.bbDeleted = bbDeleted
            this.createdAt = createdAt
            this.updatedAt = updatedAt
            this.latestFromServer = latestFromServer
            this.createdBy = createdBy
            this.updatedBy = updatedBy
            this.readAt = readAt
            this.isFavorite = isFavorite
            this
        }
    }

    // Deletion is depth-first. A folder first deletes every child zone returned by getChildren,
    // each with its own files. Only then are its own files removed, and its own row goes last.
    fun cascadeDelete(zoneRepository: ZoneRepository, fileRepository: FileRepository){
        if(this.isFolder) {
            zoneRepository.getChildren(this.guid).forEach {
                it.cascadeDelete(zoneRepository, fileRepository)
            }
        }
        thumbnail?.also {
            fileRepository.delete(it)
            // The record is always removed from the repository. The local file is deleted only for
            // a non-folder zone whose file exists on disk, has latestFromServer above 0 and has a
            // non-null sas. Otherwise the file stays on disk.
            if(!isFolder && it.fileExists() && it.latestFromServer > 0L && it.sas!=null) it.deleteFile()
        }
        file?.also {
            fileRepository.delete(it)
            if(!isFolder && it.fileExists() && it.latestFromServer > 0L && it.sas!=null) it.deleteFile()
        }
        midSizeFile?.also {
            fileRepository.delete(it)
            if(!isFolder && it.fileExists() && it.latestFromServer > 0L && it.sas!=null) it.deleteFile()
        }
        offlineBimFile?.also{
            fileRepository.delete(it)
            if(!isFolder && it.fileExists() && it.latestFromServer > 0L && it.sas!=null) it.deleteFile()
        }
        // This runs after all children and files are gone, so no deleted child is left pointing at
        // a parent row that still exists.
        zoneRepository.delete(this)
    }

    // The type value printed here is the derived getter, not the raw _type column.
    override fun toString(): String {
        return "BBZone{" +
                "title='" + title + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", maxZoomLevel=" + maxZoomLevel +
                ", isFolder=" + isFolder +
                ", tilesVersion=" + tilesVersion +
                ", thumbnail=" + thumbnail +
                ", file=" + file +
                ", midSizeFile=" + midSizeFile +
                ", parent=" + parent +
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
                ", zoneFileExtension=" + zoneFileExtension +
                ", offlineBimFile=" + offlineBimFile +
                ", bimDataProjectId=" + bimDataProjectId +
                ", bimDataModelId=" + bimDataModelId +
                ", bimDataCloudId=" + bimDataCloudId +
                ", type=" + type +
                "}"
    }

    // Only the guids of project and parent are sent, not the nested objects. With org.json,
    // putting a null value removes the key, so a zone with no parent has no parent_id entry.
    override fun toJSON(): JSONObject {
        val json = super.toJSON()
        json.put("title", title)
        json.put("project_id", project?.guid)
        json.put("parent_id", parent?.guid)
        return json
    }
}
