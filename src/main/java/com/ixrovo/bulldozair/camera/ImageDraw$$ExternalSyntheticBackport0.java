/*
 * Declares an empty, final public class with no fields or methods.
 */
package com.ixrovo.bulldozair.camera;

public final class ImageDraw$$ExternalSyntheticBackport0 {}
