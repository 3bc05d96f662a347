package com.ixrovo.bulldozair.punchlist.assignment

import com.ixrovo.bulldozair.data.BBParticipant

class ParticipantsContentTypeLambda(
    private val items: List<BBParticipant>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // All items share the same (null) content type
        items[index]
        return null
    }
}
