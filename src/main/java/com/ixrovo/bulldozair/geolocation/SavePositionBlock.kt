/*
 * Saves a map position as a position block whose thumbnail is a JPEG made from the map bitmap,
 * which is stored and queued for upload. With no note and no block it creates a new note in the
 * current project; with only a note it attaches a new block to it; with both it copies the block
 * with the new position. The callback runs on the main dispatcher and gets null when there is no
 * bitmap, no project or an exception.
 */
package com.ixrovo.bulldozair.geolocation

import android.graphics.Bitmap
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

internal suspend fun GeolocationViewModel.savePositionBlock(
    note: BBNote?,
    block: BBPositionBlock?,
    mapBitmap: Bitmap?,
    completion: (BBPositionBlock?) -> Unit,
    latLng: LatLng,
) {
    var positionBlock = block
    // Without a bitmap no thumbnail can be made, so nothing is stored and the callback gets null.
    if (mapBitmap == null) {
        withContext(Dispatchers.Main) {
            notifyPositionBlockUnavailable(completion)
        }
        return
    }

    val file = BBFile()
    file.extension = "jpg"

    try {
        if (note == null && positionBlock == null) {
            // With no open project, completion gets null on Main.
            val currentProject = Session.currentProject ?: run {
                withContext(Dispatchers.Main) {
                    completion(null)
                }
                return
            }

            // The note number continues the project's sequence, so if the last number is 41 the
            // new note gets 42. The note starts with the project's first note status and is marked
            // read.
            val newNote = BBNote(
                number = noteRepository.getLastNoteNumber(currentProject.guid) + 1,
                projectNoteStatus = projectNoteStatusRepository.getFirstProjectNoteStatus(currentProject.guid),
                project = currentProject
            )
                .setRead()

            // The thumbnail is written to the file's path before the file record is created and
            // queued for upload.
            ImageHelper.createFileFromBitmap(mapBitmap, file.fullFilePath, 1080)
            file.projectId = currentProject.guid
            fileRepository.create(file)
            BulldozairWorkManager.addUploadToQueue(appContext, file)

            // The keys of addedZoneGeoJSONs become a JSON array string, so keys z1 and z2 give
            // ["z1","z2"]. With no zones the field stays null.
            val zoneGuidsJson = if (addedZoneGeoJSONs.isNotEmpty()) {
                val zoneGuids = addedZoneGeoJSONs.keys.toList()
                JSONArray(zoneGuids).toString()
            } else {
                null
            }

            // Latitude goes into x and longitude into y.
            positionBlock = BBPositionBlock(
                note = newNote,
                x = latLng.latitude,
                y = latLng.longitude,
                thumbnail = file,
                gisZoneIds = zoneGuidsJson
            )

            val projectSharingType = currentProject.defaultTaskSharingType
            var shouldAddProjectInvitation = false

            // The new note follows the project's default task sharing type
            when (projectSharingType) {
                BBProject.TaskSharingType.PRIVATE.value -> {
                    newNote.isPublic = false
                    shouldAddProjectInvitation = false
                }

                BBProject.TaskSharingType.PUBLIC.value,
                BBProject.TaskSharingType.FORCED_PUBLIC.value -> {
                    newNote.isPublic = true
                    shouldAddProjectInvitation = false
                }

                BBProject.TaskSharingType.SHARED.value,
                BBProject.TaskSharingType.FORCED_SHARED.value -> {
                    newNote.isPublic = false
                    shouldAddProjectInvitation = true
                }
            }

            // The note is stored before the invitations and the block, which both receive newNote.
            noteRepository.create(newNote)

            if (shouldAddProjectInvitation) {
                taskUseCase.addDefaultProjectTaskInvitations(currentProject, newNote)
            }

            // This branch uses create, while the other two branches use createOrUpdate.
            positionBlockRepository.create(positionBlock)
        } else if (note != null && positionBlock == null) {
            ImageHelper.createFileFromBitmap(mapBitmap, file.fullFilePath, 1080)
            file.projectId = note.project.guid
            fileRepository.create(file)
            BulldozairWorkManager.addUploadToQueue(appContext, file)

            val zoneGuidsJson = if (addedZoneGeoJSONs.isNotEmpty()) {
                val zoneGuids = addedZoneGeoJSONs.keys.toList()
                JSONArray(zoneGuids).toString()
            } else {
                null
            }

            positionBlock = BBPositionBlock(
                note = note,
                x = latLng.latitude,
                y = latLng.longitude,
                thumbnail = file,
                gisZoneIds = zoneGuidsJson
            )

            positionBlockRepository.createOrUpdate(positionBlock)
        } else if (note != null && positionBlock != null) {
            ImageHelper.createFileFromBitmap(mapBitmap, file.fullFilePath, 1080)
            file.projectId = note.project.guid
            fileRepository.create(file)
            BulldozairWorkManager.addUploadToQueue(appContext, file)

            val zoneGuidsJson = if (addedZoneGeoJSONs.isNotEmpty()) {
                val zoneGuids = addedZoneGeoJSONs.keys.toList()
                JSONArray(zoneGuids).toString()
            } else {
                null
            }

            positionBlock = positionBlock.deepCopy(
                x = latLng.latitude,
                y = latLng.longitude,
                thumbnail = file,
                gisZoneIds = zoneGuidsJson
            )
            positionBlockRepository.createOrUpdate(positionBlock)
        }

        // When note is null but a block is given, no branch runs and the block passed in is
        // reported back unchanged.
        withContext(Dispatchers.Main) {
            notifyPositionBlockSaved(completion, positionBlock)
        }
    } catch (e: Exception) {
        ErrorManager.crash(GeolocationViewModel.TAG, e)
        withContext(Dispatchers.Main) {
            notifyPositionBlockFailed(completion)
        }
    }
}
