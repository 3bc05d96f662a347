package com.ixrovo.bulldozair.projectPlanView

/**
 * Reports the form value index error, or else the form block error, to the completion callback.
 */
suspend fun updateFormValueIndex(
    completion: (Exception?) -> Unit,
    formValueIndexException: Exception?,
    formBlockException: Exception?,
) {
    // The index error takes precedence; null reaches completion only when both are null.
    completion(
        formValueIndexException ?: formBlockException
    )
}
