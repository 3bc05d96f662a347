/*
 * Adapts an (index, group) key function to an index-only form by looking the group up in items.
 */
package com.ixrovo.bulldozair.punchlist.assignment

import com.ixrovo.bulldozair.data.BBGroup

class GroupsKeyLambda(
    private val key: (Int, BBGroup) -> Any,
    private val items: List<BBGroup>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
