package com.lanvoro.android.fanadvertise.Common.Model.Mobfeed;

import java.io.Serializable;

/**
 * One entry of FADMobFeedLineNewsResultModel.newsList. No code reads its fields.
 */
public class FADMobFeedLineNewEachResultModel implements Serializable {
}
