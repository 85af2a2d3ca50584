/*
 * Holds the top block of the duo list: a title plus a name, image and link for each side. It is
 * filled either from JSON through the annotations or by the constructor, which copies seven values
 * from one month entry.
 */
package com.lanvoro.android.fanadvertise.Common.Model.CompetitionVote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FADCompetitionMoreListTopResultModel implements Serializable {

    /**
     * Read from the "select_title" key, and in the constructor from the month entry's
     * getSelectTitle, so both paths set the same title.
     */
    @SerializedName("select_title")
    private String title;

    @SerializedName("boy_name")
    private String boyName;

    @SerializedName("girl_name")
    private String girlName;


    @SerializedName("boy_img")
    private String boyImg;

    @SerializedName("boy_link")
    private String boyLink;

    @SerializedName("girl_img")
    private String girlImg;

    @SerializedName("girl_link")
    private String girlLink;


    public String getTitle() {
        return title;
    }

    public String getBoyImg() {
        return boyImg;
    }

    public String getBoyLink() {
        return boyLink;
    }

    public String getGirlImg() {
        return girlImg;
    }

    public String getGirlLink() {
        return girlLink;
    }

    public String getBoyName() {
        return boyName;
    }

    public String getGirlName() {
        return girlName;
    }

    /**
     * A null model throws NullPointerException at the first getter call.
     */
    public FADCompetitionMoreListTopResultModel(FADCompetitionMoreListMonthResultModel model){
        title = model.getSelectTitle();
        boyImg = model.getBoyImg();
        boyLink = model.getBoyLink();
        boyName = model.getBoyName();
        girlImg = model.getGirlImg();
        girlLink = model.getGirlLink();
        girlName = model.getGirlName();

    }
}
