/*
 * A list header carrying its text, whose read, restore and archive setters change nothing and
 * return itself.
 */
package com.ixrovo.bulldozair.data

data class ListHeader(val text: String) : BBItem() {
    override fun setRead(): ListHeader {
        return this
    }

    override fun setRestored(): ListHeader {
        return this
    }

    override fun setArchived(): ListHeader {
        return this
    }
}
