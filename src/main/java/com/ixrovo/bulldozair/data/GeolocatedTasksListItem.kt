/*
 * A list item whose read, restore and archive setters change nothing and return the same instance.
 */
package com.ixrovo.bulldozair.data

class GeolocatedTasksListItem : BBItem() {
    override fun setRead(): GeolocatedTasksListItem {
        return this
    }

    override fun setRestored(): GeolocatedTasksListItem {
        return this
    }

    override fun setArchived(): GeolocatedTasksListItem {
        return this
    }
}
