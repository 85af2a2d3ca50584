/*
 * Four string fields, willminus and ymd among them, read only after field-level filling such as
 * deserialization.
 */
package com.lanvoro.android.fanadvertise.Common.Model.WillMinus;

import java.io.Serializable;

public class FADWillMinusResultModel implements Serializable {

    private String code,message,willminus,ymd;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getWillminus() {
        return willminus;
    }

    public String getYmd() {
        return ymd;
    }
}
