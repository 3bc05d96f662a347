package com.ixrovo.bulldozair.home.fragment.filter

import com.ixrovo.bulldozair.data.BBParticipant

/** Check callback that forwards one participant to [onCheckParticipant]; the checked value is ignored. */
internal class ParticipantCheckChanged(
    private val onCheckParticipant: (BBParticipant) -> Unit,
    private val participant: BBParticipant
) : (Boolean) -> Unit {
    /**
     * Check and uncheck forward the same participant, so onCheckParticipant must decide the new
     * state.
     */
    override fun invoke(checked: Boolean) {
        onCheckParticipant(participant)
    }
}
