/*
 * Passes an SQLException to completion as the error for a tag update.
 */
package com.ixrovo.bulldozair.timeline

import java.sql.SQLException

internal suspend fun setTagsFailure(completion: (Exception?) -> Unit, e: SQLException) {
    completion(e)
}
