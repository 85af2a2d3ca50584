/*
 * Wraps one page of save-up history: a result code and message, the page count, and the records,
 * which addReplyList can extend with later pages.
 */
package com.lanvoro.android.fanadvertise.Common.Model.SaveUp;

import java.io.Serializable;
import java.util.List;

public class FADSaveUpHistoryModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;
    private Integer totalpage;
    private List<FADSaveUpHistoryEachModel> historylist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Integer getTotalpage() {
        return totalpage;
    }

    public List<FADSaveUpHistoryEachModel> getHistorylist() {
        return historylist;
    }

    /**
     * Appends each item in iteration order without removing duplicates. It throws
     * NullPointerException if historylist or the argument is null, since neither is checked.
     */
    public void addReplyList(List<FADSaveUpHistoryEachModel> list) {
        for (FADSaveUpHistoryEachModel item : list) {
            this.historylist.add(item);
        }
    }
}
