/*
 * Forwards the given title to the fragment's validate-title handler, like
 * OnViewCreatedTitleReference.
 */
package com.ixrovo.bulldozair.timeline

internal class ShowPopupTitleReference(
    private val fragment: TimelineFragment
): (String) -> Unit
{
    override fun invoke(title: String)
    {
        fragment.onValidateTitleButtonClicked(title)
    }
}
