// Stand-in for the MapCompose library (ovh.plrapps.mapcompose), which no registry here serves.
// Only the members the app calls. MapUI asks it for the tiles in view.
package ovh.plrapps.mapcompose.core

import java.io.InputStream

fun interface TileStreamProvider {
    suspend fun getTileStream(row: Int, col: Int, zoomLvl: Int): InputStream?
}
