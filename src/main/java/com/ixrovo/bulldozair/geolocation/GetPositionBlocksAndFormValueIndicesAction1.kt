package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.BBEntity

internal class GetPositionBlocksAndFormValueIndicesAction1(private val completion: (List<BBEntity>) -> Unit, private val list: List<Any>)
{

    /**
     * A wrong element type only throws once the consumer reads it as BBEntity.
     */
    fun run()
    {
        // The list is handed on unchecked, as the element types are not verified
        @Suppress("UNCHECKED_CAST")
        completion(list as List<BBEntity>)
    }
}
