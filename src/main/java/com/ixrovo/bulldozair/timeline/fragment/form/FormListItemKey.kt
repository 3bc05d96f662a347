/*
 * Turns an index into a key by calling key with the index and its item.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

class FormListItemKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(index, items[index])
}
