/*
 * Wraps a popup notice response: a code, a message and the list of notice entries, each an
 * FADPopupNoticeEachModel, exposed only through getters with no setters.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Popup;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class FADPopupNoticeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code; //	응답 코드
	private String message; //	응답 메세지
	private List<FADPopupNoticeEachModel> popupnoticelist;
	
	public String getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public List<FADPopupNoticeEachModel> getPopupnoticelist() {
		return popupnoticelist;
	}

}
