/*
 * ORMLite entity in the StatsEvent table recording one usage event: its type, device id, page
 * name, app version, platform and OS release. The three-argument constructor fills the app
 * version, platform and OS release itself; the no-argument one leaves everything for ORMLite to
 * set. toJSON adds these fields to the BBEntity JSON under snake_case keys.
 */
package com.ixrovo.bulldozair.data;

import android.os.Build;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "StatsEvent")
public class StatsEvent extends BBEntity {

    @DatabaseField
    private String appVersion;

    @DatabaseField
    private String device;

    @DatabaseField
    private String pageName;

    @DatabaseField
    private String platform;

    @DatabaseField
    private String systemVersion;

    @DatabaseField
    private String type;

    public StatsEvent() {
        super();
    }

    /**
     * value is stored as pageName; the app version is a fixed string, the platform is always
     * ANDROID, and systemVersion comes from Build.VERSION.RELEASE.
     */
    public StatsEvent(String type, String deviceId, String value) {
        super();
        this.type = type;
        this.device = deviceId;
        this.pageName = value;
        this.appVersion = "3.78.1";
        this.platform = "ANDROID";
        this.systemVersion = Build.VERSION.RELEASE;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDevice() {
        return device;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getType() {
        return type;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject object = super.toJSON();

        // A null field is left out, because JSONObject.put with null removes the key.
        object.put("app_version", appVersion);
        object.put("device_id", device);
        object.put("page_name", pageName);
        object.put("platform", platform);
        object.put("system_version", systemVersion);
        object.put("type", type);

        return object;
    }
}
