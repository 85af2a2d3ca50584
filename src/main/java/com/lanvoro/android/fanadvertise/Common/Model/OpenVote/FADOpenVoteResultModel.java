package com.lanvoro.android.fanadvertise.Common.Model.OpenVote;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainVoteModel;

import java.io.Serializable;
import java.util.List;

/**
 * 오픈 투표 상세 데이터를 전달하는 API의 최상위 모델입니다.
 */
@SuppressWarnings("ALL")
public class FADOpenVoteResultModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String code;					// 응답 코드
 	private String message;					// 응답 메세지
 	private List<FADMainVoteModel> votelist;		// 투표 리스트
	private List<FADOpenVoteReplyListModel> replylist;	// 답글 리스트
	/**
	 * likeyn has a getter but no setter, unlike the other fields here. It keeps whatever value the
	 * object was built with.
	 */
	private String likeyn;
	
	public String getLikeyn() {
		return likeyn;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * @return the votelist
	 */
	public List<FADMainVoteModel> getVotelist() {
		return votelist;
	}
	/**
	 * @param votelist the votelist to set
	 */
	public void setVotelist(List<FADMainVoteModel> votelist) {
		this.votelist = votelist;
	}
	/**
	 * @return the replylist
	 */
	public List<FADOpenVoteReplyListModel> getReplylist() {
		return replylist;
	}
	/**
	 * @param replylist the replylist to set
	 */
	public void setReplylist(List<FADOpenVoteReplyListModel> replylist) {
		this.replylist = replylist;
	}

}
