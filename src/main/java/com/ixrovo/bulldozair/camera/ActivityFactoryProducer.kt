/*
 * Returns the hosting activity's default view-model factory, so view models are built with
 * activity-level defaults.
 */
package com.ixrovo.bulldozair.camera

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProducer(private val fragment: Fragment) : () ->
ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
