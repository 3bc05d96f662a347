/*
 * Checks whether the signed-in user's stored files still fit within their quota.
 * hasStorageAvailable gets the usage from getUsedStorage and compares it with the quotas of the
 * user held by Session. When the user is over the limit, it shows an alert chosen by licence and
 * reports the event through ErrorManager.
 */
package com.ixrovo.bulldozair.helpers;

import android.content.Context;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.data.BBUser;
import com.ixrovo.bulldozair.db.DatabaseManager;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.permissions.Licence;
import com.ixrovo.bulldozair.session.Session;

import java.sql.SQLException;

public class AccountHelper {

    private static final String TAG = AccountHelper.class.getSimpleName();

    /**
     * Sums the size column over every bbfile row, then applies integer division by 1,000,000, so a
     * total of 2,500,000 yields 2.
     */
    private static long getUsedStorage(Context context) {
        String usedStorage = null;
        try {
            String[] results = DatabaseManager
                    .getInstance(context)
                    .getHelper()
                    .getFileDao()
                    .queryRaw("SELECT SUM(`size`) FROM `bbfile`").getFirstResult();
            usedStorage = results [0];

        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
        // SUM over no rows gives SQL NULL, and a failed query leaves the value null, so both cases
        // count as zero usage.
        return usedStorage == null ? 0 : Long.parseLong(usedStorage) / 1000000;
    }

    public static boolean hasStorageAvailable(Context context) {
        BBUser bbUser = Session.INSTANCE.getCurrentUser();
        // Equality still counts as available: with quotas 100 and 50, a usage of 150 passes and
        // 151 fails.
        boolean hasStorageAvailable = getUsedStorage(context) <= bbUser.getFreemiumQuota() + bbUser.getPremiumQuota();
        if (!hasStorageAvailable) {
            // Users with a BEST or BETTER licence get the quota-exceeded message, and every other
            // licence gets the quota_to_premium message.
            if (bbUser.getLicense().equals(Licence.BEST.toLowerString()) || bbUser.getLicense().equals(Licence.BETTER.toLowerString())) {
                ViewHelper.showAlertDialog(context, R.string.action_error_quota_exceeded);
            }
            else {
                ViewHelper.showAlertDialog(context, R.string.action_error_quota_to_premium);
            }
            ErrorManager.crash(TAG, new Exception("QUOTA EXCEEDED " + bbUser.toString()));
        }
        return hasStorageAvailable;
    }
}
