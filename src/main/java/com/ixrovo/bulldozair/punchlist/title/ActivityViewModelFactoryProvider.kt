/*
 * Hands out the host activity's default ViewModel factory, looked up through the fragment each
 * time it is called.
 */
package com.ixrovo.bulldozair.punchlist.title

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
