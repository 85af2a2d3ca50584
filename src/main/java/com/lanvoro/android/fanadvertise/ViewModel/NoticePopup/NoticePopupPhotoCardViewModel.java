/*
 * An immutable photo-card record for a notice popup whose six values are all set once in the
 * constructor and only read afterwards. Because it is Serializable, it can be written with Java
 * serialization, for instance into an Android Bundle.
 */
package com.lanvoro.android.fanadvertise.ViewModel.NoticePopup;

import java.io.Serializable;

public class NoticePopupPhotoCardViewModel implements Serializable {
    private String no;
    private String profileImageUrl;
    private String nickName;
    private String starName;
    private String insertDateTime;
    private String mainImageUrl;

    /**
     * All six parameters are Strings, so swapped arguments still compile; callers must keep this
     * exact order.
     */
    public NoticePopupPhotoCardViewModel(String no, String profileImageUrl, String nickName, String starName, String insertDateTime, String mainImageUrl) {
        this.no = no;
        this.profileImageUrl = profileImageUrl;
        this.nickName = nickName;
        this.starName = starName;
        this.insertDateTime = insertDateTime;
        this.mainImageUrl = mainImageUrl;
    }

    public String getNo() {
        return no;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStarName() {
        return starName;
    }

    public String getInsertDateTime() {
        return insertDateTime;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }
}
