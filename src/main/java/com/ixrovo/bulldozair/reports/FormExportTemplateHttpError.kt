/*
 * Wraps an unsuccessful Retrofit response in an HttpException and passes it, with a null template
 * list, to completion.
 */
package com.ixrovo.bulldozair.reports

import retrofit2.HttpException
import retrofit2.Response

internal fun formExportTemplateHttpError(
    completion: (List<ReportViewModel.FormExportTemplate>?, java.lang.Exception?) -> Unit,
    response: Response<List<ReportViewModel.FormExportTemplate>>
) {
    completion(null, HttpException(response))
}
