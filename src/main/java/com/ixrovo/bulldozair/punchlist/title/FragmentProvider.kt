/*
 * Wraps one fixed fragment as a producer that returns that same instance.
 */
package com.ixrovo.bulldozair.punchlist.title

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
