package com.lanvoro.android.fanadvertise.Common.Model.Youtube;

import java.io.Serializable;

/**
 * The id object of a YouTube Data API item. No code reads its fields.
 */
public class FADYoutubePageItemIdModel implements Serializable {
}
