// Stand-in for the NStation offerwall SDK's page kinds (com.mitetix.nstation.common.PageType).
package com.mitetix.nstation.common;

public enum PageType {
    CAROUSEL
}
