/*
 * One result item: its id object and its snippet object, each null if absent.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Youtube;

import java.io.Serializable;

public class FADYoutubePageItemModel implements Serializable {
    private FADYoutubePageItemIdModel id;
    private FADYoutubePageItemSnippetModel snippet;

    public FADYoutubePageItemIdModel getId() {
        return id;
    }

    public FADYoutubePageItemSnippetModel getSnippet() {
        return snippet;
    }
}
