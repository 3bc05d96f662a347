package com.ixrovo.bulldozair.punchlist

import android.content.SharedPreferences
import com.ixrovo.bulldozair.punchlist.settings.GeolocationPunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PlanPunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.TaskPunchListSettings
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.getGeolocationPunchListSettings
import com.ixrovo.bulldozair.utils.getPlanPunchListSettings
import com.ixrovo.bulldozair.utils.getTaskPunchListSettings
import com.ixrovo.bulldozair.utils.setGeolocationPunchListSettings
import com.ixrovo.bulldozair.utils.setPlanPunchListSettings
import com.ixrovo.bulldozair.utils.setTaskPunchListSettings

class PunchListSettingUseCase {
    /**
     * Upsert keyed by the current project's guid. With no current project, nothing is saved.
     */
    fun saveSettings(sharedPreferences: SharedPreferences, entryPoint: PunchListSettings.EntryPoint, punchListSettings: PunchListSettings) {
        Session.getCurrentProject()?.let { project ->
            when(entryPoint) {
                PunchListSettings.EntryPoint.PLAN -> {
                    // Each entry point keeps its own list, holding entries for all projects.
                    val planPunchListSettings = getPlanPunchListSettings(sharedPreferences)
                    val count = planPunchListSettings.count { it.projectGuid == project.guid }
                    // Replace when the project already has entries, otherwise append, so one save
                    // never adds a second entry for the same project.
                    if (count > 0)
                        // Every matching entry is replaced, so duplicates all become the same
                        // object.
                        planPunchListSettings.replaceAll {
                            if (it.projectGuid == project.guid) {
                                // Throws ClassCastException if punchListSettings does not match
                                // the entry point. It is evaluated only for matching entries.
                                punchListSettings as PlanPunchListSettings
                            } else it
                        }
                    else planPunchListSettings.add(punchListSettings as PlanPunchListSettings)
                    // The whole list is written back, keeping other projects' entries.
                    setPlanPunchListSettings(sharedPreferences, planPunchListSettings)
                }
                PunchListSettings.EntryPoint.TASK_LIST -> {
                    val taskPunchListSettings = getTaskPunchListSettings(sharedPreferences)
                    val count = taskPunchListSettings.count { it.projectGuid == project.guid }
                    if (count > 0)
                        taskPunchListSettings.replaceAll {
                            if (it.projectGuid == project.guid) {
                                punchListSettings as TaskPunchListSettings
                            } else it
                        }
                    else taskPunchListSettings.add(punchListSettings as TaskPunchListSettings)
                    setTaskPunchListSettings(sharedPreferences, taskPunchListSettings)
                }
                PunchListSettings.EntryPoint.GEOLOCATION -> {
                    val geolocationPunchListSettings = getGeolocationPunchListSettings(sharedPreferences)
                    val count = geolocationPunchListSettings.count { it.projectGuid == project.guid }
                    if (count > 0)
                        geolocationPunchListSettings.replaceAll {
                            if (it.projectGuid == project.guid) {
                                punchListSettings as GeolocationPunchListSettings
                            } else it
                        }
                    else geolocationPunchListSettings.add(punchListSettings as GeolocationPunchListSettings)
                    setGeolocationPunchListSettings(sharedPreferences, geolocationPunchListSettings)
                }
            }
        }
    }
}
