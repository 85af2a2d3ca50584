/*
 * Groups a response code and message with a list of FADRankMemberYoutubeListModel entries;
 * getYoutubelist returns the held list itself, so changes made through it show up in this object.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Rank;

import java.io.Serializable;
import java.util.List;

public class FADRankMemberAllYoutubeListModel implements Serializable {
    private String code;
    private String message;

    private List<FADRankMemberYoutubeListModel> youtubelist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<FADRankMemberYoutubeListModel> getYoutubelist() {
        return youtubelist;
    }
}
