/*
 * Stores a block, through ORMLite, that assigns users and groups to a note, and resolves them
 * through two join tables. Participants are found with subqueries that keep only join rows for
 * this block's guid that are not marked bbDeleted. Users are always added before groups.
 * cascadeDelete runs the parent step, removes the matching join rows, then removes the block
 * itself, either for good or by soft removal. The JSON form is the parent's with is_invitation set
 * to false.
 */
package com.ixrovo.bulldozair.data.block

import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.GroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.j256.ormlite.table.DatabaseTable

import java.sql.SQLException

import org.json.JSONObject

@DatabaseTable
class BBAssignmentBlock : BBParticipantBlock
{
    constructor() : super()

    constructor(note: BBNote) : super(note)

    // Only the assignment repositories and the user and group repositories are used here. On
    // SQLException, ErrorManager.crash is called with TAG; if it returns, the list holds whatever
    // was added before the failure, for example only users if the group query failed.
    override fun getParticipants(assignmentBlockUserRepository: AssignmentBlockUserRepository, assignmentBlockGroupRepository: AssignmentBlockGroupRepository, invitationBlockUserRepository: InvitationBlockUserRepository, invitationBlockGroupRepository: InvitationBlockGroupRepository, userRepository: UserRepository, groupRepository: GroupRepository): List<BBParticipant> {
        val participants: MutableList<BBParticipant> = ArrayList()
        try {
            collectParticipants(participants, assignmentBlockUserRepository, assignmentBlockGroupRepository, userRepository, groupRepository)
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }
        return participants
    }

    // Adds users, then groups, to participants; a database error is thrown to the caller.
    @Throws(SQLException::class)
    private fun collectParticipants(participants: MutableList<BBParticipant>, assignmentBlockUserRepository: AssignmentBlockUserRepository, assignmentBlockGroupRepository: AssignmentBlockGroupRepository, userRepository: UserRepository, groupRepository: GroupRepository) {
        // The inner query selects the participant column of live user join rows for this block,
        // and the outer query keeps users whose id is in that set; for instance, two live rows and
        // one bbDeleted row give two users.
        val innerQbUser = userRepository.get().queryBuilder()
        val innerQbAssignedBlock = assignmentBlockUserRepository.get().queryBuilder()
        innerQbAssignedBlock.selectColumns("participant").where().eq("block", guid).and().eq("bbDeleted", false)
        val users: List<BBUser> = innerQbUser.where().`in`("id", innerQbAssignedBlock).query()
        participants.addAll(users)

        // The same subquery pattern runs against the group join table, so groups follow users in
        // the list.
        val innerQbGroup = groupRepository.get().queryBuilder()
        val innerQbAssignedBlockGroup = assignmentBlockGroupRepository.get().queryBuilder()
        innerQbAssignedBlockGroup.selectColumns("participant").where().eq("block", guid).and().eq("bbDeleted", false)
        val groups: List<BBGroup> = innerQbGroup.where().`in`("id", innerQbAssignedBlockGroup).query()
        participants.addAll(groups)
    }

    // The parent step runs first, so on a soft delete the note is updated before any row changes.
    // Participants are collected with the same bbDeleted filter, so join rows that are already
    // soft-deleted are not touched again. Any exception reaches the caller.
    @Throws(Exception::class)
    fun cascadeDelete(noteRepository : NoteRepository, assignmentBlockRepository: AssignmentBlockRepository, assignmentBlockUserRepository: AssignmentBlockUserRepository, assignmentBlockGroupRepository: AssignmentBlockGroupRepository, invitationBlockUserRepository: InvitationBlockUserRepository, invitationBlockGroupRepository: InvitationBlockGroupRepository, userRepository: UserRepository, groupRepository: GroupRepository, softDelete : Boolean) {
        super.cascadeDelete(noteRepository, softDelete)
        val participants: MutableList<BBParticipant> = ArrayList()
        collectParticipants(participants, assignmentBlockUserRepository, assignmentBlockGroupRepository, userRepository, groupRepository)
        for (participant in participants) {
            // Each participant is looked up in both join tables by guid and block, and
            // queryForFirst gives null when there is no match, so a user is found only in the user
            // table and a group only in the group table.
            val user = assignmentBlockUserRepository.get().queryBuilder().where().eq("participant", participant.guid).and().eq("block", this.guid).queryForFirst()
            if (user != null) {
                if (!softDelete)
                    assignmentBlockUserRepository.delete(user)
                else
                    assignmentBlockUserRepository.softRemove(user)
            }
            val group = assignmentBlockGroupRepository.get().queryBuilder().where().eq("participant", participant.guid).and().eq("block", this.guid).queryForFirst()
            if (group != null) {
                if (!softDelete)
                    assignmentBlockGroupRepository.delete(group)
                else
                    assignmentBlockGroupRepository.softRemove(group)
            }
        }

        // The block row itself is removed last, after its join rows.
        if (!softDelete)
            assignmentBlockRepository.delete(this)
        else
            assignmentBlockRepository.softRemove(this)
    }

    companion object {
        /**
         * Tag passed to ErrorManager.crash when the participant query fails.
         */
        private val TAG = BBAssignmentBlock::class.java.simpleName
    }

    // canEditOrDelete is not included in this text form.
    override fun toString(): String {
        return "BBAssignmentBlock{" +
                "note=" + note +
                ", guid='" + guid + '\''.toString() +
                ", bbDeleted=" + bbDeleted +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", latestFromServer=" + latestFromServer +
                ", createdBy=" + createdBy +
                ", updatedBy=" + updatedBy +
                '}'.toString()
    }

    // Invitation blocks are told apart on output only by this flag.
    override fun toJSON(): JSONObject {
        val json = super.toJSON()
        json.put("is_invitation", false)
        return json
    }

    // Equality needs super.equals plus the same note and canEditOrDelete. hashCode uses only the
    // parent's hash, so two objects that are equal here also hash the same whenever super.equals
    // holds.
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is BBAssignmentBlock) return false

        if (super.equals(o)) {
            if (note == o.note) {
                if (canEditOrDelete == o.canEditOrDelete) {
                    return true
                }
            }
        }

        return false
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
