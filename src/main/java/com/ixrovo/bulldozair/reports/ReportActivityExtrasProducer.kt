package com.ixrovo.bulldozair.reports

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * extrasProducer is optional; when it is null, the activity's default creation extras are used.
 */
class ReportActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // Falls back to the activity's default extras when no producer result is available
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
