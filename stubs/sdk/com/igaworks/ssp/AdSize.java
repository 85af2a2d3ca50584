// Stand-in for AdPopcorn SSP (IGAWorks, com.igaworks.ssp) AdSize.
package com.igaworks.ssp;

public enum AdSize {
    BANNER_320x50,
    BANNER_300x250
}
