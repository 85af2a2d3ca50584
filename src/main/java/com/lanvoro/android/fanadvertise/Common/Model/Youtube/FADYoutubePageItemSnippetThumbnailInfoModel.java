package com.lanvoro.android.fanadvertise.Common.Model.Youtube;

import java.io.Serializable;

/**
 * One thumbnail size (medium or high) of a YouTube Data API snippet. No code reads its fields.
 */
public class FADYoutubePageItemSnippetThumbnailInfoModel implements Serializable {
}
