/*
 * Draws each unclustered item as a bitmap of a PinView built from the item's drag flag, colour and
 * number. It then tags the resulting marker with the entity's guid. Clustering can be switched off
 * so that every item shows as its own marker.
 */
package com.ixrovo.bulldozair.geolocation

import android.content.Context
import com.ixrovo.bulldozair.projectPlanView.PinView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

class ItemClusterItemRenderer(
    private val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<ItemClusterItem>,
) : DefaultClusterRenderer<ItemClusterItem>(context, map, clusterManager) {

    private var shouldCluster = true

    fun setShouldCluster(shouldCluster: Boolean) {
        this.shouldCluster = shouldCluster
    }

    override fun shouldRenderAsCluster(cluster: Cluster<ItemClusterItem>): Boolean {
        // Both conditions must hold. With shouldCluster false, no group becomes a cluster whatever
        // the library's own size test says. The flag is read at render time, so a change shows
        // only on the next render.
        return shouldCluster && super.shouldRenderAsCluster(cluster)
    }

    override fun onBeforeClusterItemRendered(item: ItemClusterItem, markerOptions: MarkerOptions) {
        val pin = PinView(context).apply {
            showDragIndicator(item.isDraggable())
            // A null colour or number leaves the PinView's default look. The number badge is
            // turned on only when a number exists.
            item.getColor()?.let { setColor(it) }
            item.getNumber()?.let {
                showNumber(true)
                setNumber(it)
            }
        }
        markerOptions
            .icon(BitmapDescriptorFactory.fromBitmap(pin.createBitmap()))
            .title(item.title)
            .draggable(item.isDraggable())
    }

    override fun onClusterItemRendered(clusterItem: ItemClusterItem, marker: Marker) {
        // The guid tag lets code that holds only a Marker find which entity it stands for.
        marker.tag = clusterItem.entity.guid
    }
}
