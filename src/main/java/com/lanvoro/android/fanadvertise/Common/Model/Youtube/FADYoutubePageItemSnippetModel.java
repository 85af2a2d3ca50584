package com.lanvoro.android.fanadvertise.Common.Model.Youtube;

import java.io.Serializable;

/**
 * The snippet object of a YouTube Data API item. No code reads its fields.
 */
public class FADYoutubePageItemSnippetModel implements Serializable {
}
