/*
 * Gson-mapped entry of a data section, with text, a type, and a nullable, mutable flag read from
 * "is_checked".
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist

import com.google.gson.annotations.SerializedName

data class DynamicListData(
    @SerializedName("text") val text: String,
    @SerializedName("type") val type: String,
    @SerializedName("is_checked") var isChecked: Boolean?
)
