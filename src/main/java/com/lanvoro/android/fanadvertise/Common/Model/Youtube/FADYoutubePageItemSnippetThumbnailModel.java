/*
 * Holds two thumbnail sizes, medium and high, each sharing one info type; either is null if the
 * source lacks it.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Youtube;

import java.io.Serializable;

public class FADYoutubePageItemSnippetThumbnailModel implements Serializable {
    private FADYoutubePageItemSnippetThumbnailInfoModel medium;
    private FADYoutubePageItemSnippetThumbnailInfoModel high;

    public FADYoutubePageItemSnippetThumbnailInfoModel getMedium() {
        return medium;
    }

    public FADYoutubePageItemSnippetThumbnailInfoModel getHigh() {
        return high;
    }
}
