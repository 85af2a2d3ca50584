/*
 * Wraps a purchase-list response: a code and message pair, a count, and the list of
 * FADPurchaseListItemResultModel rows, all read-only through getters.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Purchase;

import java.io.Serializable;
import java.util.List;

/*결제 리스트 결과값 */
public class FADPurchaseListResultModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String message;
    /**
     * As a primitive int this reads 0 when it is never set, and it is never null.
     */
    private int ticketbox_cnt; //팬박스 개수

    private List<FADPurchaseListItemResultModel> inapplist;    //결제 리스트

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getTicketbox_cnt(){
        return ticketbox_cnt;
    }

    public List<FADPurchaseListItemResultModel> getInapplist() {
        return inapplist;
    }
}
