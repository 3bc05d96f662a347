/*
 * Base type for dynamic list steps, typed LEVEL or DATA, each with a random UUID guid by default.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist

import java.util.UUID

abstract class DynamicListStep(val guid: String = UUID.randomUUID().toString()){
    enum class DynamicListStepType(val value: String){
        TYPE_LEVEL("LEVEL"),
        TYPE_DATA("DATA");
    }
}
