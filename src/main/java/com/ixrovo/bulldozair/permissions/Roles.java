/*
 * Enum of user roles, each with a numeric id from 1 to 5 and a string resource for its display
 * name; fromRole maps an id back to its role.
 */
package com.ixrovo.bulldozair.permissions;

import com.ixrovo.bulldozair.R;

public enum Roles {

    VIEWER(1, R.string.role_viewer),
    REPORTER(2, R.string.role_reporter),
    COLLABORATOR(3, R.string.role_collaborator),
    ADMIN(4, R.string.role_admin),
    OWNER(5, R.string.role_owner);

    private final int roleId;
    private final int roleStringId;

    Roles(int roleId, int roleStringId) {
        this.roleId = roleId;
        this.roleStringId = roleStringId;
    }

    public int getRoleId() {
        return this.roleId;
    }

    public static Roles fromRole(int id) {

        for (Roles r : Roles.values()) {
            if (r.getRoleId() == id) {
                return r;
            }
        }
        // Any unmatched id, such as 0 or 6, falls back to COLLABORATOR instead of failing.
        return COLLABORATOR;
    }
    
    public int getRoleStringId()
    {
        return roleStringId;
    }
}
