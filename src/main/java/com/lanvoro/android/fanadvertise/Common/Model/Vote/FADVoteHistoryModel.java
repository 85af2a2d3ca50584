/*
 * Vote history response: a code, a message and a list of history rows. The list is null if the
 * response carried none.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Vote;

import java.io.Serializable;
import java.util.List;

public class FADVoteHistoryModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code,message;
    private List<FADVoteHistoryEachModel> historylist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<FADVoteHistoryEachModel> getHistorylist() {
        return historylist;
    }

}
