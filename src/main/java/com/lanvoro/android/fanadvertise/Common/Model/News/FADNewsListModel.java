package com.lanvoro.android.fanadvertise.Common.Model.News;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNewsModel;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class FADNewsListModel implements Serializable {

	/**
	 * Fixed at 1 so instances serialized earlier can still be read after fields are added or
	 * removed.
	 */
	private static final long serialVersionUID = 1L;
	
	private String code; // 응답코드
	private String message; // 응답메세지
	/**
	 * Both lists have no setter and are null unless filled in from outside. The getters return the
	 * held list itself, not a copy.
	 */
	private List<FADMainNewsModel> newslist;		// 최고인기 FAN ADVERTISE
	private List<FADMainNewsModel> newslist_new;	// 새로운
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * @return the newslist
	 */
	public List<FADMainNewsModel> getNewslist() {
		return newslist;
	}
	/**
	 * @return the newslist_new
	 */
	public List<FADMainNewsModel> getNewslist_new() {
		return newslist_new;
	}

}
