/*
 * Returns a deferred supplier of creation extras: the producer's result when it gives non-null,
 * otherwise the activity's default extras.
 */
package com.ixrovo.bulldozair.picture

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

fun getExtrasPromise(
    extrasProducer: Function0<CreationExtras?>?,
    activity: ComponentActivity
): Function0<CreationExtras> = {
    if (null != extrasProducer)
        extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras else
        activity.defaultViewModelCreationExtras
}
