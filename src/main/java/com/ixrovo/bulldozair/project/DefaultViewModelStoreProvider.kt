/*
 * Returns the activity's ViewModelStore on each call, so the activity can be passed where a () ->
 * ViewModelStore is expected.
 */
package com.ixrovo.bulldozair.project

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DefaultViewModelStoreProvider(private val activity: ComponentActivity) :
    (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
