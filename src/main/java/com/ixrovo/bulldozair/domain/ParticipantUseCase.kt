/*
 * Builds a project's participant list, and turns stored ids back into participants, using the
 * group, project-user and user repositories. getAllParticipants runs two ORMLite queries: first
 * the project's groups, sorted by name without regard to case, then the project's users, sorted by
 * last name. The users are found by joining on project-user links, and both queries share the same
 * optional accent- and case-insensitive search text. idListToParticipantsList resolves each id
 * against users first and groups second.
 */
package com.ixrovo.bulldozair.domain

import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.link.BBProjectUser
import com.ixrovo.bulldozair.db.repository.i.GroupRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.utils.Utils
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import java.sql.SQLException
import javax.inject.Inject

class ParticipantUseCase @Inject constructor(
    val groupRepository : GroupRepository,
    val projectUserRepository: ProjectUserRepository,
    val userRepository : UserRepository
) {
    companion object {
        private const val TAG = "ParticipantUseCase"
    }

     /**
     * Returns the groups, then the users, of the project.
     * When searchText is not blank, only the matching participants are returned.
     */
     fun getAllParticipants(projectGuid : String, searchText : String? = null) : List<BBParticipant> {
        // Groups are added before users, so callers always see every matching group ahead of every
        // matching user.
        val participants : MutableList<BBParticipant> = mutableListOf()
        // Search groups
        val groupWhere : Where<BBGroup, String> = groupRepository.get().queryBuilder()
            .orderByRaw("name COLLATE NOCASE")
            .where()
        groupWhere.eq(BBGroup::project.name, projectGuid).and().eq(BBGroup::bbDeleted.name, false)
            .query()
        // A null or blank searchText adds no name filter, so every non-deleted group of the
        // project is returned.
        searchText?.let {
            if (searchText.isNotBlank()) {
                groupWhere.and()
                    .raw(
                        Utils.getSearchStringColumnQueryIgnoringCaseAndAccents(
                            BBGroup::name.name,
                            it
                        )
                    )
            }
        }
        participants.addAll(groupWhere.query())
        // Search user
        val projectUser : QueryBuilder<BBProjectUser, String> = projectUserRepository.get().queryBuilder().selectColumns("user")
        projectUser.where().eq(BBProjectUser::bbDeleted.name, false).and().eq("project", projectGuid)
        val builder : Where<BBUser, String> = userRepository.get().queryBuilder()
            .join(projectUser)
            .orderByRaw("lastname COLLATE NOCASE").where()
        // API bot accounts are excluded even when no search text is given.
        builder.eq(BBUser::bbDeleted.name, false).and().eq(BBUser::isApiBot.name, false)
        searchText?.let { searchString ->
            if (searchString.isNotBlank()) {
                // Each raw clause is pushed onto the where builder and then used as an operand of
                // the or below, so a user matches when any of first name, last name or email
                // matches.
                val firstNameMatch = builder.raw(
                    Utils.getSearchStringColumnQueryIgnoringCaseAndAccents(
                        BBUser::firstName.name,
                        searchString
                    )
                )
                val lastNameMatch = builder.raw(
                    Utils.getSearchStringColumnQueryIgnoringCaseAndAccents(
                        BBUser::lastName.name,
                        searchString
                    )
                )
                val emailMatch = builder.raw(
                    Utils.getSearchStringColumnQueryIgnoringCaseAndAccents(
                        BBUser::email.name,
                        searchString
                    )
                )
                // The or group is and-ed with the deleted and bot filters, so a matching deleted
                // user is still excluded.
                builder.and().or(firstNameMatch, lastNameMatch, emailMatch)
            }
        }
        participants.addAll(builder.query())
        return participants
    }

    /**
     * Ids found neither as a user nor as a group are skipped, so the result may be shorter than
     * assigneeIds; for example, with ["u1", "x"], where only u1 is a user, the result is [user
     * u1].
     */
    fun idListToParticipantsList(assigneeIds: List<String>): List<BBParticipant> {
        val list = mutableListOf<BBParticipant>()
        try {
            for (id in assigneeIds) {
                val user = userRepository.findById(id)
                // The user table is checked first, and a group is looked up only when no user has
                // that id.
                val participant: BBParticipant? = user ?: groupRepository.findById(id)
                participant?.let {
                    list.add(participant)
                }
            }
        } catch (e : SQLException){
            ErrorManager.crash(TAG, e)
        }

        return list
    }
}
