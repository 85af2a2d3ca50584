package com.lanvoro.android.fanadvertise.Common.Model.Rank;

import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;

/** Photo-card upload result: code and message. */
public class FADPhotoCardResultModel extends FADDefaultResultModel {
    private static final long serialVersionUID = 1L;
}
