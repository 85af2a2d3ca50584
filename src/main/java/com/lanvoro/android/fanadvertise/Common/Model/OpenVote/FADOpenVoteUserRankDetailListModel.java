/*
 * Carries one row of a user vote ranking detail: who voted, how much, when and from where, plus
 * the ranking's type, title, name and source id. Every field is a String with a matching getter
 * and setter, so values such as vote and inserteddatetime stay unparsed text here.
 * FADOpenVoteUserRankDetailResultModel reads userid, vote, profileimgurl and nickname from each
 * row to build its view model.
 */
package com.lanvoro.android.fanadvertise.Common.Model.OpenVote;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class FADOpenVoteUserRankDetailListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String no;					//	상세랭킹 번호
	private String nickname;	//	상세랭킹자 닉네임
	private String userid;	//	상세랭킹자 id
	private String profileimgurl;	//	상세랭킹자 이미지
	/**
	 * This is kept as text, so any numeric comparison or sum must parse it first and handle null
	 * or non-numeric values.
	 */
	private String vote;	//	상세랭킹자 vote
	private String inserteddatetime;	//	상세랭킹 생성날짜
	private String userip;	//	상세랭킹자 ip
	private String adid;	//	상세랭킹자 adid
	/**
	 * The accessors getAnroidid and setAnroidid use this same spelling, so callers must use it
	 * too.
	 */
	private String anroidid;	//	상세랭킹자 androidid
	private String type;	//	상세랭킹 type
	private String title;	//	상세랭킹 제목
	private String rankname;	//	상세랭킹 이름
	private String sourceid;	//	상세랭킹 소스 id

	public String getNickname() {
		return nickname;
	}

	public String getNo() {
		return no;
	}

	public String getUserid() {
		return userid;
	}

	public String getSourceid() {
		return sourceid;
	}

	public String getVote() {
		return vote;
	}

	public String getInserteddatetime() {
		return inserteddatetime;
	}

	public String getUserip() {
		return userip;
	}

	public String getAdid() {
		return adid;
	}

	public String getAnroidid() {
		return anroidid;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getRankname() {
		return rankname;
	}

	public String getProfileimgurl() {
		return profileimgurl;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public void setVote(String vote) {
		this.vote = vote;
	}

	public void setInserteddatetime(String inserteddatetime) {
		this.inserteddatetime = inserteddatetime;
	}

	public void setUserip(String userip) {
		this.userip = userip;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setAnroidid(String anroidid) {
		this.anroidid = anroidid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRankname(String rankname) {
		this.rankname = rankname;
	}

	public void setProfileimgurl(String profileimgurl) {
		this.profileimgurl = profileimgurl;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
