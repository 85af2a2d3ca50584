/*
 * Holds one row of a purchase list as plain String fields that are exposed only through getters,
 * so the class itself offers no way to change a row once it is built. It is Serializable with a
 * fixed serialVersionUID.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Purchase;

import java.io.Serializable;

public class FADPurchaseListItemResultModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String no;      //번호
    private String productname; //상품명
    private String productid; //아이디
    private String inserteddatetime; //결제시간
    private String description; //결제사유
    private String btn_type;

    public String getNo() {
        return no;
    }

    public String getProductname() {
        return productname;
    }

    public String getProductid() {
        return productid;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }

    public String getDescription() {
        return description;
    }

    public String getBtn_type(){return btn_type;}

}
