package com.ixrovo.bulldozair.punchlist.title

import com.ixrovo.bulldozair.data.BBGroup

/**
 * Click-handler for the create-title button. Forwards [group] to the
 * [onCreateTitleButtonClick] callback.
 */
 class CreateTitleButtonClickAction(
    private val onCreateTitleButtonClick: (BBGroup) -> Unit,
    private val group: BBGroup
) : () -> Unit {
    /**
     * This always passes the group given at construction, so a different group needs a new action.
     */
    override fun invoke() {
        onCreateTitleButtonClick(group)
    }
}
