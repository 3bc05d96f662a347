/*
 * Wraps a fragment as a function that always returns that same fragment.
 */
package com.ixrovo.bulldozair.punchlist.settings

import androidx.fragment.app.Fragment

class ThisFragmentProvider(val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
