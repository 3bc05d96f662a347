/*
 * Wraps a FormValueIndex as a map cluster item at the given LatLng. Dragging follows the
 * constructor flag and there is no title. Colour and number come from the linked note, and are
 * null if any link in that chain is missing.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.FormValueIndex
import com.google.android.gms.maps.model.LatLng

/**
 * This class is used to represent a [FormValueIndex] cluster item on the map.
 */
class FormValueIndexClusterItem(latLng: LatLng, val formValueIndex: FormValueIndex, private val isDraggable: Boolean = true) :
    ItemClusterItem(latLng, formValueIndex, isDraggable) {

    /**
     * Uses the constructor flag, which defaults to true, so an item can be dragged unless the
     * caller passes false.
     */
    override fun isDraggable(): Boolean {
        return isDraggable
    }

    override fun getTitle(): Nothing? {
        return null
    }

    override fun getColor(): String? {
        return formValueIndex.formBlock?.note?.projectNoteStatus?.color
    }

    override fun getNumber(): Int? {
        return formValueIndex.formBlock?.note?.number
    }

}
