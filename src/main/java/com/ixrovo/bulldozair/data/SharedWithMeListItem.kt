/*
 * A list item whose read flag is fixed when it is built, defaulting to true; setRead, setArchived
 * and setRestored change nothing and return this same instance.
 */
package com.ixrovo.bulldozair.data

class SharedWithMeListItem(private val read: Boolean = true) : BBItem() {

    override fun setRead(): SharedWithMeListItem {
        return this
    }

    override val isRead: Boolean get() {
        return read
    }

    override fun setArchived(): SharedWithMeListItem {
        return this
    }

    override fun setRestored(): SharedWithMeListItem {
        return this
    }
}
