package com.ixrovo.bulldozair.punchlist.assignment

import com.ixrovo.bulldozair.data.BBGroup

class GroupsContentTypeLambda(
    private val items: List<BBGroup>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // All items share the same (null) content type
        items[index]
        return null
    }
}
