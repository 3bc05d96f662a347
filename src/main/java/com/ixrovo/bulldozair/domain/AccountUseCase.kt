package com.ixrovo.bulldozair.domain

import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import java.sql.SQLException
import javax.inject.Inject

class AccountUseCase @Inject constructor(
    val fileRepository: FileRepository
) {
    @get:Throws(SQLException::class, NumberFormatException::class)
    val usedStorage: Long
        get() = fileRepository.get()
            .queryRaw("SELECT SUM(`size`) FROM `bbfile`", { _, resultColumns ->
                // parse the result giving in the resultColumns parameter
                // the result array has one element, so we can get it like this:
                if(resultColumns!=null && resultColumns.isNotEmpty()) {
                    val resultString = resultColumns[0]
                    // if the sum is null like it might be in the empty DB,
                    // we can return 0
                    (resultString ?: "0").toLong() / 1000000
                } else 0L
            }).firstResult

    @Throws(SQLException::class, NumberFormatException::class)
    fun isStorageAvailable(): Boolean {
        // Without a logged-in user, storage is reported as unavailable.
        val user = Session.currentUser ?: return false
        // The limit is freemium plus premium quota. Usage exactly at the limit still counts as
        // available.
        val quota = usedStorage <= (user.freemiumQuota + user.premiumQuota)
        if (!quota) {
            // Exceeding the quota is only reported. The caller gets false and no exception.
            ErrorManager.crash(TAG = TAG, cause = java.lang.Exception("QUOTA EXCEEDED $user"))
        }
        return quota
    }

    companion object {
        private val TAG by lazy { "AccountUseCase" }
    }

}
