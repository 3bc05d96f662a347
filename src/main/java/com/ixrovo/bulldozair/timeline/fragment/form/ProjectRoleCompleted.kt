/*
 * Converts the project user's role through Roles.fromRole and passes the result to the completion
 * callback.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.link.BBProjectUser
import com.ixrovo.bulldozair.permissions.Roles

private fun FormViewModel.projectRoleCompleted(
    completion: (Roles) -> Unit,
    projectUser: BBProjectUser
) {
    completion(
        Roles.fromRole(projectUser.role))
}
