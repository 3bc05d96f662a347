/*
 * Base map-cluster item that pairs a position with the entity it marks. Title, snippet and z-index
 * default to null, and subclasses supply the pin colour and the number drawn on it.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.BBEntity
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

abstract class ItemClusterItem(private val latLng: LatLng, val entity: BBEntity, private val isDraggable: Boolean) : ClusterItem {

    override fun getPosition(): LatLng = latLng

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null

    open fun isDraggable(): Boolean = isDraggable

    abstract fun getColor(): String?

    abstract fun getNumber(): Int?
}
