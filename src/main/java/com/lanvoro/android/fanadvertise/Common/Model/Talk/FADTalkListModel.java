/*
 * Holds one talk-list response: a code and message, a likeyn string, an Integer total page count,
 * and lists of talks, ad options and replies. Only the page count, talk list and reply list can be
 * set. addTalklist appends a further page of talks to the stored list in place, so items already
 * held keep their positions and new ones follow in the order given.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Talk;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainTalkModel;

import java.io.Serializable;
import java.util.List;

public class FADTalkListModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;
    private String likeyn;
    private Integer totalpage;
    private List<FADMainTalkModel> talklist;
    private List<FADTalkReplyAdOptionModel> ad_option;
    private List<FADTalkReplyListModel> replylist;

    public List<FADTalkReplyAdOptionModel> getAd_option() {
        return ad_option;
    }

    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }

    public String getLikeyn() {
        return likeyn;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<FADMainTalkModel> getTalklist() {
        return talklist;
    }

    public void setTalklist(List<FADMainTalkModel> talklist) {
        this.talklist = talklist;
    }

    /**
     * Adds each item to the list already held, so setTalklist must have stored a list that accepts
     * add, and the argument must not be null. For example, a held list of 20 followed by a page of
     * 10 leaves 30 items.
     */
    public void addTalklist(List<FADMainTalkModel> talklist){
        for (FADMainTalkModel item:talklist) {
            this.talklist.add(item);
        }
    }

    public List<FADTalkReplyListModel> getReplylist() {
        return replylist;
    }

    public void setReplylist(List<FADTalkReplyListModel> replylist) {
        this.replylist = replylist;
    }
}
