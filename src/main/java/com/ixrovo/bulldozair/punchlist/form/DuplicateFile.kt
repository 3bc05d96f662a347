/*
 * Copies the bytes of a file record into a new record under the given project, keeping its name,
 * extension and size. The new record is handed to the callback on the main dispatcher, or null is
 * handed instead after an I/O error.
 */
package com.ixrovo.bulldozair.punchlist.form

import android.webkit.MimeTypeMap
import com.ixrovo.bulldozair.createFile
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.error.ErrorManager
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val TAG by lazy { PunchListFormViewModel::class.java.simpleName }

internal suspend fun duplicateFile(srcBBFile: BBFile, projectGuid: String, completion: (BBFile?) -> Unit) {
    /**
     * Dupliquer un fichier bbfile -> bbfile, dans le dossier du projet
     */
    try {
        val srcFile = srcBBFile.file

        val dstBBFile = BBFile()
        // The extension is taken from the source path and lowercased in the default locale.
        val extension = MimeTypeMap.getFileExtensionFromUrl(srcBBFile.fullFilePath)!!.lowercase(Locale.getDefault())

        dstBBFile.apply {
            this.projectId = projectGuid
            this.fileName = srcBBFile.fileName
            this.extension = extension
        }

        val dstFile = dstBBFile.file

        dstFile.createFile(true)
        FileInputStream(srcFile).use { fis ->
            FileOutputStream(dstFile).use { fos ->
                val buffer = ByteArray(1024)
                var read: Int
                // Copies in 1024-byte chunks: a 2500-byte file is written as 1024, 1024 and 452
                // bytes before read returns -1.
                while (fis.read(buffer).also { read = it } > 0) {
                    fos.write(buffer, 0, read)
                }
            }
        }

        // The size is copied from the source record, not measured from the written file.
        dstBBFile.setSize(srcBBFile.getSize())
        withContext(Dispatchers.Main) {
            completion(dstBBFile)
        }

    } catch (e: IOException) {
        ErrorManager.crash(TAG, e)
        withContext(Dispatchers.Main) {
            completion(null)
        }
    }
}
