package com.ixrovo.bulldozair.timeline.fragment.recipients

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.error.ErrorManager
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecipientsViewModel @Inject constructor(appContext: Application) : BaseViewModel(appContext) {

    /**
     * Must be assigned before getAllParticipants runs, since the queries read it and a lateinit
     * access before assignment throws.
     */
    lateinit var project: BBProject
    var selectedRecipients : ArrayList<BBParticipant> = ArrayList()
    var recipients: ArrayList<BBParticipant> = ArrayList()


    /**
     * Fetches all the [BBParticipant]s of a particular [BBProject], each kind ordered alphabetically, in the following order - [BBGroup], [BBUser].
     * Also gets the emails already selected the previous time the user selected recipients.
     * @param completion lambda that is invoked on the main thread when [getAllParticipants] completes, with null on a database error.
     */
    fun getAllParticipants(completion: (ArrayList<BBParticipant>?) -> Unit) {
        // Queries run on the IO dispatcher, and completion is always switched back to Main, on
        // success and on SQLException.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val participants = ArrayList<BBParticipant>()

                //getAlluser, groups and email
                //Those who are related to project
                val projectUser = projectUserRepository.get().queryBuilder().selectColumns("user").where().eq("bbDeleted", false).and().eq("project", project.guid).query()
                // Groups are added first, ordered by name ignoring case, excluding deleted rows.
                participants.addAll(groupRepository.get().queryBuilder().orderByRaw("name COLLATE NOCASE").where().eq("project", project).and().eq("bbDeleted", false).query())
                projectUser.forEach {
                    // Each query matches one user id, so the overall user order follows the
                    // project-user result, after all groups.
                    participants.addAll(userRepository.get().queryBuilder().orderByRaw("firstName COLLATE NOCASE").where().eq("id", it.user.guid).and().eq("bbDeleted", false).query())
                }

                //Adding email already selected
                participants.addAll(selectedRecipients.filterIsInstance<BBEmail>())

                // The list now holds groups, then users, then emails carried over from
                // selectedRecipients.
                withContext(Dispatchers.Main) {
                    completion(participants)
                }
            } catch (e: SQLException) {
                // Only SQLException is caught here, and completion then receives null instead of a
                // list.
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
        }
    }

    /**
     * As a data class, equality comes from emailAddress, so two entries with the same address are
     * equal for contains().
     */
    data class BBEmail(val emailAddress : String) : BBParticipant() {
        override val email: String
            get() = emailAddress
    }
    companion object {
        private val TAG: String by lazy { "RecipientsViewModel" }
    }
}
