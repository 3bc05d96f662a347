/*
 * Gathers the participants for a note and passes them, with the caller's completion, to
 * addParticipantsToNote. The note's project's default-sharing users and groups are appended only
 * when that project forces task sharing.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProject

suspend fun TimelineViewModel.addParticipantWithTaskSharing(
        participant: BBParticipant,
        note: BBNote,
        isInvitation: Boolean,
        completion: (Exception?) -> Unit
    ) {
        // The requested participant goes first and is sent even when sharing isn't forced.
        val participants = mutableListOf<BBParticipant>(participant)

        val project = note.project

        if (project.defaultTaskSharingType == BBProject.TaskSharingType.FORCED_SHARED.value) {
            // With forced sharing, also add the project's users and groups that share tasks by default
            val groups = groupRepository.get().queryBuilder()
                .where().eq("project", project.guid)
                .and().eq("taskSharingByDefault", true)
                .query()

            val users = userRepository.get().queryBuilder()
            val projectInfoSubquery = projectUserRepository.get().queryBuilder()
            projectInfoSubquery.where()
                .eq("project", project.guid)
                .and()
                .eq("taskSharingByDefault", true)
            // The join keeps only users that have a project-user row matching the subquery's
            // conditions.
            participants.addAll(users.join(projectInfoSubquery).query() + groups)
        }

        addParticipantsToNote(participants, note, isInvitation, completion)
}
