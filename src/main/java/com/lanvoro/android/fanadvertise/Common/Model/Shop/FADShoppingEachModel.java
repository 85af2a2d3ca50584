/*
 * Holds one shop order record as string fields that are read only through getters. No
 * serialVersionUID is declared, so Java computes one from the class structure, and adding or
 * changing fields can make earlier serialized instances unreadable. Price, dates and flags are
 * kept as raw strings and are never parsed here.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Shop;

import java.io.Serializable;

public class FADShoppingEachModel implements Serializable {
    /**
     * The upper-case field name is mirrored by getTR_ID.
     */
    private String TR_ID;
    private String no;
    private String userid;
    private String androidid;
    private String sourceid;
    private String orderid;
    private String deleteyn;
    private String gifticonProductId;
    private String gifticonProductInfoUrl;
    private String brandName;
    private String productname;
    private String price;
    /**
     * Returned unchanged by getEpin; the class neither formats nor masks it.
     */
    private String epin;
    private String exdate;
    private String inserteddatetime;
    private String cancelyn;
    private String canceldatetime;
    private String imageUrl;
    /**
     * Separate from productname above: getProductName and getProductname each return only their
     * own field, so the two may differ or one may be null.
     */
    private String productName;

    public String getProductName() {
        return productName;
    }

    public String getUserid() {
        return userid;
    }

    public String getAndroidid() {
        return androidid;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getDeleteyn() {
        return deleteyn;
    }

    public String getNo() {
        return no;
    }

    public String getTR_ID() {
        return TR_ID;
    }

    public String getEpin() {
        return epin;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }

    public String getCancelyn() {
        return cancelyn;
    }

    public String getCanceldatetime() {
        return canceldatetime;
    }

    public String getGifticonProductInfoUrl() {
        return gifticonProductInfoUrl;
    }

    public String getExdate() {
        return exdate;
    }

    public String getGifticonProductId() {
        return gifticonProductId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getProductname() {
        return productname;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
