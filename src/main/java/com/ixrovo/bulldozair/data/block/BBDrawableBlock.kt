/*
 * Abstract block that holds up to four optional foreign file references and a description.
 * getPictureFile picks which file to show. cascadeDelete removes each file that is present, and on
 * a hard delete it can also remove the local copy. The JSON form carries three of the file ids and
 * the description.
 */
package com.ixrovo.bulldozair.data.block

import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.j256.ormlite.field.DatabaseField

import org.json.JSONObject

abstract class BBDrawableBlock
    (
    @DatabaseField(foreign = true, columnName = "drawnFile", foreignAutoRefresh = true) open val drawnFile: BBFile?=null,
    @DatabaseField(foreign = true, columnName = "originalFile", foreignAutoRefresh = true) open val originalFile: BBFile?=null,
    @DatabaseField(foreign = true, columnName = "thumbnailFile", foreignAutoRefresh = true) open val thumbnailFile: BBFile?=null,
    @DatabaseField(foreign = true, columnName = "thermalFile", foreignAutoRefresh = true) val thermalFile: BBFile?=null,
    @DatabaseField open val description: String?=null
                        ) : BBBlock()
{
    //region(Getters/Setters
    fun getPictureFile(): BBFile? {
        // Picks the drawn file first, then the thumbnail, then the original. With no drawn file
        // but a thumbnail present, the thumbnail is returned; thermalFile is never picked.
        return drawnFile ?:thumbnailFile ?:originalFile
    }//endregion

    @Throws(Exception::class)
    fun cascadeDelete(noteRepository: NoteRepository, fileRepository: FileRepository, softDelete: Boolean) {
        // The parent note step runs before any file is touched.
        super.cascadeDelete(noteRepository, softDelete)

        drawnFile?.let{
            if (!softDelete)
            {
                fileRepository.delete(it)
                // After its row is deleted, the local file is removed only when it exists,
                // latestFromServer is above 0 and sas is not null; otherwise the local copy is
                // kept.
                if (it.fileExists() && it.latestFromServer > 0 && it.sas != null)
                    it.deleteFile()
            }
            else
            {
                // A soft delete marks the row only and never touches the local file.
                fileRepository.softRemove(it)
            }
        }
        originalFile?.let{
            if (!softDelete)
            {
                fileRepository.delete(it)
                if (it.fileExists() && it.latestFromServer > 0 && it.sas != null)
                    it.deleteFile()
            }
            else
            {
                fileRepository.softRemove(it)
            }
        }
        thumbnailFile?.let{
            if (!softDelete)
            {
                fileRepository.delete(it)
                if (it.fileExists() && it.latestFromServer > 0 && it.sas != null)
                    it.deleteFile()
            }
            else
            {
                fileRepository.softRemove(it)
            }
        }
        // thermalFile follows the same rules, though it is left out of the JSON form.
        thermalFile?.let{
            if (!softDelete)
            {
                fileRepository.delete(it)
                if (it.fileExists() && it.latestFromServer > 0 && it.sas != null)
                    it.deleteFile()
            }
            else
            {
                fileRepository.softRemove(it)
            }
        }
    }

    override fun toJSON(): JSONObject {
        val json = super.toJSON()
        // A missing file gives a null guid, so that key is left out of the output.
        json.put("original_file_id", originalFile?.guid)
        json.put("drawn_file_id", drawnFile?.guid)
        json.put("thumbnail_file_id", thumbnailFile?.guid)
        json.put("description", description)
        return json
    }
}
