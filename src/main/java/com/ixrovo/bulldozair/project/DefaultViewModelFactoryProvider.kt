/*
 * Lets the activity be passed as a function object, reading defaultViewModelProviderFactory each
 * time it is invoked rather than once at construction.
 */
package com.ixrovo.bulldozair.project

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/* Supplies the activity's default ViewModel factory */
class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
