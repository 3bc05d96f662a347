/*
 * Exception with no message or cause, recognised only by its type.
 */
package com.ixrovo.bulldozair.error

class AutoSyncNotActiveException : Exception()
