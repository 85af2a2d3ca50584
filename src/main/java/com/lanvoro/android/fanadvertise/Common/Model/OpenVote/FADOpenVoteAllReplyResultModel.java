package com.lanvoro.android.fanadvertise.Common.Model.OpenVote;

import java.io.Serializable;
import java.util.List;

/**
 * OpenVote 내 댓글 정보를 불러오는 API의 최상위 모델입니다.
 */
@SuppressWarnings("ALL")
public class FADOpenVoteAllReplyResultModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;					// 응답코드
	private String message;					// 응답 메세지
	private List<FADOpenVoteReplyListModel> replylist;		// 오픈 투표 답글 리스트

	/**
	 * Integer rather than int, so it can be null; unboxing a null value throws
	 * NullPointerException.
	 */
	private Integer totalpage;	// 총 페이지 수

	public Integer getTotalpage() {
		return totalpage;
	}
	public void setTotalpage(Integer totalpage) {
		this.totalpage = totalpage;
	}
	/**
	 * @return code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @return message
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * @return replylist
	 */
	public List<FADOpenVoteReplyListModel> getReplylist() {
		return replylist;
	}

	/**
	 * Appends each entry in order, as when adding another page of replies. replylist must already
	 * hold a list and the argument must be non-null, or a NullPointerException is thrown.
	 * Duplicates are not filtered.
	 */
	public void addReplyList(List<FADOpenVoteReplyListModel> list) {
		for(FADOpenVoteReplyListModel tmp : list) {
			this.replylist.add(tmp);
		}
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * @param replylist the replylist to set
	 */
	public void setReplylist(List<FADOpenVoteReplyListModel> replylist) {
		this.replylist = replylist;
	}

}
