package com.ixrovo.bulldozair.projectPlanView

import ovh.plrapps.mapcompose.api.VisibleArea

// Hands the right edge (p2x) of the visible area on to the caller.
fun emitViewPortRightEdge(visibleArea: VisibleArea, setRightEdge: (Double) -> Unit) {
    setRightEdge(visibleArea.p2x)
}
