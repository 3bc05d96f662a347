/*
 * Adapts a picture list item to the clustering library's marker interface.
 */
package com.ixrovo.bulldozair.picture.map

import com.ixrovo.bulldozair.picture.PictureListViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class PictureClusterItem(
    val pictureItem: PictureListViewModel.PictureItem,
) : ClusterItem {
    override fun getSnippet(): String? = ""

    override fun getTitle(): String? = pictureItem.title

    /**
     * Pictures without coordinates fall back to LatLng 0,0 instead of being dropped.
     */
    override fun getPosition(): LatLng = pictureItem.latLng ?: LatLng(0.0, 0.0)

    /**
     * Every item returns the same z-index.
     */
    override fun getZIndex(): Float? = 5f
}
