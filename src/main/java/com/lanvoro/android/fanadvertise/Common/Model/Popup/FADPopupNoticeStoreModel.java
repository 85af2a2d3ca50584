/*
 * Pairs a popup notice number with a long timestamp. Both are set only in the constructor and read
 * through getters.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Popup;

import java.io.Serializable;

/**
 * 팝업 공지 번호와 시각을 저장하는 모델 클래스입니다.
 */
public class FADPopupNoticeStoreModel implements Serializable {
	
	private String no;
	private long dateTime;
	
	public FADPopupNoticeStoreModel(String no, long dateTime) {
		this.no = no;
		this.dateTime = dateTime;
	}
	
	public String getNo() {
		return no;
	}
	
	public long getDateTime() {
		return dateTime;
	}

}
