/*
 * Declares the common base for blocks that belong to a note and can list the users and groups
 * taking part in them.
 */
package com.ixrovo.bulldozair.data.block

import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.GroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.UserRepository

abstract class BBParticipantBlock : BBBlock {
    constructor()
    constructor(note: BBNote) : super(note)

    /**
     * Every implementation receives all six repositories so callers can ask any such block the
     * same way. An implementation may use only some of them, as the invitation block uses four.
     */
    abstract fun getParticipants(assignmentBlockUserRepository: AssignmentBlockUserRepository, assignmentBlockGroupRepository: AssignmentBlockGroupRepository, invitationBlockUserRepository: InvitationBlockUserRepository, invitationBlockGroupRepository: InvitationBlockGroupRepository, userRepository: UserRepository, groupRepository: GroupRepository): List<BBParticipant>
}
