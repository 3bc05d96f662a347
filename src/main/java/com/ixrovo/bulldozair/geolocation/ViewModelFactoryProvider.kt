package com.ixrovo.bulldozair.geolocation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * This file is used to provide delegate functions to automatically retrieve the viewModel factory.
 */
internal class ViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    /**
     * Read from the activity on every call rather than captured at construction.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}
