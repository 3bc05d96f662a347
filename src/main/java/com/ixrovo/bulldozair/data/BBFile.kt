/*
 * Maps a locally stored file to an ORMLite row and ties that row to a file on disk named from guid
 * and extension. The path properties build that name, and file resolves it either under
 * MainApplication.fileDir or, in the testing environment, relative to the working directory. Most
 * of the disk methods act on file. Size and hash are cached in their fields once computed. clone
 * moves the file on disk to a new guid and returns a new entity for it.
 */
package com.ixrovo.bulldozair.data

import android.content.Context

import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.MainApplication
import com.ixrovo.bulldozair.error.ErrorManager
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import io.sentry.SentryLevel

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.file.Files
import java.security.MessageDigest
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

@DatabaseTable
data class BBFile(
    @DatabaseField(columnName = "filename") private var _filename: String? = null,
    @DatabaseField var sas: String? = null,
    @DatabaseField(columnName = "size") private var _size: Long = 0L,
    @DatabaseField private var hash: String? = null,
    @DatabaseField var url: String? = null,
    @DatabaseField var extension: String? = null,
    @DatabaseField var projectId: String? = null,
    @DatabaseField var userId: String? = null
) : BBEntity() {

    // The filename to be used to construct the complete filepath
    val relativePath: String
        get() = "$guid.$extension"

    // The full file path of this instance
    val fullFilePath: String
        get() = MainApplication.fileDir.toString() + File.separator + relativePath

    /**
     * Reads the stored name directly rather than through fileName, so the guid fallback is not
     * applied here.
     */
    val fullFileName: String
        get() = "$_filename.$extension"

    // The java File Object that represents the same object
    val file: File
        get() = if (!Bulldozair.inTestingEnvironment) {
            File(fullFilePath)
        } else {
            File(relativePath)
        }

    fun fileExists(): Boolean {
        return Files.exists(file.toPath())
    }

    fun deleteFile(): Boolean {
        return try {
            deleteFile(false)
        } catch (e: Exception){
            false
        }
    }

    /**
     * When throwException is true, the caller gets the exception and nothing goes to Sentry; for
     * example, Files.delete throws NoSuchFileException for an absent file. Otherwise the error is
     * logged at warning level and false is returned.
     */
    @Throws(Exception::class)
    fun deleteFile(throwException: Boolean): Boolean {
        return try {
            Files.delete(file.toPath())
            true
        } catch (e: Exception) {
            if(throwException){
                throw e
            } else {
                ErrorManager.crashToSentry(e, SentryLevel.WARNING)
            }
            false
        }
    }

    /**
     * Reading this property has a side effect: a null stored name is replaced with guid. That
     * changes equals, hashCode and toString for this instance.
     */
    var fileName: String?
        get() {
            if (_filename == null) {
                _filename = guid
            }
            return _filename ?: guid
        }
        set(name) {
            _filename = name
        }

    /**
     * Zero means unknown, so the length is read from disk and cached. File.length returns 0 for a
     * missing file, so a missing file is looked up again on every call.
     */
    fun getSize(): Long {
        if (_size == 0L){
            _size = file.length()
        }
        return _size
    }

    fun setSize(size: Long) {
        _size = size
    }

    /**
     * The hash is computed only while it is absent, so later changes to the file's contents keep
     * the old hash.
     */
    fun setSizeAndHash() {
        _size = getSize()
        if (hash == null) {
            setHash()
        }
    }

    /**
     * Streams fullFilePath, not file, through MD5 in 4096-byte chunks and stores the lowercase hex
     * digest. On a read error, ErrorManager.crash is called and hash keeps its previous value.
     */
    fun setHash() {
        val HEX_CHARS = "0123456789abcdef".toCharArray()
        try {
            FileInputStream(fullFilePath).use { fis ->
                val buffer = ByteArray(4096)
                val digest =
                    MessageDigest.getInstance("MD5")
                var bytesRead: Int
                while (fis.read(buffer).also { bytesRead = it } != -1) {
                    digest.update(buffer, 0, bytesRead)
                }
                val md5Bytes = digest.digest()
                val result = StringBuilder(32)
                for (b in md5Bytes) {
                    // Each byte gives two hex digits, and the masks strip sign extension. For
                    // example, byte 0xA3 is -93 as an Int: -93 shr 4 is -6, which masks to 10
                    // ('a'), and -93 and 0x0f is 3, so the result is "a3".
                    result.append(HEX_CHARS[b.toInt() shr 4 and 0x0f])
                    result.append(HEX_CHARS[b.toInt() and 0x0f])
                }
                hash = result.toString()
            }
        } catch (e: Exception) {
            ErrorManager.crash(javaClass.simpleName, e)
        }
    }

    /**
     * Moves rather than copies: the file is renamed into context.filesDir under a new random guid,
     * so the source entity loses its file on disk. The destination and id checks run before the
     * rename, so when they fail nothing has moved.
     */
    @Throws(Exception::class)
    fun clone(context: Context): BBFile {
        val guid = UUID.randomUUID().toString()
        val old = file
        val new = File(context.filesDir.toString() + File.separator + guid + "." + extension)
        if (Files.exists(new.toPath())) {
            throw FileNotFoundException(old.absolutePath)
        }
        if (projectId == null && userId == null) {
            throw Exception("file does not have a project id or a user id")
        }
        if (!old.renameTo(new)) {
            throw FileNotFoundException(old.absolutePath)
        }
        // The copy takes the raw cached size, which may still be 0, and leaves hash unset. Reading
        // fileName can also set the source's stored name to its guid.
        val f = BBFile()
        f.guid = guid
        f.extension = extension
        f.fileName = fileName
        f.sas = sas
        f.setSize(_size)
        f.projectId = projectId
        f.userId = userId
        f.url = url
        return f
    }

    /**
     * Copies only metadata under a new guid; no file is written to disk.
     */
    fun copyFileToSameDirectoryForTesting(): BBFile {
        val guid = UUID.randomUUID().toString()
        val f = BBFile()
        f.guid = guid
        f.extension = extension
        f.fileName = fileName
        f.sas = sas
        f.setSize(_size)
        if (projectId != null) {
            f.projectId = projectId
        }
        if (userId != null) {
            f.userId = userId
        }
        f.url = url
        return f
    }

    /**
     * filename uses the getter's guid fallback, size is the cached field and may be 0, and the
     * hash is not included.
     */
    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val obj = super.toJSON()
        obj.put("sas", sas)
        obj.put("url", url)
        obj.put("filename", fileName)
        obj.put("size", _size)
        obj.put("extension", extension)
        obj.put("project_id", projectId)
        obj.put("user_id", userId)
        return obj
    }

    override fun toString(): String {
        return "BBFile{" +
                "guid='" + guid + '\'' +
                ", filename='" + _filename + '\'' +
                ", sas='" + sas + '\'' +
                ", size=" + _size +
                ", hash='" + hash + '\'' +
                ", url='" + url + '\'' +
                ", extension='" + extension + '\'' +
                ", projectId='" + projectId + '\'' +
                ", userId='" + userId + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", latestFromServer=" + latestFromServer +
                ", bbDeleted=" + bbDeleted +
                '}'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BBFile) return false
        if (!super.equals(other)) return false
        return _filename == other._filename && sas == other.sas && _size == other._size && hash == other.hash && url == other.url && extension == other.extension && projectId == other.projectId && userId == other.userId
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + _size.hashCode()
        result = 31 * result + (_filename?.hashCode() ?: 0)
        result = 31 * result + (sas?.hashCode() ?: 0)
        result = 31 * result + (hash?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (extension?.hashCode() ?: 0)
        result = 31 * result + (projectId?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + relativePath.hashCode()
        result = 31 * result + fullFilePath.hashCode()
        result = 31 * result + fullFileName.hashCode()
        result = 31 * result + file.hashCode()
        return result
    }
}
