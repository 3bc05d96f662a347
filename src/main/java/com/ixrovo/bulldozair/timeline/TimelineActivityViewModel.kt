package com.ixrovo.bulldozair.timeline

import android.app.Application
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBNote
import javax.inject.Inject

/**
 * A view model that keeps the note information
 */
class TimelineActivityViewModel @Inject constructor(appContext: Application): BaseViewModel(appContext)
{
    /**
     * Note corresponding to this activity
     */
    lateinit var note: BBNote
}
