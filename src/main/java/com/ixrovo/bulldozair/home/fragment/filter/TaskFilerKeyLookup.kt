/*
 * Turns an index into a list key by passing the index and its item to the key function.
 */
package com.ixrovo.bulldozair.home.fragment.filter

class TaskFilerKeyLookup(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
