/*
 * Mutable holder pairing a project GUID with a task sharing type.
 */
package com.ixrovo.bulldozair.home.activity

class TaskSettingsReset(
    var projectGuid: String,
    var taskSharingType: String,
)
