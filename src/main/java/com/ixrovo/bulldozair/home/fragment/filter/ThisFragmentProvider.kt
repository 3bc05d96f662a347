/*
 * Wraps a fragment as a function that returns that same fragment.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.fragment.app.Fragment

class ThisFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
