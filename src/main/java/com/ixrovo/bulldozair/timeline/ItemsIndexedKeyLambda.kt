/*
 * Adapts an index-and-item key function to take only an index.
 */
package com.ixrovo.bulldozair.timeline

class ItemsIndexedKeyLambda(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    /**
     * For index 2 this returns key(2, items[2]); an index outside items throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
