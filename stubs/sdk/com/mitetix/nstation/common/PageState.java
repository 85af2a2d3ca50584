// Stand-in for the NStation offerwall SDK's page state (com.mitetix.nstation.common.PageState): the page on screen.
package com.mitetix.nstation.common;

public class PageState {
    public static PageType currentPage;
}
