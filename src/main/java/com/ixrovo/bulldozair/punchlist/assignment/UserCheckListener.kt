/*
 * Check-change callback for one user row that ignores the checked value and always passes its user
 * to onCheckParticipant.
 */
package com.ixrovo.bulldozair.punchlist.assignment

import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser

internal class UserCheckListener(
    private val onCheckParticipant: (BBParticipant) -> Unit,
    private val user: BBUser
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        onCheckParticipant(user)
    }
}
