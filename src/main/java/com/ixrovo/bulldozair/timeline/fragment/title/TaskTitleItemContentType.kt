/*
 * Turns a per-item content-type function into a lookup by position in items.
 */
package com.ixrovo.bulldozair.timeline.fragment.title

class TaskTitleItemContentType(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? = contentType.invoke(items[idx])
}
