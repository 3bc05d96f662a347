/*
 * Retry settings attached to functions or property accessors and kept at runtime for reflection.
 * The defaults give three retries, no delay and no exponential back-off.
 */
package com.ixrovo.bulldozair.network

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Retry(
    val maxRetries: Int = 3,
    val isExponentialBackOff: Boolean = false,
    val retryDelay: Long = 0,
    val isSyncRequest: Boolean = false
)
