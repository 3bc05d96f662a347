/*
 * Exception whose only content is a required, non-null message string.
 */
package com.ixrovo.bulldozair.error

class OperationRetriedTooManyTimesException(message: String) : Exception(message) {}
