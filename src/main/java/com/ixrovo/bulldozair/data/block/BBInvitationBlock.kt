/*
 * Stores an invitation block in an ORMLite table and lists, exports and deletes it together with
 * its invitation links. getParticipants turns the user and group link tables into subqueries that
 * load the matching users and groups, after filtering them by this block's guid and by bbDeleted
 * false. cascadeDelete runs the parent cleanup, removes the links of each found participant,
 * removes all remaining links on a hard delete, and removes this row last. The softDelete flag
 * picks delete or softRemove at each step.
 */
package com.ixrovo.bulldozair.data.block

import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.link.BBInvitationBlockGroup
import com.ixrovo.bulldozair.data.link.BBInvitationBlockUser
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.GroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.table.DatabaseTable

import java.sql.SQLException

import org.json.JSONException
import org.json.JSONObject

@DatabaseTable
class BBInvitationBlock : BBParticipantBlock {
    constructor()
    constructor(note: BBNote) : super(note)

    override fun getParticipants(assignmentBlockUserRepository: AssignmentBlockUserRepository, assignmentBlockGroupRepository: AssignmentBlockGroupRepository, invitationBlockUserRepository: InvitationBlockUserRepository, invitationBlockGroupRepository: InvitationBlockGroupRepository, userRepository: UserRepository, groupRepository: GroupRepository): List<BBParticipant> {
        // Users and groups linked to this block by invitation links that are not deleted
        val participants: MutableList<BBParticipant> = ArrayList()
        try {
            // Selecting only the participant column makes this builder a subquery for the in
            // clause below, so each table needs one query. Example: two live user links and one
            // soft-deleted group link give the two users and no group.
            val users: QueryBuilder<BBInvitationBlockUser, String> = invitationBlockUserRepository.get().queryBuilder()
            users.selectColumns("participant").where().eq("block", guid).and().eq("bbDeleted", false)
            participants.addAll(userRepository.get().queryBuilder().where().`in`("id", users).query())
            val groups: QueryBuilder<BBInvitationBlockGroup, String> = invitationBlockGroupRepository.get().queryBuilder()
            groups.selectColumns("participant").where().eq("block", guid).and().eq("bbDeleted", false)
            participants.addAll(groupRepository.get().queryBuilder().where().`in`("id", groups).query())
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }
        return participants
    }

    @Throws(Exception::class)
    fun cascadeDelete(noteRepository: NoteRepository, assignmentBlockUserRepository: AssignmentBlockUserRepository, assignmentBlockGroupRepository: AssignmentBlockGroupRepository, invitationBlockRepository: InvitationBlockRepository, invitationBlockUserRepository: InvitationBlockUserRepository, invitationBlockGroupRepository: InvitationBlockGroupRepository, userRepository: UserRepository, groupRepository: GroupRepository, softDelete: Boolean) {
        super.cascadeDelete(noteRepository, softDelete)
        // Only participants with live links are found, so a soft delete leaves links that were
        // already soft-removed as they are.
        for (participant: BBParticipant in getParticipants(assignmentBlockUserRepository, assignmentBlockGroupRepository, invitationBlockUserRepository, invitationBlockGroupRepository, userRepository, groupRepository)) {
            // Each participant is looked up in both link tables, because its kind is not checked
            // here; queryForFirst yields null for a table with no match.
            val blockUser: BBInvitationBlockUser? = invitationBlockUserRepository.get().queryBuilder().where().eq("participant", participant.guid).and().eq("block", guid).queryForFirst()
            if (blockUser != null) {
                if (!softDelete) invitationBlockUserRepository.delete(blockUser)
                else invitationBlockUserRepository.softRemove(blockUser)
            }
            val blockGroup: BBInvitationBlockGroup? = invitationBlockGroupRepository.get().queryBuilder().where().eq("participant", participant.guid).and().eq("block", guid).queryForFirst()
            if (blockGroup != null) {
                if (!softDelete) invitationBlockGroupRepository.delete(blockGroup)
                else invitationBlockGroupRepository.softRemove(blockGroup)
            }
        }
        // A hard delete also removes links the loop above skipped, such as soft-deleted ones, so
        // no link row names the block once its row is deleted.
        if (!softDelete) {
            for (link: BBInvitationBlockUser in invitationBlockUserRepository.get().queryBuilder().where().eq("block", guid).query()) invitationBlockUserRepository.delete(link)
            for (link: BBInvitationBlockGroup in invitationBlockGroupRepository.get().queryBuilder().where().eq("block", guid).query()) invitationBlockGroupRepository.delete(link)
        }
        if (!softDelete) invitationBlockRepository.delete(this)
        else invitationBlockRepository.softRemove(this)
    }

    override fun toString(): String {
        return "BBInvitationBlock{note=${note.guid}, guid='$guid', bbDeleted=$bbDeleted, createdAt=$createdAt, updatedAt=$updatedAt, latestFromServer=$latestFromServer, createdBy=${createdBy?.guid}, updatedBy=${updatedBy?.guid}}"
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val json: JSONObject = super.toJSON()
        // Flags the exported block as an invitation on top of the parent's JSON.
        json.put("is_invitation", true)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BBInvitationBlock) return false
        // Two blocks are equal only when the parent fields match and both share the same note and
        // edit permission.
        return if (!super.equals(other)) false else note == other.note && canEditOrDelete == other.canEditOrDelete
    }

    override fun hashCode(): Int {
        // Equality here already needs super.equals, so reusing the parent hash gives equal blocks
        // equal hashes as long as the parent's equals and hashCode agree.
        return super.hashCode()
    }

    companion object {
        private val TAG: String = BBInvitationBlock::class.java.simpleName
    }
}
