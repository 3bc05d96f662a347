package com.ixrovo.bulldozair.home.fragment.filter

class TaskFilerContentTypeLookup(private val items: List<Any>) : (Int) -> Any? {
    /**
     * Returns null for every index, so all items share one content type. The index must still be
     * within items, or items[index] throws.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        // Items have no content type
        return null
    }
}
