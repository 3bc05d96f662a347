// Stand-in for the MapCompose library (ovh.plrapps.mapcompose), which no registry here serves.
// Only the members the app calls.
package ovh.plrapps.mapcompose.ui.state.markers.model

sealed class RenderingStrategy {
    object Default : RenderingStrategy()
    data class Clustering(val clustererId: String) : RenderingStrategy()
    data class LazyLoading(val lazyLoaderId: String) : RenderingStrategy()
}
