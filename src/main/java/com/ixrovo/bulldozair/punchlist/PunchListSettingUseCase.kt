/*
 * Stores one entry point's punch-list settings for the current session project in
 * SharedPreferences. It replaces that project's existing entry or appends a new one. Each entry
 * point has its own list, which is read through a SharedPreferences extension property, edited in
 * place and assigned back whole.
 */
package com.ixrovo.bulldozair.punchlist

import android.content.SharedPreferences
import com.ixrovo.bulldozair.punchlist.settings.GeolocationPunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PlanPunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.TaskPunchListSettings
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.geolocationPunchListSettings
import com.ixrovo.bulldozair.utils.planPunchListSettings
import com.ixrovo.bulldozair.utils.taskPunchListSettings

class PunchListSettingUseCase {
    /**
     * Does nothing when Session.currentProject is null. The settings object must be the subtype
     * that matches entryPoint, such as PlanPunchListSettings for PLAN, or the cast throws
     * ClassCastException.
     */
    fun saveSettings(sharedPreferences: SharedPreferences, entryPoint: PunchListSettings.EntryPoint, punchListSettings: PunchListSettings) {
        Session.currentProject?.let { project ->
            when(entryPoint) {
                PunchListSettings.EntryPoint.PLAN -> {
                    val planPunchListSettings = sharedPreferences.planPunchListSettings
                    // Upsert by projectGuid: with entries for projects A and B, saving for B swaps
                    // B's entry and keeps the size at 2, while saving for C appends and gives a
                    // size of 3. If several entries share the guid, replaceAll overwrites every
                    // one of them with the same object.
                    val count = planPunchListSettings.count { it.projectGuid == project.guid }
                    if (count > 0)
                        planPunchListSettings.replaceAll {
                            if (it.projectGuid == project.guid) {
                                punchListSettings as PlanPunchListSettings
                            } else it
                        }
                    else planPunchListSettings.add(punchListSettings as PlanPunchListSettings)
                    // The edited list is assigned back through the property only after the
                    // replace-or-append step has finished.
                    sharedPreferences.planPunchListSettings = planPunchListSettings
                }
                PunchListSettings.EntryPoint.TASK_LIST -> {
                    val taskPunchListSettings = sharedPreferences.taskPunchListSettings
                    // Same upsert as the PLAN branch, applied to the task-list settings list.
                    val count = taskPunchListSettings.count { it.projectGuid == project.guid }
                    if (count > 0)
                        taskPunchListSettings.replaceAll {
                            if (it.projectGuid == project.guid) {
                                punchListSettings as TaskPunchListSettings
                            } else it
                        }
                    else taskPunchListSettings.add(punchListSettings as TaskPunchListSettings)
                    sharedPreferences.taskPunchListSettings = taskPunchListSettings
                }
                PunchListSettings.EntryPoint.GEOLOCATION -> {
                    val geolocationPunchListSettings = sharedPreferences.geolocationPunchListSettings
                    // Same upsert again, applied to the geolocation settings list.
                    val count = geolocationPunchListSettings.count { it.projectGuid == project.guid }
                    if (count > 0)
                        geolocationPunchListSettings.replaceAll {
                            if (it.projectGuid == project.guid) {
                                punchListSettings as GeolocationPunchListSettings
                            } else it
                        }
                    else geolocationPunchListSettings.add(punchListSettings as GeolocationPunchListSettings)
                    sharedPreferences.geolocationPunchListSettings = geolocationPunchListSettings
                }
            }
        }
    }
}
