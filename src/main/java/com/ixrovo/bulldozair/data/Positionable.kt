/*
 * Declares read-only access to a note, an identifier, x/y coordinates and an optional color.
 */
package com.ixrovo.bulldozair.data

interface Positionable {
    val note: BBNote?
    val guid: String
    val yValue: Double
    val xValue: Double
    val color: String?
}
