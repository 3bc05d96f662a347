/*
 * Sets one of two caller-owned boolean refs, recording whether the user is assigned to the note or
 * else invited to it.
 */
package com.ixrovo.bulldozair.base

import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBUser

import kotlin.jvm.internal.Ref

internal fun BaseViewModel.isAuthorizedAssignment(item: BBEntity, user: BBUser, isUserAssigned: Ref.BooleanRef, isUserInvited: Ref.BooleanRef) {
    // The cast throws ClassCastException unless item is a BBNote, and both checks match the note
    // by the user's guid.
    if (isUserAssignedToNote(item as BBNote, user.guid)) {
        isUserAssigned.element = true
    } else {
        // This runs only when the user is not assigned, so at most one of the two refs is set per
        // call.
        isUserInvited.element = isUserInvitedToNote(item, user.guid)
    }
}
