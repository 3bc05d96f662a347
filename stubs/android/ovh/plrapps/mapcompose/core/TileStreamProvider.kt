// Stand-in for the MapCompose library (ovh.plrapps.mapcompose), which no registry here serves.
// Only the members the app calls. The tile source is kept; drawing tiles is a renderer's part.
package ovh.plrapps.mapcompose.core

import java.io.InputStream

fun interface TileStreamProvider {
    suspend fun getTileStream(row: Int, col: Int, zoomLvl: Int): InputStream?
}
