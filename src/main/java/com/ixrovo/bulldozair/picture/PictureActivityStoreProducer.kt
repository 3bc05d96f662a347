/*
 * Returns a lambda that reads the activity's view-model store at call time.
 */
package com.ixrovo.bulldozair.picture

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

fun getStorePromise(activity: ComponentActivity): Function0<ViewModelStore> =
    { activity.viewModelStore }
