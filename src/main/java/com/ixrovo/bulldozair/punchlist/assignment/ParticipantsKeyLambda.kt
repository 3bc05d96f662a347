/*
 * Adapts an (index, participant) key function to an index-only form by looking the participant up
 * in items.
 */
package com.ixrovo.bulldozair.punchlist.assignment

import com.ixrovo.bulldozair.data.BBParticipant

class ParticipantsKeyLambda(
    private val key: (Int, BBParticipant) -> Any,
    private val items: List<BBParticipant>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
