/*
 * Adapts an (index, user) key function to an index-only form by looking the user up in items.
 */
package com.ixrovo.bulldozair.punchlist.assignment

import com.ixrovo.bulldozair.data.BBUser

class UsersKeyLambda(
    private val key: (Int, BBUser) -> Any,
    private val items: List<BBUser>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
