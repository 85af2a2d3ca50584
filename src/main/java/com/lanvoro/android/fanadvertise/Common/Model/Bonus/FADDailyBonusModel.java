/*
 * Wraps an attendance bonus reply: a code and message, three int counters, and three lists of the
 * row models in this package. All three row types implement Serializable, so the whole object can
 * be serialized together with its lists.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Bonus;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description : 출석 보너스 모델 </p>
 */
public class FADDailyBonusModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String message;

    /**
     * Ints default to 0 when never set, so a missing value reads as zero rather than null.
     */
    private int datecount;

    private int vote;

    private int addvote;

    private List<FADDailyBonusTopListModel> toplist;

    private List<FADDailyBonusVoteListModel> votelist;

    private List<FADDailyBonusListModel> bonuslist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getDatecount() {
        return datecount;
    }

    public int getVote() {
        return vote;
    }

    public int getAddvote() {
        return addvote;
    }

    public List<FADDailyBonusTopListModel> getToplist() {
        return toplist;
    }

    public List<FADDailyBonusVoteListModel> getVotelist() {
        return votelist;
    }

    public List<FADDailyBonusListModel> getBonuslist() {
        return bonuslist;
    }
}
