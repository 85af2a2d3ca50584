/*
 * Holds one Galrovex fetch entry: id, point, four int counters, and string fields for company,
 * keyword, links, ids, thumbnail and product type, plus a Boolean can. Only the company name has a
 * setter; everything else is read back as filled.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Galrovex;

import java.io.Serializable;

public class FADGalrovexFetchListResultModel implements Serializable {

    private int id;
    private int point;

    /**
     * These ints default to 0 when absent, so a missing count cannot be told apart from a real
     * zero.
     */
    private int total_count;
    private int today_count;
    private int total_can_count;
    private int today_can_count;

    private String company_nm;
    private String keyword;
    private String ad_url;
    private String pid;
    private String mid;
    private String thumbnail_url;
    private String gotobuy_url;
    private String prd_type;

    /**
     * Boxed, so it stays null when absent and getCan may return null; unboxing that null throws
     * NullPointerException.
     */
    private Boolean can;

    public String getPrd_type() {
        return prd_type;
    }

    public void setCompany_nm(String company_nm) {
        this.company_nm = company_nm;
    }

    public int getId() {
        return id;
    }

    public int getPoint() {
        return point;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getToday_count() {
        return today_count;
    }

    public int getTotal_can_count() {
        return total_can_count;
    }

    public int getToday_can_count() {
        return today_can_count;
    }

    public String getCompany_nm() {
        return company_nm;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getPid() {
        return pid;
    }

    public String getMid() {
        return mid;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getGotobuy_url() {
        return gotobuy_url;
    }

    public Boolean getCan() {
        return can;
    }

}
