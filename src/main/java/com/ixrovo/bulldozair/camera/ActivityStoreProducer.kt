/*
 * Returns the activity's view-model store, so a fragment can share view models with its activity.
 */
package com.ixrovo.bulldozair.camera

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
