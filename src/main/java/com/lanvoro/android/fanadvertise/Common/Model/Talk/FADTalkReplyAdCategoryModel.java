/*
 * Read-only holder of five string fields. There are no setters or constructor arguments, so each
 * field stays null unless it is filled by reflection, such as JSON deserialization.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Talk;

import java.io.Serializable;

public class FADTalkReplyAdCategoryModel implements Serializable {
    private String no;
    private String grade;
    private String category;
    private String hotyn;
    private String inserteddatetime;

    public String getNo() {
        return no;
    }

    public String getGrade() {
        return grade;
    }

    public String getCategory() {
        return category;
    }

    public String getHotyn() {
        return hotyn;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }
}
