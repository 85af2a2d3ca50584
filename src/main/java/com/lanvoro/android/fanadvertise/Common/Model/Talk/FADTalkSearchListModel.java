/*
 * Search response with a code, a message and a list of talk models. Nothing here can be changed
 * after deserialization, and a missing list leaves getSearchlist returning null.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Talk;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainTalkModel;

import java.io.Serializable;
import java.util.List;

public class FADTalkSearchListModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;
    private List<FADMainTalkModel> searchlist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<FADMainTalkModel> getSearchlist() {
        return searchlist;
    }
}
