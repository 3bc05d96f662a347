/*
 * Holds a dynamic list field's answer: level, title, chosen codes and optional data sections. Gson
 * fills dataSections from the JSON key data_sections. Equality, hashing and text form are written
 * out by hand over all four properties.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist

import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListCode
import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListDataSection
import com.google.gson.annotations.SerializedName

data class DynamicListFieldValue(
    val level: String,
    val title: String,
    val codes: List<DynamicListCode>,
    @SerializedName("data_sections") val dataSections: List<DynamicListDataSection>?
){
    override fun equals(other: Any?): Boolean {
        return other is DynamicListFieldValue &&
                this.level == other.level &&
                this.title == other.title &&
                this.codes == other.codes &&
                this.dataSections == other.dataSections
    }

    override fun toString(): String {
        return "DynamicListFieldValue(level=$level, title=$title, codes=$codes, dataSections=$dataSections)"
    }

    override fun hashCode(): Int {
        var result = level.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + codes.hashCode()
        // A null dataSections adds 0 here, so a null list and an empty list can hash differently.
        result = 31 * result + (dataSections?.hashCode() ?: 0)

        return result
    }
}
