/*
 * Gson-mapped name and content pair listed under a dynamic list choice.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist

import com.google.gson.annotations.SerializedName

data class DynamicListCode(
    @SerializedName("name") val name: String,
    @SerializedName("content") val content: String
)
