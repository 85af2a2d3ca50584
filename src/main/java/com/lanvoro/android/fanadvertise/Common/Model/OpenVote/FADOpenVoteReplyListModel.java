package com.lanvoro.android.fanadvertise.Common.Model.OpenVote;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class FADOpenVoteReplyListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This class has no setters, so its own code never changes these fields. All values are
	 * strings, including no and sourceid. Compare them with equals and parse them before any
	 * numeric ordering, since as text "10" sorts before "9".
	 */
	private String no;			// 답글 번호
	private String userid;			// User id
    private String nickname;	// Nick name
    private String profileimgurl;	// Profile image url
    private String description;		// Description
	private String sourceid;			// Source id number
    private String inserteddatetime;	// Inserted date time
    private String userip;				// User ip address
    private String adid;			// Advertise id
    private String androidid;	// Android id

	/**
	 * @return no
	 */
	public String getNo() {
		return no;
	}
	/**
	 * @return userid
	 */
	public String getUserid() {
		return userid;
	}
	/**
	 * @return nickname
	 */
	public String getNickname() {
		return nickname;
	}
	/**
	 * @return profileimgurl
	 */
	public String getProfileimgurl() {
		return profileimgurl;
	}
	/**
	 * @return description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @return sourceid
	 */
	public String getSourceid() {
		return sourceid;
	}
	/**
	 * @return inserteddatetime
	 */
	public String getInserteddatetime() {
		return inserteddatetime;
	}
	/**
	 * @return userip
	 */
	public String getUserip() {
		return userip;
	}
	/**
	 * @return adid
	 */
	public String getAdid() {
		return adid;
	}
	/**
	 * @return androidid
	 */
	public String getAndroidid() {
		return androidid;
	}
	
}
