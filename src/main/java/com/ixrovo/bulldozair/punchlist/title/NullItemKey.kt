/*
 * Returns null for any item, whatever is passed in.
 */
package com.ixrovo.bulldozair.punchlist.title

 object NullItemKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
