/*
 * Wraps one page of shop orders with a result code, message and page count, and lets callers
 * overwrite the page count and append later pages of items.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Shop;

import java.io.Serializable;
import java.util.List;

public class FADShoppingListModel implements Serializable {
    private String code;
    private String message;
    private Integer totalPage;
    private List<FADShoppingEachModel> list;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public List<FADShoppingEachModel> getList() {
        return list;
    }

    /**
     * The only method here that reassigns totalPage after the object is built.
     */
    public void setTotalPage(Integer _totalPage) {
        this.totalPage = _totalPage;
    }

    /**
     * Appends items in order with no duplicate check; a null argument or a null list throws
     * NullPointerException.
     */
    public void addShoppingList(List<FADShoppingEachModel> arrs) {
        for (FADShoppingEachModel item : arrs) {
            this.list.add(item);
        }
    }
}
