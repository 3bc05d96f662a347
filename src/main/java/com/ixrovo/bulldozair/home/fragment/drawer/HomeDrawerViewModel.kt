/*
 * Loads the home drawer's data: the current user, the number of the user's active projects and the
 * number of invitations. Each getter runs its database or network call in viewModelScope on the IO
 * dispatcher and passes the result to its callback on the main thread. Errors go to ErrorManager
 * and are replaced by null or zero.
 */
package com.ixrovo.bulldozair.home.fragment.drawer

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeDrawerViewModel @Inject constructor(appContext: Application) : BaseViewModel(appContext) {

    companion object {

        private val TAG by lazy { "HomeDrawerViewModel" }
    }

    /**
     * If the lookup throws, completion gets null. If the session has no user GUID, completion is
     * never called.
     */
    fun getCurrentUser(completion: (BBUser?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {

            val currentUserGuid = Session.currentUserGuid ?: return@launch
            try {
                val user = userRepository.findById(currentUserGuid)
                withContext(Dispatchers.Main) { completion(user) }
            } catch (exception: SQLException) {
                ErrorManager.crash(TAG, exception)
                withContext(Dispatchers.Main) { completion(null) }
            }
        }
    }

    fun getProjectsCount(completion: (Long) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {

            // As in getCurrentUser, a missing GUID ends the coroutine without calling completion,
            // so the caller sees no count at all.
            val currentUserGuid = Session.currentUserGuid ?: return@launch
            try {
                val userQueryBuilder = projectUserRepository.get().queryBuilder()
                userQueryBuilder.where()
                        .eq("bbDeleted", false)
                        .and()
                        .eq("user", currentUserGuid)
                val projectQueryBuilder = projectRepository.get().queryBuilder()
                // The inner join leaves out projects with no non-deleted project-user row for this
                // user. Archived or deleted projects are also left out.
                projectQueryBuilder.join(userQueryBuilder)
                projectQueryBuilder.where()
                        .eq("isArchived", false)
                        .and()
                        .eq("bbDeleted", false)
                val count =  projectQueryBuilder.countOf()
                withContext(Dispatchers.Main) { completion(count) }
            } catch (exception: SQLException) {
                ErrorManager.crash(TAG, exception)
                withContext(Dispatchers.Main) { completion(0L) }
            }
        }
    }

    /**
     * This count does not depend on the session user. A failed response, a missing body or any
     * thrown exception all give 0.
     */
    fun getInvitationsCount(completion: (Int) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {

            try {
                val invitationsResponse = bulldozairAPI.getInvitations()
                val invitationsResponseBody = invitationsResponse.body()
                if (invitationsResponse.isSuccessful && invitationsResponseBody != null) {
                    withContext(Dispatchers.Main) { completion(invitationsResponseBody.size()) }
                } else {
                    withContext(Dispatchers.Main) { completion(0) }
                }
            } catch (exception: Exception) {
                ErrorManager.crash(TAG, exception)
                withContext(Dispatchers.Main) { completion(0) }
            }
        }
    }
}
