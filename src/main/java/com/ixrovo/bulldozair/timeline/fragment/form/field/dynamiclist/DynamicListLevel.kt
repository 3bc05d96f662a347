/*
 * Gson maps one list level: JSON "level" fills title, "choices" fills the choice list.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist

import com.google.gson.annotations.SerializedName

data class DynamicListLevel(
    @SerializedName("level")
    val title: String,
    @SerializedName("choices")
    val choices: ArrayList<DynamicListChoice>
)
