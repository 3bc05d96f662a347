/*
 * Returns the activity's ViewModelStore when invoked, so ViewModels obtained through it are scoped
 * to the activity.
 */
package com.ixrovo.bulldozair.reports

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ReportActivityStoreProducer(private val activity: ComponentActivity)
    : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
