/*
 * Paging counts from the response. Both are ints, so absent values read as 0.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Youtube;

import java.io.Serializable;

public class FADYoutubePageInfoModel implements Serializable {
    private int totalResults;
    private int resultsPerPage;

    public int getTotalResults() {
        return totalResults;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }
}
