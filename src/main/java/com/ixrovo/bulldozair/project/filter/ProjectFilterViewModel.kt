/*
 * Holds the state of a project filter screen: ticked phases, three date ranges, and one filter
 * entry for each custom project property loaded from the repository. All of it sits in one
 * ProjectFilter kept in Compose state. Every setter builds a changed copy and reassigns it, so
 * observers see each change as a new value. A ProjectFilter can cross screens or processes through
 * its hand-written Parcelable code and come back through setProjectFilter. getCustomProperties
 * must fill the custom-property list first, because the guid-based setters look entries up in that
 * list.
 */
package com.ixrovo.bulldozair.project.filter

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.Operator
import com.ixrovo.bulldozair.data.ProjectCustomProperty
import com.ixrovo.bulldozair.db.repository.i.ProjectCustomPropertyRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyCheckFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyDateFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyNumberFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertySelectFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyTextFilter
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProjectFilterViewModel @Inject constructor(
    appContext: Application,
    private val customPropertyRepository: ProjectCustomPropertyRepository
) : BaseViewModel(appContext) {

    companion object {
        /**
         * Log tag passed to ErrorManager.crash when loading custom properties fails. It is
         * computed once, on first use.
         */
        private val TAG by lazy { ProjectFilterViewModel::class.java.simpleName }

        /**
         * Selectable phases in display order. Each tag must match a string that setSelectedPhase
         * switches on and that getSelectedPhasesList emits. If a tag changes here but not there,
         * toggling that phase does nothing.
         */
        val phases = listOf(
            Phase("none", R.string.projects_filter_phase_none),
            Phase("study", R.string.project_phase1),
            Phase("design", R.string.project_phase2),
            Phase("implementation", R.string.project_phase3),
            Phase("delivery", R.string.project_phase4),
            Phase("done", R.string.project_phase5)
        )

    }

    /**
     * Pairs a phase tag with the string resource used as its label.
     */
    class Phase(val tag: String, val titleRes: Int)

    /**
     * Each phase flag stands for one tag. Each date pair holds an optional lower bound (first) and
     * upper bound (second). As a data class, copy and equals cover all ten fields. Under Compose's
     * default mutableStateOf policy, assigning a copy that equals the current value is not a
     * change.
     */
    data class ProjectFilter(
        var phaseNone: Boolean = false,
        var phase1: Boolean = false,
        var phase2: Boolean = false,
        var phase3: Boolean = false,
        var phase4: Boolean = false,
        var phase5: Boolean = false,
        var creationDate: Pair<Long?, Long?>? = Pair(null, null),
        var startDate: Pair<Long?, Long?>? = Pair(null, null),
        var endDate: Pair<Long?, Long?>? = Pair(null, null),
        var customPropertyFilters: List<CustomPropertyFilter> = emptyList(),
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<ProjectFilter> {
            override fun createFromParcel(parcel: Parcel): ProjectFilter {
                // Reads fields in exactly the order writeToParcel writes them: six phase ints,
                // three serialized pairs, then a count followed by that many filters. A change on
                // one side must be mirrored on the other, or every later field is misread.
                return ProjectFilter(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as Pair<Long?, Long?>?,
                    parcel.readSerializable() as Pair<Long?, Long?>?,
                    parcel.readSerializable() as Pair<Long?, Long?>?,
                    ArrayList<CustomPropertyFilter>().apply {
                        // The count written by writeToParcel sets how many filters are read. A
                        // count of zero gives an empty list.
                        repeat(parcel.readInt()) {
                            // A null entry throws here because of the non-null assertion.
                            // ProjectFilter's class loader is handed to readParcelable for loading
                            // the stored filter class.
                            add(parcel.readParcelable<CustomPropertyFilter>(ProjectFilter::class.java.classLoader)!!)
                        }
                    })
            }

            override fun newArray(size: Int): Array<ProjectFilter?> {
                // Required by Parcelable.Creator to build typed arrays. Every slot starts as null.
                return arrayOfNulls(size)
            }
        }

        /**
         * Turns the flags into tags in the fixed order none, study, design, implementation,
         * delivery, done. For example, phase1 and phase4 set give [study, delivery], and no flags
         * give an empty list.
         */
        fun getSelectedPhasesList(): List<String> {
            val list = arrayListOf<String>()

            if (phaseNone) list.add("none")
            if (phase1) list.add("study")
            if (phase2) list.add("design")
            if (phase3) list.add("implementation")
            if (phase4) list.add("delivery")
            if (phase5) list.add("done")

            return list
        }

        /**
         * Counts every phase flag and every non-null date bound, so a range with both ends counts
         * two and a null pair adds nothing. Custom-property filters are left out here;
         * getCustomPropertiesCount in the ViewModel counts them. Example: phase2 true plus
         * creationDate (1000, null) gives 2.
         */
        fun getFiltersCount(): Int {
            var filters = 0

            if (phaseNone) filters++
            if (phase1) filters++
            if (phase2) filters++
            if (phase3) filters++
            if (phase4) filters++
            if (phase5) filters++
            if (creationDate?.first != null) filters++
            if (creationDate?.second != null) filters++
            if (startDate?.first != null) filters++
            if (startDate?.second != null) filters++
            if (endDate?.first != null) filters++
            if (endDate?.second != null) filters++

            return filters
        }

        /**
         * Zero, since no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Booleans are written as 1 or 0 ints, and the three date pairs as serialized objects,
         * null included. The filter list is prefixed with its size so createFromParcel knows how
         * many entries to read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (this.phaseNone) 1 else 0)
            dest.writeInt(if (this.phase1) 1 else 0)
            dest.writeInt(if (this.phase2) 1 else 0)
            dest.writeInt(if (this.phase3) 1 else 0)
            dest.writeInt(if (this.phase4) 1 else 0)
            dest.writeInt(if (this.phase5) 1 else 0)
            dest.writeSerializable(this.creationDate)
            dest.writeSerializable(this.startDate)
            dest.writeSerializable(this.endDate)
            dest.writeInt(customPropertyFilters.count())
            customPropertyFilters.forEach {
                dest.writeParcelable(it, flags)
            }
        }
    }

    /**
     * Backing Compose state. Inside this ViewModel, writes always replace the whole ProjectFilter
     * and never change its var fields. Changing a field inside the same object would not notify
     * readers.
     */
    private var _projectFilter by mutableStateOf(ProjectFilter())

    /**
     * Read-only access to the current filter. Reading it inside composition reads the state above,
     * so the caller recomposes on each replacement.
     */
    val projectFilter: ProjectFilter
        get() = _projectFilter

    var customProperties by mutableStateOf(listOf<CustomPropertyFilter>())
        private set

    /**
     * Number of ticked phases, 0 to 6, matching the phase part of ProjectFilter.getFiltersCount.
     */
    fun getPhaseCount(): Int {
        var count = 0
        if (projectFilter.phaseNone) count++
        if (projectFilter.phase1) count++
        if (projectFilter.phase2) count++
        if (projectFilter.phase3) count++
        if (projectFilter.phase4) count++
        if (projectFilter.phase5) count++
        return count
    }

    /**
     * Set bounds of the creation date range, 0 to 2. A null pair counts 0.
     */
    fun getCreationDateCount(): Int {
        var count = 0
        if (projectFilter.creationDate?.first != null) count++
        if (projectFilter.creationDate?.second != null) count++
        return count
    }

    /**
     * Same count as above, for the start date range.
     */
    fun getStartDateCount(): Int {
        var count = 0
        if (projectFilter.startDate?.first != null) count++
        if (projectFilter.startDate?.second != null) count++
        return count
    }

    /**
     * Same count, for the end date range.
     */
    fun getEndDateCount(): Int {
        var count = 0
        if (projectFilter.endDate?.first != null) count++
        if (projectFilter.endDate?.second != null) count++
        return count
    }

    /**
     * Counts custom-property filters that hold a value: non-blank text, number or select value, at
     * least one date bound, or at least one ticked checkbox value. Plain CustomPropertyFilter
     * entries never count. A number filter whose sign changed but whose number is blank also
     * counts 0.
     */
    fun getCustomPropertiesCount(): Int {
        var count = 0
        projectFilter.customPropertyFilters.forEach {
            if (it is CustomPropertyTextFilter && it.text.isNotBlank()) {
                count++
            } else if (it is CustomPropertyNumberFilter && it.number.isNotBlank()) {
                count++
            } else if (it is CustomPropertyDateFilter && (it.startDate != null || it.endDate != null)) {
                count++
            } else if (it is CustomPropertyCheckFilter && it.values.isNotEmpty()) {
                count++
            } else if (it is CustomPropertySelectFilter && it.value.isNotBlank()) {
                count++
            }
        }
        return count
    }

    /**
     * Loads properties only while the filter has none, so a filter restored through
     * setProjectFilter keeps its entered values. The query runs on the IO dispatcher.
     */
    fun getCustomProperties() {
        if (projectFilter.customPropertyFilters.isEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val customPreProperties = customPropertyRepository.get().queryForAll()
                    val hashSet = HashSet<Pair<String?, String?>>()
                    val customPropertiesList = ArrayList<ProjectCustomProperty>()
                    customPreProperties.forEach {
                        // Keeps only the first property for each (name, type) pair, so properties
                        // repeated with the same name and type yield a single filter entry. The
                        // kept entry's guid is the one the setters look up later.
                        val isUniqueName = hashSet.add(Pair(it.name, it.type))
                        if (isUniqueName) customPropertiesList.add(it)
                    }
                    // After sorting by name, each type string picks a filter class with an empty
                    // value. Text and select start blank; number starts blank with EQUALS; date
                    // starts with no bounds; checkbox starts with AND and no values. Any other
                    // type becomes a plain CustomPropertyFilter, which no setter edits.
                    val customProperties = customPropertiesList.sortedBy { it.name }.map {
                        when (it.type) {
                            "text" -> CustomPropertyTextFilter(it.guid, it.name, it.type, "")
                            "select" -> CustomPropertySelectFilter(it.guid, it.name, it.type, "")
                            "number" -> CustomPropertyNumberFilter(
                                it.guid,
                                it.name,
                                it.type,
                                "",
                                CustomPropertyNumberFilter.Sign.EQUALS
                            )
                            "date" -> CustomPropertyDateFilter(
                                it.guid,
                                it.name,
                                it.type,
                                null,
                                null
                            )
                            "checkbox" -> CustomPropertyCheckFilter(
                                it.guid,
                                it.name,
                                it.type,
                                Operator.AND,
                                arrayListOf()
                            )
                            else -> CustomPropertyFilter(it.guid, it.name, it.type)
                        }
                    }
                    // Copies the filter as it is at assignment time, so phase or date choices made
                    // while the query ran are kept.
                    _projectFilter = projectFilter.copy(customPropertyFilters = customProperties)
                } catch (exception: SQLException) {
                    // A database error goes to ErrorManager.crash with this class's tag, and the
                    // filter gets no custom properties.
                    ErrorManager.crash(TAG, exception)
                }

            }
        }
    }

    /**
     * This precondition holds for the guid setters below: the guid must name an entry of the
     * matching filter class. Otherwise indexOfFirst returns -1 and the list access throws
     * IndexOutOfBoundsException. toMutableList copies first, so the previous ProjectFilter's list
     * stays unchanged.
     */
    fun setTextProperty(guid: String, text: String) {
        this._projectFilter =
            this.projectFilter.copy(customPropertyFilters = this.projectFilter.customPropertyFilters.toMutableList()
                .also { filters ->
                    val index = filters.indexOfFirst { it.guid == guid && it is CustomPropertyTextFilter }
                    filters[index] = (filters[index] as CustomPropertyTextFilter).copy(text = text)
                })
    }

    /**
     * Stores the typed number as text and keeps the current sign.
     */
    fun setNumberProperty(guid: String, number: String) {
        this._projectFilter =
            this.projectFilter.copy(customPropertyFilters = this.projectFilter.customPropertyFilters.toMutableList()
                .also { filters ->
                    val index = filters.indexOfFirst { it.guid == guid && it is CustomPropertyNumberFilter }
                    filters[index] = (filters[index] as CustomPropertyNumberFilter).copy(
                        number = number
                    )
                })
    }

    /**
     * This overload takes no value and moves the number filter's comparison sign one step on.
     */
    fun setNumberProperty(guid: String) {
        this._projectFilter = this.projectFilter.copy(
            customPropertyFilters = this.projectFilter.customPropertyFilters.toMutableList()
                .also { filters ->
                    val index = filters.indexOfFirst { it.guid == guid && it is CustomPropertyNumberFilter }
                    filters[index] = (filters[index] as CustomPropertyNumberFilter).let {
                        it.copy(
                            sign = when (it.sign) {
                                CustomPropertyNumberFilter.Sign.EQUALS -> CustomPropertyNumberFilter.Sign.INFERIOR
                                CustomPropertyNumberFilter.Sign.INFERIOR -> CustomPropertyNumberFilter.Sign.SUPERIOR
                                CustomPropertyNumberFilter.Sign.SUPERIOR -> CustomPropertyNumberFilter.Sign.EQUALS
                            }
                        )
                    }
                })
    }

    /**
     * Sets the lower bound of a custom date filter; null clears it. With both bounds null, the
     * filter no longer counts in getCustomPropertiesCount.
     */
    fun setDatePropertyStartDate(guid: String, startDate: Long?) {
        this._projectFilter =
            this.projectFilter.copy(customPropertyFilters = this.projectFilter.customPropertyFilters.toMutableList()
                .also { filters ->
                    val index = filters.indexOfFirst { it.guid == guid && it is CustomPropertyDateFilter }
                    filters[index] =
                        (filters[index] as CustomPropertyDateFilter).copy(startDate = startDate)
                })
    }

    /**
     * Sets the upper bound of a custom date filter; null clears it.
     */
    fun setDatePropertyEndDate(guid: String, endDate: Long?) {
        this._projectFilter =
            this.projectFilter.copy(customPropertyFilters = this.projectFilter.customPropertyFilters.toMutableList()
                .also { filters ->
                    val index = filters.indexOfFirst { it.guid == guid && it is CustomPropertyDateFilter }
                    filters[index] =
                        (filters[index] as CustomPropertyDateFilter).copy(endDate = endDate)
                })
    }

    /**
     * Toggles one checkbox value: a present value is removed, an absent one is appended. With
     * values [a], passing b gives [a, b], and passing a next gives [b].
     */
    fun setCheckProperty(guid: String, value: String) {
        this._projectFilter =
            this.projectFilter.copy(customPropertyFilters = this.projectFilter.customPropertyFilters.toMutableList()
                .also { filters ->
                    val index = filters.indexOfFirst { it.guid == guid && it is CustomPropertyCheckFilter }
                    filters[index] = (filters[index] as CustomPropertyCheckFilter).let {
                        it.copy(
                            values = (if (it.values.contains(value)) it.values.minus(value) else it.values.plus(
                                value
                            ))
                        )
                    }
                })
    }

    fun setCheckProperty(guid: String, operator: Operator) {
        // Sets operator on a copy of every matching filter object, and _projectFilter is
        // reassigned.
        this._projectFilter =
            this.projectFilter.copy(customPropertyFilters = this.projectFilter.customPropertyFilters.map {
                // Unlike the index-based setters, an unknown guid leaves the list as it was
                // instead of throwing.
                if (it.guid == guid && it is CustomPropertyCheckFilter) {
                    it.copy(operator = operator)
                } else it
            })
    }

    /**
     * Stores the chosen option. A blank value counts as unset in getCustomPropertiesCount.
     */
    fun setSelectProperty(guid: String, value: String) {
        this._projectFilter =
            this.projectFilter.copy(customPropertyFilters = this.projectFilter.customPropertyFilters.toMutableList()
                .also { filters ->
                    val index = filters.indexOfFirst { it.guid == guid && it is CustomPropertySelectFilter }
                    filters[index] =
                        (filters[index] as CustomPropertySelectFilter).copy(value = value)
                })
    }

    /**
     * Matches by guid alone and takes the first entry with that guid, whatever its class. Select
     * filters reset to an empty value and checkbox filters to no values; other kinds are written
     * back as they were. An unknown guid throws, as in the setters above.
     */
    fun clearSelectedValues(guid: String) {
        this._projectFilter =
            this.projectFilter.copy(customPropertyFilters = this.projectFilter.customPropertyFilters.toMutableList()
                .also { filters ->
                    val index = filters.indexOfFirst { it.guid == guid }
                    filters[index] = when (filters[index]) {
                        is CustomPropertySelectFilter ->
                            (filters[index] as CustomPropertySelectFilter).copy(value = "")
                        is CustomPropertyCheckFilter ->
                            (filters[index] as CustomPropertyCheckFilter).copy(values = listOf())
                        else -> filters[index]
                    }
                })
    }


    /**
     * Replaces the whole filter, custom-property list included. A later getCustomProperties call
     * then skips loading if that list is non-empty.
     */
    fun setProjectFilter(projectFilter: ProjectFilter) {
        this._projectFilter = projectFilter
    }

    /**
     * Toggles the flag whose tag matches. A tag outside the six known ones returns early and
     * leaves the state untouched.
     */
    fun setSelectedPhase(phase: Phase) {
        this._projectFilter = when (phase.tag) {
            "study" -> this.projectFilter.copy(phase1 = !this.projectFilter.phase1)
            "design" -> this.projectFilter.copy(phase2 = !this.projectFilter.phase2)
            "implementation" -> this.projectFilter.copy(phase3 = !this.projectFilter.phase3)
            "delivery" -> this.projectFilter.copy(phase4 = !this.projectFilter.phase4)
            "done" -> this.projectFilter.copy(phase5 = !this.projectFilter.phase5)
            "none" -> this.projectFilter.copy(phaseNone = !this.projectFilter.phaseNone)
            else -> return
        }
    }

    /**
     * Replaces only the lower creation-date bound. If the pair is null, the safe call skips copy
     * and the pair stays null, so the value is dropped. This can happen with a restored filter.
     */
    fun setCreationDateStartDate(value: Long?) {
        this._projectFilter = this.projectFilter.copy(
            creationDate = this.projectFilter.creationDate?.copy(first = value)
        )
    }

    /**
     * Replaces only the upper creation-date bound. A null pair stays null.
     */
    fun setCreationDateEndDate(value: Long?) {
        this._projectFilter = this.projectFilter.copy(
            creationDate = this.projectFilter.creationDate?.copy(second = value)
        )
    }

    /**
     * Replaces only the lower start-date bound. A null pair stays null.
     */
    fun setStartDateStartDate(value: Long?) {
        this._projectFilter = this.projectFilter.copy(
            startDate = this.projectFilter.startDate?.copy(first = value)
        )
    }

    /**
     * Replaces only the upper start-date bound. A null pair stays null.
     */
    fun setStartDateEndDate(value: Long?) {
        this._projectFilter = this.projectFilter.copy(
            startDate = this.projectFilter.startDate?.copy(second = value)
        )
    }

    /**
     * Replaces only the lower end-date bound. A null pair stays null.
     */
    fun setEndDateStartDate(value: Long?) {
        this._projectFilter = this.projectFilter.copy(
            endDate = this.projectFilter.endDate?.copy(first = value)
        )
    }

    /**
     * Replaces only the upper end-date bound. A null pair stays null.
     */
    fun setEndDateEndDate(value: Long?) {
        this._projectFilter = this.projectFilter.copy(
            endDate = this.projectFilter.endDate?.copy(second = value)
        )
    }

}
