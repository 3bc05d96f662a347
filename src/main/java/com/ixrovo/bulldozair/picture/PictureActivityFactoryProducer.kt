/*
 * Wraps the activity's default view-model factory in a lambda that reads it only when invoked.
 */
package com.ixrovo.bulldozair.picture

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

fun getFactoryPromise(activity: ComponentActivity): Function0<ViewModelProvider.Factory> =
    { activity.defaultViewModelProviderFactory }
