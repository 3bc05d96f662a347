/*
 * Stores a picture block with optional latitude, longitude and altitude, on top of the drawable
 * block's files. As a data class it gets copy from its constructor properties, and deepCopy adds
 * the base entity fields that copy cannot carry. cascadeDelete lets the drawable parent clean up
 * with the file repository, then deletes or soft-removes this row. toJSON extends the parent JSON
 * with the three coordinates.
 */
package com.ixrovo.bulldozair.data.block

import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import org.json.JSONException
import org.json.JSONObject

@DatabaseTable
data class BBPictureBlock(
		override var note: BBNote,
		override val originalFile: BBFile? = null,
		override val drawnFile: BBFile? = null,
		override val thumbnailFile: BBFile? = null,
		override val description: String? = null,
		@DatabaseField(dataType = DataType.DOUBLE_OBJ)
		var latitude: Double? = null,
		@DatabaseField(dataType = DataType.DOUBLE_OBJ)
		var longitude: Double? = null,
		@DatabaseField(dataType = DataType.DOUBLE_OBJ)
		var altitude: Double? = null,
		override val canEditOrDelete: Boolean = false
) : BBDrawableBlock(originalFile = originalFile) {
	/**
	 * ORMLite needs a no-argument constructor; a new BBNote is supplied because note cannot be
	 * null.
	 */
	constructor() : this(BBNote())

	/**
	 * Returns a copy of this block that also carries the given base entity fields.
	 */
	fun deepCopy(guid: String = this.guid, bbDeleted: Boolean = this.bbDeleted, createdAt: Long = this.createdAt, updatedAt: Long = this.updatedAt, latestFromServer: Long = this.latestFromServer, createdBy: BBUser? = this.createdBy, updatedBy: BBUser? = this.updatedBy, note: BBNote = this.note, originalFile: BBFile? = this.originalFile, drawnFile: BBFile? = this.drawnFile, thumbnailFile: BBFile? = this.thumbnailFile, description: String? = this.description, latitude: Double? = this.latitude, longitude: Double? = this.longitude, altitude: Double? = this.altitude, canEditOrDelete: Boolean = this.canEditOrDelete): BBPictureBlock {
		// copy takes its arguments by position, so their order must follow the primary
		// constructor; the base fields are then set on the new object. Example: deepCopy(bbDeleted
		// = true) returns a copy with the same guid, timestamps and picture data but with
		// bbDeleted true.
		return copy(note, originalFile, drawnFile, thumbnailFile, description, latitude,
			longitude, altitude, canEditOrDelete).also {
			it.guid = guid
			it.bbDeleted = bbDeleted
			it.createdAt = createdAt
			it.updatedAt = updatedAt
			it.latestFromServer = latestFromServer
			it.createdBy = createdBy
			it.updatedBy = updatedBy
		}
	}

	@Throws(Exception::class)
	fun cascadeDelete(noteRepository: NoteRepository, pictureBlockRepository: PictureBlockRepository, fileRepository: FileRepository, softDelete: Boolean) {
		// Parent cleanup runs first, so the block row is removed only after that cleanup returns
		// without throwing.
		super.cascadeDelete(noteRepository, fileRepository, softDelete)
		if (!softDelete) pictureBlockRepository.delete(this)
		else pictureBlockRepository.softRemove(this)
	}

	override fun toString(): String {
		return "BBPictureBlock{" +
				"guid='" + guid + '\'' +
				", bbDeleted=" + bbDeleted +
				", createdAt=" + createdAt +
				", updatedAt=" + updatedAt +
				", latestFromServer=" + latestFromServer +
				", createdBy=" + createdBy +
				", updatedBy=" + updatedBy +
				", note=" + note +
				", drawnFile=" + drawnFile +
				", originalFile=" + originalFile +
				", thumbnailFile=" + thumbnailFile +
				", thermalFile=" + thermalFile +
				", description='" + description + '\'' +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", altitude=" + altitude +
				'}'
	}

	@Throws(JSONException::class)
	override fun toJSON(): JSONObject {
		val json: JSONObject = super.toJSON()
		// Nullable values go through the put overload that takes an object, and org.json removes
		// the key for null, so missing coordinates are left out of the JSON.
		json.put("latitude", latitude)
		json.put("longitude", longitude)
		json.put("altitude", altitude)
		return json
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is BBPictureBlock) return false
		// Replaces the data class equality so that the inherited entity fields also count, through
		// super.equals.
		return if (!super.equals(other)) false
		else note == other.note && originalFile == other.originalFile && drawnFile == other.drawnFile && thumbnailFile == other.thumbnailFile && description == other.description && latitude == other.latitude && longitude == other.longitude && altitude == other.altitude && canEditOrDelete == other.canEditOrDelete
	}

	override fun hashCode(): Int {
		var result: Int = super.hashCode()
		// The nullable hashCode yields 0 for a null coordinate, and each step multiplies by 31.
		// For example, with super.hashCode 1 and a latitude hash of 5, the result after this line
		// is 36.
		result = 31 * result + (latitude.hashCode())
		result = 31 * result + (longitude.hashCode())
		result = 31 * result + (altitude.hashCode())
		result = 31 * result + canEditOrDelete.hashCode()
		result = 31 * result + note.hashCode()
		result = 31 * result + (originalFile?.hashCode() ?: 0)
		result = 31 * result + (drawnFile?.hashCode() ?: 0)
		result = 31 * result + (thumbnailFile?.hashCode() ?: 0)
		result = 31 * result + (description?.hashCode() ?: 0)
		return result
	}
}
