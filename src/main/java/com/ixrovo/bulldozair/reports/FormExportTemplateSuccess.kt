/*
 * Signals success by handing the decoded template list to completion with a null exception.
 */
package com.ixrovo.bulldozair.reports

internal fun formExportTemplateSuccess(
    completion: (List<ReportViewModel.FormExportTemplate>?, java.lang.Exception?) -> Unit,
    responseBody: List<ReportViewModel.FormExportTemplate>
) {
    completion(responseBody, null)
}
