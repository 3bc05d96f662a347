package com.ixrovo.bulldozair.project.filter

internal class PhaseListContentType(
    private val items: List<Any?>
): (Int) -> Any? {
    // Phase items have no content type
    override fun invoke(index: Int): Any? {
        // Yields null whether or not the item is null, so all rows share one type.
        return items[index]?.let {_ -> null
        }
    }
}
