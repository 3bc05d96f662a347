/*
 * Map item for a project: not draggable by default, titled with the project title, with no pin
 * colour or number. It equals any other project item that shares its guid.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.BBProject
import com.google.android.gms.maps.model.LatLng

class ProjectClusterItem(latLng: LatLng, val project: BBProject, isDraggable: Boolean = false) :
    ItemClusterItem(latLng, project, isDraggable) {

    override fun getTitle(): String? = project.title

    override fun getColor(): String? = null

    override fun getNumber(): Int? = null

    override fun equals(other: Any?): Boolean = other is ProjectClusterItem && other.project.guid == project.guid

    override fun hashCode(): Int = project.guid.hashCode()
}
