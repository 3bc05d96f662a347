/*
 * Dynamic list step holding data sections; its data-class equality ignores the inherited guid.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist

import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListDataSection

data class DynamicListStepData(
    val sections: List<DynamicListDataSection>
): DynamicListStep()
