package com.ixrovo.bulldozair.punchlist.assignment

import com.ixrovo.bulldozair.data.BBUser

class UsersContentTypeLambda(
    private val items: List<BBUser>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // All items share the same (null) content type
        items[index]
        return null
    }
}
