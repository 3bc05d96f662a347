/*
 * Shows a role-error message built from the messageId resource and the name of the role held in
 * the ref.
 */
package com.ixrovo.bulldozair.base

import com.ixrovo.bulldozair.permissions.Roles

import kotlin.jvm.internal.Ref

internal fun BaseViewModel.isAuthorizedRoleError(messageId: Int, role: Ref.IntRef) {
    // Roles.fromRole maps the raw int, whose roleStringId supplies the format argument; nothing
    // happens if showDialog is null.
    showDialog?.invoke(String.format(appContext.resources.getString(messageId), appContext.resources.getString(Roles.fromRole(role.element).roleStringId)))
}
