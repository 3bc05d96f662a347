/*
 * Returns the given fragment itself, for use as an owner lookup.
 */
package com.ixrovo.bulldozair.camera

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
