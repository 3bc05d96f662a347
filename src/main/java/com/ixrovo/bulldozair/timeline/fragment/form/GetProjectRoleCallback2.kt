/*
 * Completes a project role lookup with no role by passing null to the callback.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.permissions.Roles

internal class GetProjectRoleCallback2(private val completion: (Roles?) -> Unit) {

    fun run() {
        this.completion.invoke(null)
    }
}
