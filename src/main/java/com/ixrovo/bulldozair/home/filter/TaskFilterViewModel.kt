/*
 * Holds the task filter being edited on a filter screen and loads the current project's note
 * statuses. getProjectNoteStatuses queries the repository on the IO dispatcher, keeps the result
 * in projectNoteStatuses and passes it to the callback on the main thread, or passes null after a
 * SQLException. The per-section count methods all read taskFilter, which is lateinit and must be
 * assigned before any of them is called. TaskFilter is Parcelable: writeToParcel and CREATOR must
 * handle its fields in the same fixed order.
 */
package com.ixrovo.bulldozair.home.filter

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskFilterViewModel @Inject constructor(
    override val appContext: Application,
    val projectNoteStatusRepository: ProjectNoteStatusRepository,
) : BaseViewModel(appContext) {

    lateinit var taskFilter: TaskFilter

    /**
     * Starts empty and is replaced only by a successful getProjectNoteStatuses call.
     */
    var projectNoteStatuses: List<BBProjectNoteStatus> = listOf()

    var showZoneFilter = true

    fun getProjectNoteStatuses(completion: (projectNoteStatuses: List<BBProjectNoteStatus>?) -> Unit) {
        // With no current project the method returns before launching anything, so completion is
        // never called in that case.
        val currentProjectGuid = Session.currentProject?.guid
            ?: return

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val statuses = projectNoteStatusRepository.getProjectNoteStatuses(currentProjectGuid)

                // This assignment runs on the IO dispatcher, not the main thread.
                projectNoteStatuses = statuses

                withContext(Dispatchers.Main) {
                    completion(statuses)
                }
            } catch (e: SQLException) {
                // After the error is reported, the callback still runs, with null, so a caller can
                // tell a failed load apart from a project with no statuses.
                ErrorManager.crash(TAG, e)

                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
        }
    }

    fun getStatusCount() = taskFilter.selectedProjectNoteStatusGuids.size

    fun getZoneCount() = taskFilter.selectedZoneGuids.size

    fun getTagCount() = taskFilter.selectedTagGuids.size

    fun getUserCount() = taskFilter.selectedUserGuids.size

    /**
     * Counts the set priority flags, including "none", so the result ranges from 0 to 7.
     */
    fun getPriorityCount(): Int {
        var count = 0
        if (taskFilter.priorityNone) count++
        if (taskFilter.priority1) count++
        if (taskFilter.priority2) count++
        if (taskFilter.priority3) count++
        if (taskFilter.priority4) count++
        if (taskFilter.priority5) count++
        if (taskFilter.priority6) count++
        return count
    }

    /**
     * Only the two bounds of date count, while its first element does not. For example,
     * Triple(DATE_TYPE_DUE, 1000L, null) gives 1, and a null date gives 0.
     */
    fun getDateCount(): Int {
        var count = 0
        if (taskFilter.date?.second != null) count++
        if (taskFilter.date?.third != null) count++
        return count
    }

    class TaskFilter(
        var selectedProjectNoteStatusGuids: List<String> = listOf(),
        var selectedTagGuids: List<String> = listOf(),
        var selectedZoneGuids: List<String> = listOf(),
        var selectedUserGuids: List<String> = listOf(),
        var priorityNone: Boolean = false,
        var priority1: Boolean = false,
        var priority2: Boolean = false,
        var priority3: Boolean = false,
        var priority4: Boolean = false,
        var priority5: Boolean = false,
        var priority6: Boolean = false,
        var date: Triple<Int, Long?, Long?>? = null,
    ) : Parcelable {

        /**
         * Builds a new list on each access, with null standing for the "none" priority. For
         * example, priorityNone and priority3 set give [null, 3].
         */
        val selectedPriorities: ArrayList<Int?>
            get() {
                val priorities = arrayListOf<Int?>()
                if (priorityNone) priorities.add(null)
                if (priority1) priorities.add(1)
                if (priority2) priorities.add(2)
                if (priority3) priorities.add(3)
                if (priority4) priorities.add(4)
                if (priority5) priorities.add(5)
                if (priority6) priorities.add(6)
                return priorities
            }

        /**
         * Adds up the same quantities as the view model's separate counts. For example, two status
         * guids, one tag, priority1 and a date with both bounds give 2 + 1 + 1 + 2 = 6.
         */
        fun getFiltersCount(): Int {
            var count = 0
            count += selectedProjectNoteStatusGuids.size
            count += selectedTagGuids.size
            count += selectedZoneGuids.size
            count += selectedUserGuids.size
            if (priorityNone) count++
            if (priority1) count++
            if (priority2) count++
            if (priority3) count++
            if (priority4) count++
            if (priority5) count++
            if (priority6) count++
            if (date?.second != null) count++
            if (date?.third != null) count++
            return count
        }

        /**
         * The write order here must match the read order in createFromParcel exactly. Booleans go
         * out as 1 or 0, and date goes through Java serialization, which works because Kotlin's
         * Triple is Serializable.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeStringList(selectedProjectNoteStatusGuids)
            out.writeStringList(selectedTagGuids)
            out.writeStringList(selectedZoneGuids)
            out.writeStringList(selectedUserGuids)
            out.writeInt(if (priorityNone) 1 else 0)
            out.writeInt(if (priority1) 1 else 0)
            out.writeInt(if (priority2) 1 else 0)
            out.writeInt(if (priority3) 1 else 0)
            out.writeInt(if (priority4) 1 else 0)
            out.writeInt(if (priority5) 1 else 0)
            out.writeInt(if (priority6) 1 else 0)
            out.writeSerializable(date)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TaskFilter> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): TaskFilter {
                    // Reads the fields back in writeToParcel's order, and any nonzero int becomes
                    // true. The cast of date is unchecked, so its element types are not verified
                    // at runtime.
                    return TaskFilter(
                        parcel.createStringArrayList(),
                        parcel.createStringArrayList(),
                        parcel.createStringArrayList(),
                        parcel.createStringArrayList(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readSerializable() as Triple<Int, Long?, Long?>?,
                    )
                }

                override fun newArray(size: Int): Array<TaskFilter?> {
                    return arrayOfNulls(size)
                }
            }

            const val DATE_TYPE_CREATED = 0
            const val DATE_TYPE_UPDATED = 1
            const val DATE_TYPE_OBS = 2
            const val DATE_TYPE_DUE = 3
            const val DATE_TYPE_DONE = 4
        }
    }

    companion object {
        /**
         * Used as the tag when getProjectNoteStatuses reports a SQLException to ErrorManager.
         */
        private val TAG by lazy { "TaskFilterFragment" }
    }
}
