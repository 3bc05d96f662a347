/*
 * Duplicates a document's stored file as a new BBFile in the given project and can also move the
 * document into a folder. The result always reaches the callback on Dispatchers.Main, either as
 * the new file or as an exception. The steps run in order: reload the document, build the BBFile
 * whose disk path comes from its fields, create and fill that file, update the document's parent,
 * set the size, then create the file record.
 */
package com.ixrovo.bulldozair.domain

import android.webkit.MimeTypeMap
import com.ixrovo.bulldozair.createFile
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.db.repository.i.DocumentRepository
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocumentUseCase @Inject constructor(
    val documentRepository: DocumentRepository,
    val fileRepository: FileRepository
) {

    companion object {
        private const val TAG = "DocUseCase"
    }

    suspend fun duplicateDocument(
        docFolder: BBDocFolder?, doc: BBDoc, project: BBProject,
        function: (BBFile?, Exception?) -> Unit,
    ) {
        try {
            // The document is reloaded by guid, and this local shadows the parameter for the rest
            // of the method.
            val doc = documentRepository.findById(doc.guid)
            val file =
                doc.file ?: return withContext(Dispatchers.Main) { function(null, Exception("File is null")) }
            val sourceFile: File = file.file

            val bbFile = BBFile().apply {
                // The extension comes from the full path and is lowercased. If the path has no
                // extension, the !! throws, and the catch below reports it.
                val ext = MimeTypeMap.getFileExtensionFromUrl(file.fullFilePath)!!.lowercase(Locale.getDefault())
                this.projectId = project.guid
                fileName = file.fileName
                extension = ext
            }


            // The path is read only after projectId, fileName and extension are set.
            val newFilePath: File = bbFile.file
            newFilePath.createFile(true)

            FileInputStream(sourceFile).use { input ->
                FileOutputStream(newFilePath).use { output ->
                    val buffer = ByteArray(1024)
                    var len: Int
                    // Bytes are copied in 1024-byte chunks until read returns -1 at the end of the
                    // stream.
                    while (input.read(buffer).also { len = it } > 0) {
                        output.write(buffer, 0, len)
                    }
                }
            }
            // Attach the document to the given folder
            if (docFolder != null) {
                doc.parent = docFolder
                documentRepository.update(doc)
            }

            //Set file size
            bbFile.setSize(file.getSize())
            fileRepository.create(bbFile)
            withContext(Dispatchers.Main) { function(bbFile, null) }
        } catch (e: Exception) {
            // Any failure in the steps above is reported, and the exception is passed to the
            // callback on the main thread.
            ErrorManager.crash(TAG = TAG, cause = e)
            withContext(Dispatchers.Main) { function(null, e) }
        }
    }
}
