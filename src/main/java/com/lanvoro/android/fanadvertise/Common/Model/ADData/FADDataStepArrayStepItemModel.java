/*
 * One step inside a step item: type, text, image and next URL, all strings that may be null.
 */
package com.lanvoro.android.fanadvertise.Common.Model.ADData;

import java.io.Serializable;

public class FADDataStepArrayStepItemModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String txt;
	private String img;
	private String nexturl;

	public String getType() {
		return type;
	}

	public String getTxt() {
		return txt;
	}

	public String getImg() {
		return img;
	}

	public String getNexturl() {
		return nexturl;
	}
}
