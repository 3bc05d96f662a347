/*
 * A per-item function that ignores its argument and always returns null.
 */
package com.ixrovo.bulldozair.timeline.fragment.title

class TaskTitleNullItemKey : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
