/*
 * Wraps an activity as a function that returns its default ViewModelProvider.Factory, read at each
 * call rather than at construction.
 */
package com.ixrovo.bulldozair.home.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactory(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
