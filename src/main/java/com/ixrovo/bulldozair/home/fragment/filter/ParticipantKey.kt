/*
 * Turns a key function of index and item into a per-index key lambda.
 */
package com.ixrovo.bulldozair.home.fragment.filter

class ParticipantKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
