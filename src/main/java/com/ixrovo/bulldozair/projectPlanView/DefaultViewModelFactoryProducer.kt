/*
 * A no-argument function object that returns the activity's default view model factory, read again
 * on each invocation.
 */
package com.ixrovo.bulldozair.projectPlanView

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
