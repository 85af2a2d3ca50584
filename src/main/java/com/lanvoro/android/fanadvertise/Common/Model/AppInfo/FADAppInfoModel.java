/*
 * Holds the parsed reply of FADNetworkManager.getAppInfo. The Gson converter fills code and
 * applist from the JSON keys of the same names.
 */
package com.lanvoro.android.fanadvertise.Common.Model.AppInfo;

import java.io.Serializable;
import java.util.List;

public class FADAppInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private List<FADAppInfoEachModel> applist;

    public String getCode() {
        return code;
    }

    public List<FADAppInfoEachModel> getApplist() {
        return applist;
    }
}
