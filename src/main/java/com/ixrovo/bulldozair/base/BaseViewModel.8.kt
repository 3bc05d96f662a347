package com.ixrovo.bulldozair.base

import android.app.Application
import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.createDirectory
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock
import com.ixrovo.bulldozair.data.block.BBInvitationBlock
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockUser
import com.ixrovo.bulldozair.data.link.BBInvitationBlockUser
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.exist
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.sql.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    val appContext = getApplication<Application>()

    /** Error management **/

    enum class ErrorCode(val value: Int) {
        SQL(0),
        IO(1),
        UNKNOWN(1234)
    }

    /**
     * The message is also passed to Exception, so it is what getMessage returns.
     */
    data class Error(val code: Int, val message: String, val exception: Exception? = null): Exception(message)

    /** [BBUser] **/
    val userRepository = UserRepository(appContext)

    /** [BBGroup] **/
    val groupRepository = GroupRepository(appContext)
    val groupUserRepository = GroupUserRepository(appContext)

    /** [BBNote] **/
    val noteRepository = NoteRepository(appContext)

    /** [BBAssignmentBlock] **/
    val assignmentBlockRepository = AssignmentBlockRepository(appContext)

    /** [BBInvitationBlock] **/
    val invitationBlockRepository = InvitationBlockRepository(appContext)

    /** [BBAssignmentBlockUser] **/
    val assignmentBlockUserRepository = AssignmentBlockUserRepository(appContext)
    val assignmentBlockGroupRepository = AssignmentBlockGroupRepository(appContext)

    /** [BBInvitationBlockUser] **/
    val invitationBlockUserRepository = InvitationBlockUserRepository(appContext)
    val invitationBlockGroupRepository = InvitationBlockGroupRepository(appContext)

    /**
     * Copies the taken photo to the public "Pictures" album, relative to Bulldozair.
     */
    fun copyToBulldozairPhotoAlbum(file: File, completion: (e:Exception?) -> Unit) {

        /**
         * Runs on the IO dispatcher so the copy never blocks the caller. Every call to completion
         * is switched back to Main.
         */
        viewModelScope.launch(Dispatchers.IO) {

            var out: OutputStream? = null

            try {
                val images: ContentResolver? = appContext.contentResolver

                if (images != null) {

                    // The suppression covers getExternalStoragePublicDirectory and
                    // MediaStore.Images.Media.DATA, which are used only on the pre-Q branch.
                    @Suppress("DEPRECATION")
                    val contentValues: ContentValues =
                        ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")

                            // From Android Q, MediaStore places the file under Pictures/Bulldozair
                            // from RELATIVE_PATH. Below Q the DATA column must hold an absolute
                            // path, so the folder has to exist before the insert.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                                put(
                                    MediaStore.MediaColumns.RELATIVE_PATH,
                                    Environment.DIRECTORY_PICTURES + File.separator + "Bulldozair"
                                )

                            } else {

                                val directory = File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).toString() + File.separator + "Bulldozair")

                                if(!directory.exist()) {
                                    directory.createDirectory()
                                }

                                val image = File(directory.toString() + File.separator + file.name)

                                put(MediaStore.Images.Media.DATA, image.absolutePath)
                            }
                        }

                    val uri: Uri? = images.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                    if (uri != null) {
                        out = images.openOutputStream(uri)
                    }
                }

                try {
                    // use closes the input stream even when a read throws.
                    FileInputStream(file).use { inputStream ->
                        val buf = ByteArray(1024)
                        var len: Int

                        // read returns -1 at end of stream, so the loop stops at any value of 0 or
                        // less. Only the first len bytes of the 1024-byte buffer are written, so a
                        // 2500-byte file takes three reads: 1024, 1024 and 452.
                        while (inputStream.read(buf).also { len = it } > 0) {
                            out?.write(buf, 0, len)
                        }
                    }

                    withContext(Dispatchers.Main) {
                        completion(null)
                    }

                } catch (e: FileNotFoundException) {

                    ErrorManager.crash(TAG, e)
                    withContext(Dispatchers.Main) {
                        completion(e)
                    }

                } catch (e: IOException) {

                    ErrorManager.crash(TAG, e)
                    withContext(Dispatchers.Main) {
                        completion(e)
                    }
                }

            } finally {
                // out is closed here whether or not the copy succeeded. A close error is only
                // reported, because completion has already been called by then.
                try {
                    out?.close()
                } catch (e: IOException) {
                    ErrorManager.crash(TAG, e)
                }
            }
        }
    }

    /**
     * Returns the users and groups as assignees in the assignment block.
     */
    private fun getAssignmentBlockParticipants(noteGuid: String): List<BBParticipant> {

        val participants: MutableList<BBParticipant> = mutableListOf()

        // On SQLException this returns whatever was collected before the failure, for example
        // users but no groups. It never throws.
        try {
            val users = userRepository.get().queryBuilder()
            val groups = groupRepository.get().queryBuilder()

            /** Users **/

            val assignmentBlock = assignmentBlockRepository.get().queryBuilder().selectColumns("id")

            // This subquery yields the ids of the note's non-deleted assignment blocks. It is
            // reused for both the user and the group lookups.
            assignmentBlock.where().eq("note", noteGuid).and().eq("bbDeleted", false)

            val assignmentBlockUser = assignmentBlockUserRepository.get().queryBuilder()

            // Link rows are filtered on bbDeleted as well, so a removed link drops the participant
            // even while its block is live.
            assignmentBlockUser.selectColumns("participant").where().`in`("block", assignmentBlock).and().eq("bbDeleted", false)

            users.where().`in`("id", assignmentBlockUser)

            participants.addAll(users.query())

            /** Groups **/

            val assignmentBlockGroup = assignmentBlockGroupRepository.get().queryBuilder()

            assignmentBlockGroup.selectColumns("participant").where().`in`("block", assignmentBlock).and().eq("bbDeleted", false)

            groups.where().`in`("id", assignmentBlockGroup)

            participants.addAll(groups.query())

        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }

        return participants
    }

    /**
     * Returns the users and groups as the invited participants of the invitation block.
     */
    private fun getInvitationBlockParticipants(noteGuid: String): List<BBParticipant> {

        val participants: MutableList<BBParticipant> = mutableListOf()

        try {
            val users = userRepository.get().queryBuilder()
            val groups = groupRepository.get().queryBuilder()

            /** Users **/

            val invitationBlock = invitationBlockRepository.get().queryBuilder().selectColumns("id")

            // This subquery yields the ids of the note's non-deleted invitation blocks. It is
            // shared by the user and group lookups below.
            invitationBlock.where().eq("note", noteGuid).and().eq("bbDeleted", false)

            val invitationBlockUser = invitationBlockUserRepository.get().queryBuilder()

            // Link rows are filtered on bbDeleted too, so a removed invitation link excludes that
            // participant.
            invitationBlockUser.selectColumns("participant").where().`in`("block", invitationBlock).and().eq("bbDeleted", false)

            users.where().`in`("id", invitationBlockUser)

            participants.addAll(users.query())

            /** Group **/

            val invitationBlockGroup = invitationBlockGroupRepository.get().queryBuilder()

            invitationBlockGroup.selectColumns("participant").where().`in`("block", invitationBlock).and().eq("bbDeleted", false)

            groups.where().`in`("id", invitationBlockGroup)

            participants.addAll(groups.query())

        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }

        return participants
    }

    /**
     * Checks if the user is assigned to a specific note.
     */
    internal fun isUserAssignedToNote(note:BBNote, userGuid:String) : Boolean {

        val participants = getAssignmentBlockParticipants(note.guid)

        // A user counts as assigned if listed directly or as a member of a listed group. The first
        // match returns true.
        for (participant in participants) {

            if (participant is BBUser && participant.guid == userGuid) return true

            if (participant is BBGroup) {
                // Group membership is checked one level deep, by comparing each member's user
                // guid.
                for (user in participant.users) {
                    if (user.user.guid == userGuid) return true
                }
            }
        }

        return false
    }

    /**
     * Checks if the user is invited to a specific note.
     */
    internal fun isUserInvitedToNote(note:BBNote, userGuid:String) : Boolean {

        val participants = getInvitationBlockParticipants(note.guid)

        // Same rule as assignment: invited directly or through a listed group's members.
        for (participant in participants) {

            if (participant is BBUser && participant.guid == userGuid) return true

            if (participant is BBGroup) {
                for (user in participant.users) {
                    if (user.user.guid == userGuid) return true
                }
            }
        }

        return false
    }

    companion object {
        /**
         * Tag passed to ErrorManager.crash for every failure reported here.
         */
        private val TAG:String = BaseViewModel::class.java.simpleName

        const val ERROR_KEY: String = "ERROR_KEY"
        const val INDICATOR_KEY: String = "INDICATOR_KEY"
    }
}
