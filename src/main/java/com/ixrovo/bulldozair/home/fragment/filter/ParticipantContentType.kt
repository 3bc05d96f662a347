/*
 * Content-type lambda that bounds-checks the index and always returns null.
 */
package com.ixrovo.bulldozair.home.fragment.filter

class ParticipantContentType(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
