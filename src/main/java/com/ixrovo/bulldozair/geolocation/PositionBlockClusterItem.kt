/*
 * Map item for a position block, draggable unless told otherwise, coloured by its note's status
 * and numbered with the note's number. Equality and hash follow the block's guid, so two items for
 * one block count as the same.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.google.android.gms.maps.model.LatLng

class PositionBlockClusterItem(latLng: LatLng, val positionBlock: BBPositionBlock, isDraggable: Boolean = true) :
    ItemClusterItem(latLng, positionBlock, isDraggable) {

    /**
     * A note with no status gives a null colour, which leaves the default pin colour.
     */
    override fun getColor(): String? = positionBlock.note.projectNoteStatus?.color

    override fun getNumber(): Int? = positionBlock.note.number

    override fun equals(other: Any?): Boolean = other is PositionBlockClusterItem && other.positionBlock.guid == positionBlock.guid

    override fun hashCode(): Int = positionBlock.guid.hashCode()
}
