package com.ixrovo.bulldozair.geolocation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * This file is used to provide delegate functions to automatically retrieve the viewModel store.
 */
internal class ViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    /**
     * Returns the activity's own store, so view models share its lifetime.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
