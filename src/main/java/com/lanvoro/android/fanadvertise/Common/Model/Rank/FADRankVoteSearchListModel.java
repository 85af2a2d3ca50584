/*
 * Holds the reply of FADNetworkManager.getSearchRank. Gson fills searchlist from the JSON key of
 * the same name.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Rank;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainRankModel;

import java.io.Serializable;
import java.util.List;

public class FADRankVoteSearchListModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<FADMainRankModel> searchlist;

    public List<FADMainRankModel> getSearchlist() {
        return searchlist;
    }
}
