/*
 * Holds a user-ranking response page and converts its rows, together with myvote and totalpage,
 * into a UserRankAllListViewModel.
 */
package com.lanvoro.android.fanadvertise.Common.Model.OpenVote;

import com.lanvoro.android.fanadvertise.ViewModel.UserRank.UserRankAllListViewModel;
import com.lanvoro.android.fanadvertise.ViewModel.UserRank.UserRankAllViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class FADOpenVoteUserRankDetailResultModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String message;
	private List<FADOpenVoteUserRankDetailListModel> uservotelist;

	private String myvote;
	private Integer totalpage;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<FADOpenVoteUserRankDetailListModel> getUservotelist() {
		return uservotelist;
	}

	/**
	 * Builds a new UserRankAllViewModel for each row in uservotelist, keeping the order, then
	 * wraps the list with myvote and totalpage. A null uservotelist throws, an empty one yields an
	 * empty list, and two rows give a two-element list.
	 */
	public UserRankAllListViewModel getUserRankViewModel() {
		List<UserRankAllViewModel> tmpList = new ArrayList<>();

		for(FADOpenVoteUserRankDetailListModel tmp : uservotelist) {
			tmpList.add(new UserRankAllViewModel(tmp.getUserid(), tmp.getVote(), tmp.getProfileimgurl(), tmp.getNickname()));
		}

		return new UserRankAllListViewModel(myvote, totalpage, tmpList);
	}
 	
}
