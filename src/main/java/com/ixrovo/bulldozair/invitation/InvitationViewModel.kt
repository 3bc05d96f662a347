/*
 * Holds the pending invitations fetched from the server and lets the UI accept or refuse them.
 * getInvitations replaces the whole list with a JSON array parsed by Gson. The accept and refuse
 * calls remove the matching item from that same StateFlow, but only after a successful response
 * with a non-null body. Network work runs on Dispatchers.IO inside viewModelScope, and per-item
 * completion callbacks are switched to the main thread. connected and isRefreshing are Compose
 * state that the view reads and can also set directly.
 */
package com.ixrovo.bulldozair.invitation

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.error.ErrorManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class InvitationViewModel @Inject constructor(
    appContext : Application
) : BaseViewModel(appContext) {
    companion object {
        private val TAG by lazy { "InvitationViewModel" }
    }

    /**
     * Single source of the list shown to the UI; every removal goes through update so concurrent
     * coroutines don't overwrite each other's changes.
     */
    private val _invitations = MutableStateFlow(emptyList<InvitationItem>())
    val invitations : StateFlow<List<InvitationItem>> = _invitations

    private var _connected by mutableStateOf(true)
    val connected : Boolean get() = _connected

    private var _isRefreshing by mutableStateOf(false)
    val isRefreshing : Boolean get() = _isRefreshing

    /**
     * Gson fills snake_case keys through SerializedName, while id and title match by name. Removal
     * relies on data-class equality, so an item is matched only if all eight fields are equal.
     */
    data class InvitationItem(
        val id : String,
        @SerializedName("user_id")
        val tempUserId : String,
        val title : String,
        @SerializedName("project_picture_url")
        val projectPictureUrl : String,
        @SerializedName("project_id")
        val projectId : String,
        @SerializedName("inviter_name")
        val inviterName : String,
        @SerializedName("inviter_email")
        val inviterEmail : String,
        @SerializedName("created_at")
        val createdAt : Long
    )

    /**
     * Sets isRefreshing before launching and clears it at the end of the coroutine. completion is
     * invoked only on the failure paths: with an HttpException for an unsuccessful status or a
     * null body, or with the caught exception.
     */
    fun getInvitations(completion: (Exception?) -> Unit) {
        _isRefreshing = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = bulldozairAPI.getInvitations()
                val jsonArray = result.body()
                if (result.isSuccessful && jsonArray != null) {
                    // The anonymous TypeToken subclass keeps ArrayList<InvitationItem> available
                    // at runtime; a plain class literal would lose the element type to erasure.
                    val listType = object : TypeToken<ArrayList<InvitationItem>>() {}.type
                    _invitations.value = Gson().fromJson(jsonArray.toString(), listType)
                } else {
                    withContext(Dispatchers.Main) {
                        completion(HttpException(result))
                    }
                }
            } catch (e : Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
            // Reached after both the success branch and the catch block, because the catch does
            // not rethrow.
            _isRefreshing = false
        }
    }

    fun setConnectedState(value : Boolean) {
        _connected = value
    }

    fun setRefreshingState(value : Boolean) {
        _isRefreshing = value
    }

    /**
     * Sends {"user_id": tempUserId} as the JSON body to the endpoint for the invitation's id, then
     * reports null on success or the error otherwise.
     */
    fun acceptInvitation(invitationItem : InvitationItem, completion : (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val body = try {
                JSONObject().apply {
                    put("user_id", invitationItem.tempUserId)
                }
            } catch (e : JSONException) {
                ErrorManager.crash(TAG, e)
            }
            try {
                val param = body.toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaType())
                val result = bulldozairAPI.acceptInvitation(
                    invitationId = invitationItem.id,
                    body = param
                )
                if (result.isSuccessful && result.body() != null) {
                    // List minus an element drops only its first equal occurrence; update retries
                    // atomically if another coroutine changed the list meanwhile.
                    _invitations.update { it - invitationItem }
                    withContext(Dispatchers.Main) {
                        completion(null)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        completion(HttpException(result))
                    }
                }
            } catch (e : Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    /**
     * Failures are logged through ErrorManager rather than passed to completion. For example, with
     * 3 invitations listed and 1 failed request, completion still receives 3, and the failed item
     * stays in the list.
     */
    fun acceptAll(completion : (Int) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val count = _invitations.value.count()
            // One parallel request per invitation currently listed; completion gets the number sent
            _invitations.value.map { invitationItem ->
                val body = JSONObject().apply {
                    put("user_id", invitationItem.tempUserId)
                }
                // async inherits Dispatchers.IO from the enclosing launch. Each child catches its
                // own exceptions, so awaitAll waits for every request instead of failing on the
                // first error.
                async {
                    try {
                        val param = body.toString()
                            .toRequestBody("application/json; charset=utf-8".toMediaType())
                        val result = bulldozairAPI.acceptInvitation(
                            invitationId = invitationItem.id,
                            body = param
                        )
                        if (result.isSuccessful && result.body() != null) {
                            _invitations.update { it - invitationItem }
                        } else {
                            ErrorManager.crash(TAG, HttpException(result))
                        }
                    } catch (e : Exception) {
                        ErrorManager.crash(TAG, e)
                    }
                }
            }.awaitAll()
            withContext(Dispatchers.Main) {
                completion(count)
            }
        }
    }

    /**
     * Unlike accept, this call sends only the invitation id with no body, and it uses the same
     * removal and callback pattern.
     */
    fun refuseInvitation(invitationItem : InvitationItem, completion : (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = bulldozairAPI.refuseInvitation(invitationItem.id)
                if (result.isSuccessful && result.body() != null) {
                    _invitations.update { it - invitationItem }
                    withContext(Dispatchers.Main) {
                        completion(null)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        completion(HttpException(result))
                    }
                }
            } catch (e : Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }
}
