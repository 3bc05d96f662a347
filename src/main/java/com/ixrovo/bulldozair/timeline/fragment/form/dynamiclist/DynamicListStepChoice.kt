/*
 * One choice offered by a level step: a title and its codes, which default to empty.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist

import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListCode

data class DynamicListStepChoice(
    val title: String,
    val codes: List<DynamicListCode> = ArrayList()
)
