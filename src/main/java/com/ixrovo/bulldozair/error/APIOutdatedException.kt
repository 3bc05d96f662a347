/*
 * Exception with no message or cause, told apart from others only by its type.
 */
package com.ixrovo.bulldozair.error

class APIOutdatedException : Exception() {}
