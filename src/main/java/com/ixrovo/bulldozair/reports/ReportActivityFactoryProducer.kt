/*
 * Supplies the activity's default ViewModel factory on each call, so it can act as a lazily
 * invoked factory producer.
 */
package com.ixrovo.bulldozair.reports

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ReportActivityFactoryProducer(private val activity: ComponentActivity)
    : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
