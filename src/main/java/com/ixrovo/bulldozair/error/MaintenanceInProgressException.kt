/*
 * Exception with no message that carries two Long values, startDate and endDate, for callers to
 * read.
 */
package com.ixrovo.bulldozair.error

class MaintenanceInProgressException(val startDate : Long, val endDate : Long) : Exception(){

}
