/*
 * An image and click URL pair for a mid banner; either may be null.
 */
package com.lanvoro.android.fanadvertise.Common.Model.ADData;

import java.io.Serializable;

public class FADMidBannerModel implements Serializable {
	private String img;
	private String clickurl;

	public String getImg() {
		return img;
	}

	public String getClickurl() {
		return clickurl;
	}
}
