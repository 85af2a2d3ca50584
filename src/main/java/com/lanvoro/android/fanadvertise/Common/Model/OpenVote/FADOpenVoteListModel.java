/*
 * Holds one page of an open-vote list response: a response code and message, two lists of vote
 * models, a total page count, ad category and ad option lists, and a talk list. Later pages are
 * merged with addVoteList and addNonVoteList, which append each passed element to the lists
 * already held, so one instance can gather several pages.
 */
package com.lanvoro.android.fanadvertise.Common.Model.OpenVote;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainTalkModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainVoteModel;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkReplyAdCategoryModel;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkReplyAdOptionModel;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class FADOpenVoteListModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private List<FADMainVoteModel> votelist;	//	투표 list
	private List<FADMainVoteModel> novotelist;		//	못참여한 투표 리스트

	private List<FADTalkReplyAdCategoryModel> ad_category;	//	광고 카테고리 list
	private List<FADTalkReplyAdOptionModel> ad_option;	//	광고 옵션 list
	/**
	 * This is a boxed Integer, so it stays null when no value was set, and unboxing it into an int
	 * would then throw.
	 */
	private Integer totalpage;	//	총 페이지 수
	private String code; //	응답 코드
	private List<FADMainTalkModel> talklist;
	private String message; // 응답 메세지
    public List<FADTalkReplyAdOptionModel> getAd_option() {
        return ad_option;
    }
    public List<FADTalkReplyAdCategoryModel> getAd_category() {
        return ad_category;
    }

	public List<FADMainTalkModel> getTalklist() {
		return talklist;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public Integer getTotalpage() {
		return totalpage;
	}
	public void setTotalpage(Integer totalpage) {
		this.totalpage = totalpage;
	}
	/**
	 * @return the votelist
	 */
	public List<FADMainVoteModel> getVotelist() {
		return votelist;
	}

	public void setVotelist(List<FADMainVoteModel> votelist) {
		this.votelist = votelist;
	}

	public List<FADMainVoteModel> getNovotelist() {
		return novotelist;
	}

	public void setNovotelist(List<FADMainVoteModel> novotelist) {
		this.novotelist = novotelist;
	}

	/**
	 * Appends in the given order without checking for duplicates. votelist must already be
	 * non-null and modifiable, and a null argument throws when the loop iterates it.
	 */
	public void addVoteList(List<FADMainVoteModel> list) {
		for(FADMainVoteModel tmp : list) {
			this.votelist.add(tmp);
		}
	}

	/**
	 * Follows the same append rule as addVoteList, but applies it to novotelist.
	 */
	public void addNonVoteList(List<FADMainVoteModel> list) {
		for(FADMainVoteModel tmp : list) {
			this.novotelist.add(tmp);
		}
	}
}
