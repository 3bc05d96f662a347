/*
 * Turns a per-item key function into a lookup by position; an out-of-range position throws.
 */
package com.ixrovo.bulldozair.timeline.fragment.title

class TaskTitleItemKey(
    private val key: (item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(idx: Int): Any = key.invoke(items[idx])
}
