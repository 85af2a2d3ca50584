/*
 * Result of a save request: uid, code, message and saveyn, each a string returned exactly as
 * deserialized.
 */
package com.lanvoro.android.fanadvertise.Common.Model.ADData;

import java.io.Serializable;

public class FADDataSetResultModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String code;
	private String message;
	private String saveyn;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getSaveyn() {
		return saveyn;
	}

    public String getUid() {
        return uid;
    }
}
