/*
 * Declares what an activity hosting a timeline must provide: its timeline fragment, reactions to
 * status changes, and ways to open forms, the camera and the drawing view.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBPlanBlock

abstract class TimelineHolder : BaseActivity() {

    /**
     * Nullable, so callers must handle its absence.
     */
    abstract val timelineFragment: TimelineFragment?

    abstract fun onTaskPublicStatusChanged()
    abstract fun onProjectNoteStatusChanged()
    abstract fun openForm(
        note: BBNote,
        formBlock: BBFormBlock? = null,
        isReadOnly: Boolean = false,
        listDrafts: Boolean = false,
        formFlow: Boolean = false,
        x: Double? = null,
        y: Double? = null,
        z: Double? = null,
        ifcObjectId: String? = null,
        zone: BBZone? = null
    )
    abstract fun openCamera()
    abstract fun openCamera(note: BBNote)
    /**
     * openCamera(note) resolves to the previous overload, since Kotlin prefers the candidate
     * needing no default, so this one runs only when singlePhoto is passed.
     */
    abstract fun openCamera(note: BBNote, singlePhoto: Boolean = false)
    abstract fun openCamera(pictureBlock: BBPictureBlock, note: BBNote, blockPosition: Int)
    abstract fun openDrawView(planBlock: BBPlanBlock, blockPosition: Int)
    abstract fun openDrawView(zone: BBZone, note: BBNote)
    abstract fun openDrawView(planBlock: BBPlanBlock, zone: BBZone)
    abstract fun openDrawView(pictureBlock: BBPictureBlock, blockPosition: Int)
    /**
     * Empty by default, so subclasses need not override it.
     */
    open fun setToolbarSignatureMode(value: Boolean) {}
    abstract fun onHomeFragmentItemClicked()
}
