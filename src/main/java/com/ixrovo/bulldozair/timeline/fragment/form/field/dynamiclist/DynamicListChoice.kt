/*
 * Gson-mapped dynamic list node: a title, codes, an optional next level to descend into, and
 * optional data sections read from "data_sections".
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class DynamicListChoice(
    @SerializedName("title") val title: String,
    @SerializedName("codes") val codes: ArrayList<DynamicListCode>,
    @SerializedName("next") val nextLevel: DynamicListLevel?,
    @SerializedName("data_sections") val data: ArrayList<DynamicListDataSection>?
)
