/*
 * Holds the text of a talk post being written; values are set once in the constructor and only
 * read back, since no setters exist.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Talk;

public class TalkWriteModel {
    private String title, kakaoLink, description, mainImgUrl;

    /**
     * Arguments come as title, link, image URL, description, unlike the field order, so callers
     * must pass the image URL third.
     */
    public TalkWriteModel(String title, String kakaoLink,String mainImgUrl,String description) {
        this.title = title;
        this.kakaoLink = kakaoLink;
        this.description = description;
        this.mainImgUrl = mainImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getKakaoLink() {
        return kakaoLink;
    }

    public String getDescription() {
        return description;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }
}
