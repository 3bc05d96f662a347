/*
 * Exposes an activity's ViewModelStore as a zero-argument function, reading the store each time it
 * is invoked.
 */
package com.ixrovo.bulldozair.home.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
