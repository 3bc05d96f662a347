/*
 * Forwards a submitted title string to the fragment's validate-title handler.
 */
package com.ixrovo.bulldozair.timeline

internal class OnViewCreatedTitleReference(
    private val fragment: TimelineFragment
): (String) -> Unit
{
    override fun invoke(title: String)
    {
        fragment.onValidateTitleButtonClicked(title)
    }
}
