/*
 * Response with a code, a message, and two lists that share one item type. Either list may be null
 * when the response leaves it out.
 */
package com.lanvoro.android.fanadvertise.Common.Model.ADData;

import java.io.Serializable;
import java.util.List;

public class FADDataStepArrayModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String message;
	private List<FADDataStepArrayItemModel> step_adlist;
	private List<FADDataStepArrayItemModel> step_newslist;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<FADDataStepArrayItemModel> getStep_adlist() {
		return step_adlist;
	}

	public List<FADDataStepArrayItemModel> getStep_newslist() {
		return step_newslist;
	}
}
