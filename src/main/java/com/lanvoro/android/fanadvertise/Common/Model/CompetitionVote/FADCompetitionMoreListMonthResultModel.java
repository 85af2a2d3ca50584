/*
 * Describes one month of the duo list: its number, year and month, two flag strings, a title, and
 * for each side a name, logo, image and link. Each field is bound by @SerializedName to its
 * snake_case JSON key. The Java field names can change freely, but the annotation strings must
 * match the keys in the data. Only selectYn can be changed after the object is built.
 */
package com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>Description : 듀오리스트 모델 (월별 정보 + 듀오 정보) </p>
 */
public class FADCompetitionMoreListMonthResultModel implements Serializable {

    @SerializedName("no")
    private String no;

    @SerializedName("year")
    private String year;

    @SerializedName("month")
    private String month;

    @SerializedName("resultyn")
    private String resultYn;

    @SerializedName("selectyn")
    private String selectYn;

    @SerializedName("select_title")
    private String selectTitle;

    @SerializedName("boy_name")
    private String boyName;

    @SerializedName("girl_name")
    private String girlName;

    /**
     * FADCompetitionMoreListTopResultModel copies the name, image and link for each side, but not
     * these logos, nor no, year, month or the two flags.
     */
    @SerializedName("boy_logo")
    private String boyLogo;

    @SerializedName("boy_img")
    private String boyImg;

    @SerializedName("boy_link")
    private String boyLink;

    @SerializedName("girl_logo")
    private String girlLogo;

    @SerializedName("girl_img")
    private String girlImg;

    @SerializedName("girl_link")
    private String girlLink;

    @SerializedName("inserteddatetime")
    private String inserteddatetime;

    public String getBoyName() {
        return boyName;
    }

    public String getGirlName() {
        return girlName;
    }

    public String getNo() {
        return no;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getResultYn() {
        return resultYn;
    }

    public String getSelectYn() {
        return selectYn;
    }

    public String getSelectTitle() {
        return selectTitle;
    }

    public String getBoyLogo() {
        return boyLogo;
    }

    public String getBoyImg() {
        return boyImg;
    }

    public String getBoyLink() {
        return boyLink;
    }

    public String getGirlLogo() {
        return girlLogo;
    }

    public String getGirlImg() {
        return girlImg;
    }

    public String getGirlLink() {
        return girlLink;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }

    /**
     * Overwrites the select flag on this same object, so every holder of its reference sees the
     * change, including any list that contains it.
     */
    public void setSelectYn(String selectYn) {
        this.selectYn = selectYn;
    }
}
