/*
 * Stores a drawn overlay for a picture next to the original file, queues both for upload, and
 * rewrites the plan drawing field at the given position in the current form section so that it
 * points at them. The field's caption comes from the zone whose mid-size file is the picture. The
 * edited sections are then posted back to the form. Any exception ends the call through the error
 * manager.
 */
package com.ixrovo.bulldozair.punchlist.form

import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.timeline.fragment.form.field.PlanDrawingField
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import java.sql.SQLException

private val TAG by lazy { PunchListFormViewModel::class.java.simpleName }

internal suspend fun PunchListFormViewModel.addPlanDrawingAt(picture: Picture, projectGuid: String, original: BBFile, position: Int) {
    try {
        val file = picture.createOverlayBBFile(appContext, projectGuid)

        this.fileRepository.batchCreate(*arrayOf(original, file))

        BulldozairWorkManager.addUploadToQueue(appContext, file)
        BulldozairWorkManager.addUploadToQueue(appContext, original)
        //Refresh View & replace items
        val sections = this._form.value
        sections?.let {
            val fields = it[currentSectionIndex]
            // If the cast fails or the position is out of range, the exception goes to the outer
            // catch and the form is not posted; otherwise a clone is edited and put back at the
            // same index.
            var f = (fields[position] as PlanDrawingField).clone()
            f.originalFileId = original.guid
            f.drawnFileId = file.guid
            f.thumbnailFileId = file.guid

            // The caption is the title of the zone whose mid-size file is the picture
            try {
                val zones = zoneRepository.get().queryBuilder()
                        .selectColumns("title")
                        .where().eq("midSizeFile", picture.guid)
                        .queryRaw()
                        .results
                // The title is taken from the first column of the first row; an empty result
                // throws past the inner SQLException catch to the outer one.
                f.caption = zones.first().first()
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }

            f.setUpdated()
            fields[position] = f
        }

        this._form.postValue(sections)

    } catch (e: Exception) {
        ErrorManager.crash(TAG, e)
    }
}
