/*
 * A read-only view of one open-vote reply, with its nickname, profile image, text and write time
 * taken from a FADOpenVoteReplyListModel.
 */
package com.lanvoro.android.fanadvertise.ViewModel.OpenVote;

import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteReplyListModel;

public class OpenVoteDetailReplyViewModel {
    private String no;
    private String nickName;
    private String imageUrl;
    private String description;
    private String writeDate;

    /**
     * Renames while copying: profile image URL becomes imageUrl and inserted date-time becomes
     * writeDate. The values are read once here, so later changes to the source model do not show
     * up.
     */
    public OpenVoteDetailReplyViewModel(FADOpenVoteReplyListModel model) {
        this.no = model.getNo();
        this.nickName = model.getNickname();
        this.imageUrl = model.getProfileimgurl();
        this.description = model.getDescription();
        this.writeDate = model.getInserteddatetime();
    }

    public String getNo() { return no; }

    public String getNickName() {
        return nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getWriteDate() {
        return writeDate;
    }
}
