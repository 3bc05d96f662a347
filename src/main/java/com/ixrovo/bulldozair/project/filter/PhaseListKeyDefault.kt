/*
 * Passes the index and items[index] to key and returns its result unchanged.
 */
package com.ixrovo.bulldozair.project.filter

internal class PhaseListKeyDefault(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
): (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
