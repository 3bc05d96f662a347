/*
 * Level step: a level number, a title, its choices and the selected choice, or null.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist

data class DynamicListStepLevel(
    val level: Int,
    val title: String,
    val choices: List<DynamicListStepChoice>,
    var value: DynamicListStepChoice?
): DynamicListStep()
