/*
 * Serializable account sample with nested line items, used as the payload of the example
 * controller. Status, currency and each item's type carry ConvertField marks with a field code and
 * type, and status and item type also name a table. These three fields have setters, so a writer
 * that calls set methods can replace their values. Id, open date and items have no setter and are
 * fixed after construction.
 */
package com.torvilix.anytxn.example;

import com.torvilix.anytxn.i18n.annotation.ConvertField;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 账户
 */
public class Account implements Serializable {

    private long id;

    @ConvertField(fieldCode = "status", fieldType = "1", fieldTable = "t_account")
    private String status;

    @ConvertField(fieldCode = "currency", fieldType = "2")
    private String currency;

    private Date openDate;

    private List<Item> items;

    public Account(long id, String status, String currency, Date openDate, List<Item> items) {
        this.id = id;
        this.status = status;
        this.currency = currency;
        this.openDate = openDate;
        // The list reference is stored as passed, not copied; the controller passes immutable
        // List.of lists, so items cannot be added or removed later.
        this.items = items;
    }

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Date getOpenDate() {
        return openDate;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * 账户明细
     */
    public static class Item implements Serializable {

        @ConvertField(fieldCode = "itemType", fieldType = "1", fieldTable = "t_account_item")
        private String type;

        public Item(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
