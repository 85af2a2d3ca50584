/*
 * Holds one app record: its id, device type code, two version strings, a market link, two flag
 * strings, and who inserted or updated it and when. Apart from appVersion, which can be
 * overwritten, every field has only a getter. These fields stay null unless filled in from outside
 * the class, as reflective deserialization does.
 */
package com.lanvoro.android.fanadvertise.Common.Model.AppInfo;

import java.io.Serializable;

public class FADAppInfoEachModel implements Serializable{

    private static final long serialVersionUID = 1L;

    private String appId;

    private String deviceTypeCode;

    private String appVersion;

    /**
     * Kept separate from appVersion; the class never compares or syncs the two values.
     */
    private String current_version;

    private String marketUrl;

    private String deleteYn;

    private String useYn;

    private String insertedDatetime;

    private String insertedUserId;

    private String updatedDatetime;

    private String updatedUserId;

    public String getCurrent_version() {
        return current_version;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getDeleteYn() {
        return deleteYn;
    }

    public String getUseYn() {
        return useYn;
    }

    public String getInsertedDatetime() {
        return insertedDatetime;
    }

    public String getInsertedUserId() {
        return insertedUserId;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public String getUpdatedUserId() {
        return updatedUserId;
    }


}
