/*
 * Holds one rotating notice as a read-only record: image URLs, text, a link, visibility and
 * platform filters, version bounds and several yn flag strings, all stored as Strings and exposed
 * through getters only.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Main;

import java.io.Serializable;

public class  FADMainNoticeRollingItemModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String no;
    private String mainimgurl;
    private String subimgurl;
    private String description;
    private String link;
    private String inserteddatetime;
    private String serviceyn;

    private String oscategory;
    /**
     * The version bounds are Strings, so a text comparison orders "10" before "9"; callers that
     * need numeric order must parse them first.
     */
    private String minversion;
    private String maxversion;
    private String type;
    private String popupyn;
    private String eng; // 영어 본문
    private String eng_yn;
    /**
     * ad_yn and ad_link are independent fields; no check here ensures that a link exists when the
     * flag is set.
     */
    private String ad_yn;
    private String ad_link;
    private String rolling_yn;

    public String getNo() {
        return no;
    }
    public String getMainimgurl() {
        return mainimgurl;
    }
    public String getSubimgurl() {
        return subimgurl;
    }
    public String getDescription() {
        return description;
    }
    public String getLink() {
        return link;
    }
    public String getInserteddatetime() {
        return inserteddatetime;
    }
    public String getServiceyn() {
        return serviceyn;
    }
    public String getOscategory() {
        return oscategory;
    }
    public  String getMinversion() {
        return minversion;
    }
    public  String getMaxversion() {
        return maxversion;
    }
    public String getType() {
        return type;
    }

    public String getPopupyn() { return popupyn; }
    public String getEng() { return eng; }
    public String getEng_yn() { return eng_yn; }
    public String getAd_yn() { return ad_yn; }
    public String getAd_link() { return ad_link; }
    public String getRolling_yn() { return rolling_yn; }

}
