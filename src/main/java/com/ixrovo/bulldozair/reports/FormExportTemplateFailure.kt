/*
 * Forwards a failure to the completion callback as a null list plus the exception.
 */
package com.ixrovo.bulldozair.reports

internal fun formExportTemplateFailure(
    completion: (List<ReportViewModel.FormExportTemplate>?, java.lang.Exception?) -> Unit,
    exception: Exception
) {
    completion(null, exception)
}
