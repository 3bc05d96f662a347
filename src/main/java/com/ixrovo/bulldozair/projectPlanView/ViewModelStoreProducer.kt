/*
 * A no-argument function object returning the activity's view model store, read on each
 * invocation.
 */
package com.ixrovo.bulldozair.projectPlanView

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
