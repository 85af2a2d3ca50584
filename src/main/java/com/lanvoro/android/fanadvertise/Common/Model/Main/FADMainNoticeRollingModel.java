/*
 * Wraps one page of rolling notices from the server: the result code, the message, the total page
 * count and that page's items.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Main;

import java.io.Serializable;
import java.util.List;

public class FADMainNoticeRollingModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;

    /**
     * This is a primitive int, so a missing value reads as 0 rather than null.
     */
    private int totalpage;
    private List<FADMainNoticeRollingItemModel> rollingnoticelist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public List<FADMainNoticeRollingItemModel> getRollingnoticelist() {
        return rollingnoticelist;
    }
}
