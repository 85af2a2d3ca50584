/*
 * Top level of a YouTube list response: page info plus the list of items, both read-only.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Youtube;

import java.io.Serializable;
import java.util.ArrayList;

public class FADYoutubeModel implements Serializable {
    private FADYoutubePageInfoModel pageInfo;
    private ArrayList<FADYoutubePageItemModel> items;

    public FADYoutubePageInfoModel getPageInfo() {
        return pageInfo;
    }

    public ArrayList<FADYoutubePageItemModel> getItems() {
        return items;
    }
}
