// Stand-in for AdPopcorn SSP (IGAWorks, com.igaworks.ssp) BannerAnimType.
package com.igaworks.ssp;

public enum BannerAnimType {
    NONE
}
