/*
 * Records a document-folder creation as an ACTION analytics event, with its label taken from a
 * string resource.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType

internal fun HomeActivity.trackDocFolderCreation() {
    Analytics.getInstance(this).track(
        this, EventType.ACTION, getString(R.string.ga_act_doc_folder_creation)
    )
}
