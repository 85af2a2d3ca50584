/*
 * Read-only holder for a rolling banner entry. Every field is a string, and with no setters or
 * constructor, fields are filled only by reflection-based deserialization or stay null.
 */
package com.lanvoro.android.fanadvertise.Common.Model.ADData;

import java.io.Serializable;

public class FADADRollingBannerModel implements Serializable {
    private String no;
    private String title;
    /**
     * Grade and rate are kept as strings, so callers must parse them before using them as numbers.
     */
    private String grade;
    private String rate;
    private String mainimgurl;
    private String link;
    private String inserteddatetime;

    public String getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public String getGrade() {
        return grade;
    }

    public String getRate() {
        return rate;
    }

    public String getMainimgurl() {
        return mainimgurl;
    }

    public String getLink() {
        return link;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }
}
