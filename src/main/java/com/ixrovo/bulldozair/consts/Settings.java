/*
 * Holds one compile-time boolean constant for Glide caching.
 */
package com.ixrovo.bulldozair.consts;

public class Settings {
    public static final boolean GLIDE_USE_CACHE = true;
}
