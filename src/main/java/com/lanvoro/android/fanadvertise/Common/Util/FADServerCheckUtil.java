/*
 * Returns one lazily created, process-wide instance from build, holding a serverNum value that
 * starts at 10.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

public class FADServerCheckUtil {
    private int serverNum = 10;
    private static FADServerCheckUtil sServerCheckUtil = null;

    public static FADServerCheckUtil build() {
        if(sServerCheckUtil == null) {
            sServerCheckUtil = new FADServerCheckUtil();
        }
        return sServerCheckUtil;
    }
}
