/*
 * Returns null as every key, but items[index] still throws for an out-of-range index.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

class FormDraftListNullKey(
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
