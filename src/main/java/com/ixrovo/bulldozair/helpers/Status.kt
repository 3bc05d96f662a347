/*
 * Outcomes that the version and maintenance check reports to its callers.
 */
package com.ixrovo.bulldozair.helpers

enum class Status {
  SUCCESS,
  MAINTENANCE,
  FAIL,
  OUTDATED
}
