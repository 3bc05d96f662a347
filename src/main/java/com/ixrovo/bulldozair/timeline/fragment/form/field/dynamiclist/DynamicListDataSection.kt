/*
 * Gson-mapped titled group of data entries, where the JSON key "section" fills title.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class DynamicListDataSection (
    @SerializedName("section")val title: String,
    @SerializedName("data")val data: ArrayList<DynamicListData>
)
