/*
 * Response holding a code and a link, both strings that may be null.
 */
package com.lanvoro.android.fanadvertise.Common.Model;

import java.io.Serializable;

public class FADIntroResultModel implements Serializable {

    private String code;
    private String link;

    public String getCode() {
        return code;
    }

    public String getLink() {
        return link;
    }
}
