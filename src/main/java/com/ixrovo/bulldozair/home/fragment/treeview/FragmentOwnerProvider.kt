/*
 * Wraps a fragment as a no-argument function that returns that same fragment on every call.
 */
package com.ixrovo.bulldozair.home.fragment.treeview

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
