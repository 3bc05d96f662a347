/*
 * Kinds of analytics event: a page view, an action, or app opening.
 */
package com.ixrovo.bulldozair.analytics

enum class EventType {
    PAGEVIEW,
    ACTION,
    APP_OPENED
}
