/*
 * Checks the activity's runtime permissions and asks the system for whichever are missing, in one
 * request. verifyPermissions covers notifications on API 33 and later plus storage below API 29,
 * while verifyMandatoryPermissions covers only storage and reports whether it is already held.
 * Neither method waits for the user: the answer arrives later through the activity's permission
 * result callback, so each call only starts a request.
 */
package com.ixrovo.bulldozair.permissions

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat

object AndroidPermissions {
    /**
     * Both methods send this same code, so a result handler cannot tell their requests apart by
     * code alone.
     */
    private const val PERMISSION_CODE = 9999

    fun verifyPermissions(activity: Activity) {

        val permissionsArrayList: MutableList<String> = mutableListOf()
        // 0 equals PackageManager.PERMISSION_GRANTED, so on API 29 and later storage counts as
        // granted and is never requested.
        var permissionWriteExternalStorage = 0
        var permissionReadExternalStorage = 0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionWriteExternalStorage = ActivityCompat.checkSelfPermission(
                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            permissionReadExternalStorage = ActivityCompat.checkSelfPermission(
                activity, Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so the version test runs
        // first and short-circuits the check on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(
                activity, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsArrayList.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        // On API 28 with storage denied, checkSelfPermission returns PERMISSION_DENIED (-1), so
        // both storage entries are added here and in the next check.
        if (permissionWriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
            permissionsArrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (permissionReadExternalStorage != PackageManager.PERMISSION_GRANTED) {
            permissionsArrayList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // An empty list means everything is held, so no request is shown.
        if (permissionsArrayList.isNotEmpty()) ActivityCompat.requestPermissions(
            activity, permissionsArrayList.toTypedArray(), PERMISSION_CODE
        )
    }

    /**
     * Returns true when storage is already held, and always on API 29 and later.
     */
    fun verifyMandatoryPermissions(activity: Activity): Boolean {
        val permissionsArrayList: MutableList<String> = mutableListOf()
        var permissionWriteExternalStorage = 0
        var permissionReadExternalStorage = 0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionWriteExternalStorage = ActivityCompat.checkSelfPermission(
                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            permissionReadExternalStorage = ActivityCompat.checkSelfPermission(
                activity, Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        if (permissionWriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
            permissionsArrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (permissionReadExternalStorage != PackageManager.PERMISSION_GRANTED) {
            permissionsArrayList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        return if (permissionsArrayList.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                activity, permissionsArrayList.toTypedArray(), PERMISSION_CODE
            )
            // False means a request was just started, not that the user refused.
            false
        } else true
    }
}
