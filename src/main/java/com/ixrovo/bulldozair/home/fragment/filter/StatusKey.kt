package com.ixrovo.bulldozair.home.fragment.filter

class StatusKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Builds the key from the index and its item. An index outside items throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
