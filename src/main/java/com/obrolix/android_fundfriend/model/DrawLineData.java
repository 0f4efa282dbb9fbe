/*
 * Holds one chart point as two Strings, a date-time and a price. The accessors getAdddata and
 * getPrice read the fields dateTime and profitPrice, whose names differ from the accessors' names.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class DrawLineData implements Serializable {
    private String dateTime;
    private String profitPrice;

    public String getAdddata() {
        return dateTime;
    }

    public void setAdddata(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getPrice() {
        return profitPrice;
    }

    public void setPrice(String profitPrice) {
        this.profitPrice = profitPrice;
    }

}
