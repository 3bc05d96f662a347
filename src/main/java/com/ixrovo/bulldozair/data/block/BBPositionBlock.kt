/*
 * Stores where a note sits on a zone plan as an ORMLite row, serializes it to JSON, and renders
 * that position as images. The companion's getPinBitmap draws a pin tinted by the note's status,
 * with a label showing the note number. getPinImageView wraps that pin in an ImageView.
 * getBitmapPositionBlock shifts the zone's mid-size image so the stored point lands at the center
 * of a thumbnail. cascadeDelete runs the base block cascade first, then hard-deletes or
 * soft-removes the thumbnail record and this row.
 */
package com.ixrovo.bulldozair.data.block

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log
import android.widget.ImageView

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.Positionable
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.PositionBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PriorityBlockRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.utils.Utils
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections

import org.json.JSONArray
import org.json.JSONObject

/**
 * Only the primary-constructor properties go through the generated copy(), so deepCopy restores
 * the inherited guid, timestamps and users itself.
 */
@DatabaseTable
data class BBPositionBlock(
    override var note: BBNote,
    @DatabaseField val description: String? = null,
    @DatabaseField var x: Double = 0.0,
    @DatabaseField var y: Double = 0.0,
    @DatabaseField(dataType = DataType.DOUBLE_OBJ) var z: Double? = null,
    @DatabaseField(columnName = "thumbnail", foreign = true, foreignAutoRefresh = true) val thumbnail: BBFile? = null,
    @DatabaseField(columnName = "bbZone", foreign = true, foreignAutoRefresh = true) var bbZone: BBZone? = null,
    @DatabaseField val gisZoneIds: String? = null,
    @DatabaseField val ifcObjectId: String? = null,
    override val canEditOrDelete: Boolean = false
): BBBlock(note), Positionable {

    override val xValue get() = x

    override val yValue get() = y

    /**
     * This is the status color string, or null when the note has no status or the status has no
     * color.
     */
    override val color get() = note.projectNoteStatus?.color

    /**
     * ORMLite builds rows through a no-argument constructor; this one attaches an empty BBNote
     * until the stored fields are loaded.
     */
    constructor(): this(BBNote())

    override fun toString() = "BBPositionBlock [x=$x, y=$y, z=$z, bbZone=$bbZone, note=$note, thumbnail=$thumbnail, gisZoneIds=$gisZoneIds, ifcObjectId=$ifcObjectId]"

    /**
     * Draws the pin for the note passed in, not this.note. A null paint makes getPinBitmap use a
     * fresh Paint.
     */
    fun getPinImageView(context: Context, note: BBNote, paint: Paint?, lastProjectNoteStatus: BBProjectNoteStatus?): ImageView {
        val imgView = ImageView(context)
        imgView.setImageBitmap(getPinBitmap(context, note, paint, lastProjectNoteStatus))
        return imgView
    }

    fun cascadeDelete(noteRepository: NoteRepository, positionBlockRepository: PositionBlockRepository, fileRepository: FileRepository, softDelete: Boolean) {
        super.cascadeDelete(noteRepository, softDelete)
        if (!softDelete) {
            thumbnail?.let {
                fileRepository.delete(it)
                // The cached file is removed from disk only when it exists, has been synced from
                // the server (latestFromServer > 0) and has a sas value; otherwise it stays on
                // disk.
                if (it.fileExists() && it.latestFromServer > 0 && it.sas != null) {
                    it.deleteFile()
                }
            }
            // The base cascade and the thumbnail record are handled before this row is removed.
            positionBlockRepository.delete(this)
        } else {
            thumbnail?.let {
                fileRepository.softRemove(it)
                if (it.fileExists() && it.latestFromServer > 0 && it.sas != null) {
                    it.deleteFile()
                }
            }
            positionBlockRepository.softRemove(this)
        }
    }

    /**
     * Returns the level of the last block after Collections.sort in the blocks' natural order,
     * which also reorders the returned list in place. It returns 0 when the note has no priority
     * blocks, or when an exception is reported through ErrorManager.crash.
     */
    fun getPriority(priorityBlockRepository: PriorityBlockRepository): Int {
        try {
            val priorities = priorityBlockRepository.getPriorityBlockByNote(note.guid)
            if (priorities.isNullOrEmpty()) {
                return 0
            }
            Collections.sort(priorities)
            return priorities[priorities.size - 1].level
        } catch (e : Exception) {
            ErrorManager.crash(TAG, e)
        }
        return 0
    }

    /**
     * The zone and thumbnail are written as their guids. Android's JSONObject.put drops the key
     * when the value is null, so absent fields are omitted.
     */
    override fun toJSON(): JSONObject {
        val json = super.toJSON()
        json.put("description", description)
        json.put("x", x)
        json.put("y", y)
        json.put("z", z)
        json.put("zone_id", bbZone?.guid)
        json.put("file_id", thumbnail?.guid)
        // gisZoneIds is stored as JSON array text and parsed here; text that is not a valid array
        // throws JSONException.
        json.put("gis_zone_ids", gisZoneIds?.let { JSONArray(it) })
        json.put("ifcObjectId", ifcObjectId)
        return json
    }

    /**
     * Implement Equals function for this class
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is BBPositionBlock)
            return false
        return super.equals(other) &&
                note == other.note &&
                description == other.description &&
                x == other.x &&
                y == other.y &&
                z == other.z &&
                thumbnail == other.thumbnail &&
                bbZone == other.bbZone &&
                gisZoneIds == other.gisZoneIds &&
                ifcObjectId == other.ifcObjectId &&
                canEditOrDelete == other.canEditOrDelete
    }

    /**
     * Hashes the same fields that equals compares, so blocks that are equal here and in the base
     * class hash alike.
     */
    override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + x.hashCode()
            result = 31 * result + y.hashCode()
            result = 31 * result + (z?.hashCode() ?: 0)
            result = 31 * result + canEditOrDelete.hashCode()
            result = 31 * result + note.hashCode()
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (thumbnail?.hashCode() ?: 0)
            result = 31 * result + (bbZone?.hashCode() ?: 0)
            result = 31 * result + (gisZoneIds?.hashCode() ?: 0)
            result = 31 * result + (ifcObjectId?.hashCode() ?: 0)
            return result
    }

    companion object {
        private const val TAG = "BBPositionBlock"

        private fun getPinBitmap(context: Context, note: BBNote, paint: Paint?, lastProjectNoteStatus: BBProjectNoteStatus?): Bitmap {
            // Falls back to a fixed gray when the note has no status color.
            val colorPinBackground = note.projectNoteStatus?.color ?: "#8da3a5"
            val resource = R.drawable.ic_pin
            val bitmapMarker: Bitmap = Utils.getBitmapFromVectorDrawable(context, resource, colorPinBackground)
            // Canvas needs a mutable bitmap, so the vector rendering is copied into a mutable
            // ARGB_8888 bitmap.
            val myBitmap: Bitmap = bitmapMarker.copy(Bitmap.Config.ARGB_8888, true)
            val myCanvas = Canvas(myBitmap)

            // A caller's Paint is reused and left changed: style, color, text size, alignment and
            // strike-through all stay as set here.
            val paintLocal: Paint = paint ?: Paint()
            lastProjectNoteStatus?.let {
                // Strike-through is on when the note's current status is the last status. With no
                // last status, the paint keeps its previous setting.
                paintLocal.isStrikeThruText = note.projectNoteStatus?.guid == lastProjectNoteStatus.guid
            }
            // Clears any color filter a reused paint carries, so the white, gray and black below
            // draw as set.
            paintLocal.colorFilter = null
            paintLocal.isAntiAlias = true

            //background color of text
            paintLocal.style = Paint.Style.FILL
            paintLocal.color =  Color.WHITE
            // Fills a white label band 50 px tall across the full pin width with 20 px rounded
            // corners; the next call outlines it in gray.
            myCanvas.drawRoundRect (RectF(0f, 0f, bitmapMarker.width.toFloat(), 50f), 20f, 20f, paintLocal)

            paintLocal.style = Paint.Style.STROKE
            paintLocal.color =  Color.GRAY
            myCanvas.drawRoundRect (RectF(0f, 0f, bitmapMarker.width.toFloat(), 50f), 20f, 20f, paintLocal)

            // Text size is a quarter of the bitmap height; a 120 px pin gives 30 px text.
            paintLocal.textSize = (myBitmap.height / 4).toFloat()

            paintLocal.textAlign = Paint.Align.CENTER
            paintLocal.color = Color.BLACK
            paintLocal.style = Paint.Style.FILL
            // Draws the note number centered horizontally, with its baseline at a quarter of the
            // height so it sits inside the label band.
            myCanvas.drawText(note.number.toString(), (myCanvas.width / 2).toFloat(), (myCanvas.height / 4).toFloat(), paintLocal)

            return myBitmap
        }

        fun getBitmapPositionBlock(context: Context, width: Int, height: Int, x: Double, y: Double, note: BBNote, lastProjectNoteStatus: BBProjectNoteStatus?, bbZone: BBZone?): Bitmap {
            Log.v("generateThumbnail", "generateThumbnail")
            val pinBitmapOrigin = getPinBitmap(context, note, null, lastProjectNoteStatus)
            pinBitmapOrigin.height
            pinBitmapOrigin.width

            // RGB_565 has no alpha channel; the gray fill shows wherever the zone image does not
            // cover the thumbnail.
            val bitmapZone = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmapZone)
            canvas.drawColor(Color.GRAY)
            // Without a zone or a mid-size file, the result is a plain gray bitmap.
            val imageFile: BBFile? = bbZone?.midSizeFile
            imageFile?.let {midSizeFile ->
                val file = File(midSizeFile.fullFilePath)
                val options=BitmapFactory.Options()
                options.inJustDecodeBounds = false
                options.inSampleSize = 1
                options.inPurgeable = true

                // decodeFile returns null for a missing or undecodable file, which also leaves the
                // bitmap gray.
                WeakReference(BitmapFactory.decodeFile(file.path)).get()?.let { zoneBitmap ->
                    val topOffset = height / 2 - y * zoneBitmap.height
                    val leftOffset = width / 2 - x * zoneBitmap.width
                    canvas.drawBitmap(zoneBitmap, leftOffset.toFloat(), topOffset.toFloat(), null)
                }
            }
            return bitmapZone
        }
    }

    /**
     * Implement Copy function for this class
     */
    fun deepCopy(
        guid: String = this.guid,
        bbDeleted: Boolean = this.bbDeleted,
        createdAt: Long = this.createdAt,
        updatedAt: Long = this.updatedAt,
        latestFromServer: Long = this.latestFromServer,
        createdBy: BBUser? = this.createdBy,
        updatedBy: BBUser? = this.updatedBy,
        note: BBNote = this.note,
        description: String? = this.description,
        x: Double = this.x,
        y: Double = this.y,
        z: Double? = this.z,
        thumbnail: BBFile? = this.thumbnail,
        bbZone: BBZone? = this.bbZone,
        gisZoneIds: String? = this.gisZoneIds,
        ifcObjectId: String? = this.ifcObjectId,
        canEditOrDelete: Boolean = this.canEditOrDelete
        ): BBPositionBlock {
        // Arguments are positional and must follow the primary-constructor order.
        val copy = copy(
            note,
            description,
            x,
            y,
            z,
            thumbnail,
            bbZone,
            gisZoneIds,
            ifcObjectId,
            canEditOrDelete
        )
        // Without these assignments, the copy would keep whatever BBBlock(note) set rather than
        // this block's identity and audit values.
        copy.guid = guid
        copy.bbDeleted = bbDeleted
        copy.createdAt = createdAt
        copy.updatedAt = updatedAt
        copy.latestFromServer = latestFromServer
        copy.createdBy = createdBy
        copy.updatedBy = updatedBy
        return copy
    }

}
