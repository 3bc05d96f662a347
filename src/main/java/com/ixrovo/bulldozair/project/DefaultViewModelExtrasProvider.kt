/*
 * Yields ViewModel creation extras on each call: a supplied producer's result is used, and the
 * activity's defaults are used when there is no producer.
 */
package com.ixrovo.bulldozair.project

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
