/*
 * Completes a project role lookup with no role, passing null to the callback.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.permissions.Roles

internal class GetProjectRoleCallback3(private val completion: (Roles?) -> Unit) {

    fun run() {
        this.completion.invoke(null)
    }
}
